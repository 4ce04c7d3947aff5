/*
 * Describes a proto3 message with one bytes field, tag 1, and turns it into protobuf bytes and
 * back. Instances are immutable; copy builds altered ones, and equals and hashCode combine the
 * field with unknownFields, the raw bytes of any tags this class does not read. The companion
 * ADAPTER handles sizing, forward and reverse encoding, decoding and redaction, and treats an
 * empty rootFingerprint as absent on the wire.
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
import okio.ByteString

/**
 * Response to restoring the seed from a device key.
 */
class RestoreSeedFromDeviceKeyResponse(
  rootFingerprint: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RestoreSeedFromDeviceKeyResponse, Nothing>(ADAPTER, unknownFields) {
  /** Root fingerprint bytes */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val rootFingerprint: ByteString = rootFingerprint

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin by the deprecation level, so changes go
   * through copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RestoreSeedFromDeviceKeyResponse) return false
    // Checking unknownFields means responses that differ only in unread tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (rootFingerprint != other.rootFingerprint) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field; 0 means not yet computed, so a real
    // hash of 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + rootFingerprint.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The bytes are printed through ByteString's own toString rather than copied out as raw data.
    result += """rootFingerprint=$rootFingerprint"""
    return result.joinToString(prefix = "RestoreSeedFromDeviceKeyResponse{", separator = ", ",
        postfix = "}")
  }

  fun copy(rootFingerprint: ByteString = this.rootFingerprint, unknownFields: ByteString =
      this.unknownFields): RestoreSeedFromDeviceKeyResponse =
      RestoreSeedFromDeviceKeyResponse(rootFingerprint, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RestoreSeedFromDeviceKeyResponse> =
        object : ProtoAdapter<RestoreSeedFromDeviceKeyResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RestoreSeedFromDeviceKeyResponse::class, 
      "type.googleapis.com/thalia.protobuf.RestoreSeedFromDeviceKeyResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_seed.proto"
    ) {
      override fun encodedSize(value: RestoreSeedFromDeviceKeyResponse): Int {
        var size = value.unknownFields.size
        // Empty bytes are skipped as the proto3 default; a 32-byte fingerprint costs 1 key byte, 1
        // length byte and 32 data bytes, 34 in total.
        if (value.rootFingerprint != ByteString.EMPTY) size +=
            ProtoAdapter.BYTES.encodedSizeWithTag(1, value.rootFingerprint)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RestoreSeedFromDeviceKeyResponse) {
        if (value.rootFingerprint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer,
            1, value.rootFingerprint)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RestoreSeedFromDeviceKeyResponse) {
        // Unknown fields are written first because the reverse writer prepends, leaving them after
        // field 1 just as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.rootFingerprint != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1,
            value.rootFingerprint)
      }

      override fun decode(reader: ProtoReader): RestoreSeedFromDeviceKeyResponse {
        var rootFingerprint: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier value, so the last one read is kept.
            1 -> rootFingerprint = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RestoreSeedFromDeviceKeyResponse(
          rootFingerprint = rootFingerprint,
          unknownFields = unknownFields
        )
      }

      // Keeps rootFingerprint as it is and clears only the unknown fields.
      override fun redact(value: RestoreSeedFromDeviceKeyResponse): RestoreSeedFromDeviceKeyResponse
          = value.copy(
        rootFingerprint = value.rootFingerprint,
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
