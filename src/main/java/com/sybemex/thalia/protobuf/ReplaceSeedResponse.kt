/*
 * Carries one proto3 bytes field, rootFingerprint, and converts it to and from protobuf wire bytes
 * through the companion ADAPTER handed to the Message base class. decode reads tag 1 and keeps
 * every other tag as unknownFields, which encode writes back out, so a round trip preserves fields
 * this class does not model. encodedSize, both encode overloads and the OMIT_IDENTITY label share
 * one rule: an empty ByteString is the default and is never written.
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

class ReplaceSeedResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val rootFingerprint: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReplaceSeedResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; build changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReplaceSeedResponse) return false
    // Equality includes unknownFields, so two responses with equal rootFingerprint but different
    // unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (rootFingerprint != other.rootFingerprint) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in Message's hashCode field, with 0 meaning not computed; the result is
    // unknownFields.hashCode() * 37 + rootFingerprint.hashCode().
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
    // Prints the ByteString through its own okio toString form rather than raw bytes.
    result += """rootFingerprint=$rootFingerprint"""
    return result.joinToString(prefix = "ReplaceSeedResponse{", separator = ", ", postfix = "}")
  }

  fun copy(rootFingerprint: ByteString = this.rootFingerprint, unknownFields: ByteString =
      this.unknownFields): ReplaceSeedResponse =
      ReplaceSeedResponse(rootFingerprint, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReplaceSeedResponse> = object : ProtoAdapter<ReplaceSeedResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReplaceSeedResponse::class, 
      "type.googleapis.com/thalia.protobuf.ReplaceSeedResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_seed.proto"
    ) {
      override fun encodedSize(value: ReplaceSeedResponse): Int {
        var size = value.unknownFields.size
        // The comparison with ByteString.EMPTY is by content, so a zero-length fingerprint adds
        // nothing, giving a total of 0 when unknownFields is also empty.
        if (value.rootFingerprint != ByteString.EMPTY) size +=
            ProtoAdapter.BYTES.encodedSizeWithTag(1, value.rootFingerprint)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReplaceSeedResponse) {
        if (value.rootFingerprint != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.rootFingerprint)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReplaceSeedResponse) {
        // The reverse writer builds back to front, so unknown fields are written first to end up
        // after tag 1, as in the forward overload.
        writer.writeBytes(value.unknownFields)
        if (value.rootFingerprint != ByteString.EMPTY)
            ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.rootFingerprint)
      }

      override fun decode(reader: ProtoReader): ReplaceSeedResponse {
        var rootFingerprint = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value; with no tag 1 the field stays
            // ByteString.EMPTY.
            1 -> rootFingerprint = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReplaceSeedResponse(
          rootFingerprint = rootFingerprint,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; rootFingerprint is carried over unchanged.
      override fun redact(value: ReplaceSeedResponse): ReplaceSeedResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
