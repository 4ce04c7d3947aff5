/*
 * Reports the outcome of a Bluetooth disconnection as a success flag plus an error string, held
 * immutably and serialized as a proto3 message through the companion ADAPTER. The flag is written
 * only when true and the string only when non-empty, so decoding a message that omits either
 * yields false or an empty string. Unrecognised tags survive a decode and encode round trip as
 * unknownFields bytes appended after the known fields. Redact clears just those bytes.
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
 * Response from Bluetooth disconnection request
 */
class DisconnectBluetoothResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val error: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisconnectBluetoothResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so responses are built with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisconnectBluetoothResponse) return false
    // Returns at the first mismatch, checking the unknown bytes before the declared fields.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached 0 is treated as not yet computed. Otherwise the stored hash is returned without
    // walking the fields again.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + error.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    // The error text passes through sanitize before it is joined into the braces-and-commas
    // output.
    result += """error=${sanitize(error)}"""
    return result.joinToString(prefix = "DisconnectBluetoothResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    success: Boolean = this.success,
    error: String = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): DisconnectBluetoothResponse = DisconnectBluetoothResponse(success, error, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DisconnectBluetoothResponse> = object :
        ProtoAdapter<DisconnectBluetoothResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisconnectBluetoothResponse::class, 
      "type.googleapis.com/thalia.protobuf.DisconnectBluetoothResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_periphery.proto"
    ) {
      override fun encodedSize(`value`: DisconnectBluetoothResponse): Int {
        var size = value.unknownFields.size
        // Worked size: success true adds 2 bytes. An error of 10 ASCII characters adds a tag byte,
        // a length byte and 10 data bytes, 12 in all, so both together give unknownFields.size +
        // 14.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.error != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.error)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DisconnectBluetoothResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.error != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // Because the reverse writer prepends, the unknown bytes go in first and tag 2 precedes tag
      // 1. The finished bytes then read tag 1, tag 2, unknown fields, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: DisconnectBluetoothResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.error != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): DisconnectBluetoothResponse {
        var success: Boolean = false
        var error: String = ""
        // Tags other than 1 and 2 are collected by readUnknownField into the returned bytes. A
        // repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> error = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisconnectBluetoothResponse(
          success = success,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Success and error are kept as they are; only the unrecognised bytes are emptied.
      override fun redact(`value`: DisconnectBluetoothResponse): DisconnectBluetoothResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version for this message class.
    private const val serialVersionUID: Long = 0L
  }
}
