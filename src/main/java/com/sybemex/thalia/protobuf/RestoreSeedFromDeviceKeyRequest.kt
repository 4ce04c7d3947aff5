/*
 * Describes a proto3 message with one string field, tag 1, and converts it between an immutable
 * Kotlin object and protobuf bytes. Equality, hashing and copy cover both deviceId and
 * unknownFields, the raw bytes of any tags this class does not read. The companion ADAPTER does
 * every conversion: encodedSize, then either encode method, writes the bytes, decode rebuilds an
 * instance, and redact strips unknown fields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Request to restore the seed from a device key.
 */
class RestoreSeedFromDeviceKeyRequest(
  deviceId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RestoreSeedFromDeviceKeyRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Device ID that was used to create the keypair
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val deviceId: String = deviceId

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, and the HIDDEN deprecation keeps Kotlin callers from reaching
   * it, so changed instances come only from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RestoreSeedFromDeviceKeyRequest) return false
    // Unknown fields take part in equality, so two requests with the same deviceId but different
    // unread tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (deviceId != other.deviceId) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a real hash
    // of 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + deviceId.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """deviceId=${sanitize(deviceId)}"""
    return result.joinToString(prefix = "RestoreSeedFromDeviceKeyRequest{", separator = ", ", postfix
    = "}")
  }

  fun copy(deviceId: String = this.deviceId, unknownFields: ByteString = this.unknownFields):
      RestoreSeedFromDeviceKeyRequest = RestoreSeedFromDeviceKeyRequest(deviceId, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RestoreSeedFromDeviceKeyRequest> = object : ProtoAdapter<RestoreSeedFromDeviceKeyRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RestoreSeedFromDeviceKeyRequest::class, 
      "type.googleapis.com/thalia.protobuf.RestoreSeedFromDeviceKeyRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_seed.proto"
    ) {
      override fun encodedSize(value: RestoreSeedFromDeviceKeyRequest): Int {
        var size = value.unknownFields.size
        // An empty deviceId adds nothing, as proto3 omits default values; "abc" instead costs one
        // key byte, one length byte and three data bytes, 5 in total.
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RestoreSeedFromDeviceKeyRequest) {
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown fields go first here to land after field
      // 1, matching the byte order of the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: RestoreSeedFromDeviceKeyRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
      }

      override fun decode(reader: ProtoReader): RestoreSeedFromDeviceKeyRequest {
        var deviceId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> deviceId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RestoreSeedFromDeviceKeyRequest(
          deviceId = deviceId,
          unknownFields = unknownFields
        )
      }

      // deviceId is kept unchanged; only the unknown fields are dropped.
      override fun redact(value: RestoreSeedFromDeviceKeyRequest): RestoreSeedFromDeviceKeyRequest = value.copy(
        deviceId = value.deviceId,
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
