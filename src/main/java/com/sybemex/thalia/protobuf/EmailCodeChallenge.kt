/*
 * Pairs a device id with a pre-auth session id for an email-code challenge, and the companion's
 * ADAPTER converts the pair to and from protobuf bytes. Both fields are proto3 strings that
 * default to empty, are skipped on the wire when empty, and come back empty when absent.
 * encodedSize and the forward encoder go in tag order 1 then 2, and the reverse encoder walks that
 * order backwards. decode accepts the tags in any order. Unknown fields read during decode are
 * carried along and written back out, while redact drops them.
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
import okio.ByteString

class EmailCodeChallenge(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val deviceId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val preAuthSessionId: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmailCodeChallenge, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; the hidden deprecation keeps it out of Kotlin code, where copy
   * serves instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmailCodeChallenge) return false
    if (unknownFields != other.unknownFields) return false
    if (deviceId != other.deviceId) return false
    if (preAuthSessionId != other.preAuthSessionId) return false
    return true
  }

  override fun hashCode(): Int {
    // Computed once and stored in the base class hashCode field; a result of exactly 0 is never
    // cached, so it is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + deviceId.hashCode()
      result = result * 37 + preAuthSessionId.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both ids are always listed, even when empty, so the output always has two entries.
    result += """deviceId=${sanitize(deviceId)}"""
    result += """preAuthSessionId=${sanitize(preAuthSessionId)}"""
    return result.joinToString(prefix = "EmailCodeChallenge{", separator = ", ", postfix = "}")
  }

  fun copy(
    deviceId: String = this.deviceId,
    preAuthSessionId: String = this.preAuthSessionId,
    unknownFields: ByteString = this.unknownFields
  ): EmailCodeChallenge = EmailCodeChallenge(deviceId, preAuthSessionId, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmailCodeChallenge> = object : ProtoAdapter<EmailCodeChallenge>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmailCodeChallenge::class, 
      "type.googleapis.com/thalia.protobuf.EmailCodeChallenge", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      override fun encodedSize(value: EmailCodeChallenge): Int {
        var size = value.unknownFields.size
        // Each non-empty id costs a key byte, a length varint and its data; a 10-character ASCII
        // deviceId adds 1 + 1 + 10 = 12 bytes.
        if (value.deviceId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId)
        if (value.preAuthSessionId != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.preAuthSessionId)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmailCodeChallenge) {
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
        if (value.preAuthSessionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.preAuthSessionId)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmailCodeChallenge) {
        // Reverses the forward encode (unknown fields, then tag 2, then tag 1), so the finished
        // buffer reads tag 1, tag 2, then unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.preAuthSessionId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.preAuthSessionId)
        if (value.deviceId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId)
      }

      override fun decode(reader: ProtoReader): EmailCodeChallenge {
        var deviceId: String = ""
        var preAuthSessionId: String = ""
        // Tags other than 1 and 2 are collected into the returned unknownFields; a repeated id tag
        // keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deviceId = ProtoAdapter.STRING.decode(reader)
            2 -> preAuthSessionId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EmailCodeChallenge(
          deviceId = deviceId,
          preAuthSessionId = preAuthSessionId,
          unknownFields = unknownFields
        )
      }

      // Keeps both ids unchanged, since neither is marked redacted, and only clears unknown
      // fields.
      override fun redact(value: EmailCodeChallenge): EmailCodeChallenge =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
