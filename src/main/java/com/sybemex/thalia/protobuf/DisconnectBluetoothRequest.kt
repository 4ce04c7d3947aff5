/*
 * Carries a device identifier string and a forget flag as an immutable proto3 message, and the
 * companion ADAPTER turns it into protobuf bytes and back. Both fields are skipped on the wire
 * when they hold their defaults, an empty string and false, so an all-default request encodes to
 * nothing beyond its unknownFields. Decoding starts from those defaults and overwrites them for
 * each tag 1 or 2 it reads. Any other tag goes into unknownFields, which the encoders append after
 * the known fields.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Request to disconnect from a Bluetooth device
 */
class DisconnectBluetoothRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val deviceId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val forget: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisconnectBluetoothRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so requests are built with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisconnectBluetoothRequest) return false
    // Unknown bytes are compared too, so two requests with equal fields but different unrecognised
    // tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (deviceId != other.deviceId) return false
    if (forget != other.forget) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 counts as not computed, so a real hash of 0 is recalculated on every
    // call; otherwise the first result is stored in the inherited field.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + deviceId.hashCode()
      result = result * 37 + forget.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The identifier passes through sanitize before it is placed in the braces-and-commas layout.
    result += """deviceId=${sanitize(deviceId)}"""
    result += """forget=$forget"""
    return result.joinToString(prefix = "DisconnectBluetoothRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, including the unknown bytes.
   */
  fun copy(
    deviceId: String = this.deviceId,
    forget: Boolean = this.forget,
    unknownFields: ByteString = this.unknownFields,
  ): DisconnectBluetoothRequest = DisconnectBluetoothRequest(deviceId, forget, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DisconnectBluetoothRequest> = object :
        ProtoAdapter<DisconnectBluetoothRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisconnectBluetoothRequest::class, 
      "type.googleapis.com/thalia.protobuf.DisconnectBluetoothRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_periphery.proto"
    ) {
      override fun encodedSize(`value`: DisconnectBluetoothRequest): Int {
        var size = value.unknownFields.size
        // Worked size for deviceId "AB": one tag byte, one length byte and two UTF-8 bytes, 4 in
        // all. Forget set to true adds 2 more.
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
        if (value.forget != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.forget)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DisconnectBluetoothRequest) {
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
        if (value.forget != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.forget)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing the unknown bytes first and
      // then tags in descending order leaves the same final layout as the forward encode: tag 1,
      // tag 2, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: DisconnectBluetoothRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.forget != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.forget)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
      }

      override fun decode(reader: ProtoReader): DisconnectBluetoothRequest {
        var deviceId: String = ""
        var forget: Boolean = false
        // forEachTag returns the bytes that readUnknownField gathers for tags other than 1 and 2.
        // A repeated tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deviceId = ProtoAdapter.STRING.decode(reader)
            2 -> forget = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisconnectBluetoothRequest(
          deviceId = deviceId,
          forget = forget,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; deviceId and forget are carried over unchanged.
      override fun redact(`value`: DisconnectBluetoothRequest): DisconnectBluetoothRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
