/*
 * ResumeResponse is a protobuf message with no declared fields, so the only data it holds is the
 * raw bytes of any fields it does not recognize. Its companion ADAPTER decodes every tag into
 * those bytes and writes them back unchanged. A decode followed by an encode therefore keeps
 * unknown fields. Equality, hashing and copy all work on that single byte string.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ResumeResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ResumeResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers build variants with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResumeResponse) return false
    // Two instances are equal exactly when their retained bytes match. For example, two messages
    // decoded from empty input both hold ByteString.EMPTY and compare equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ResumeResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ResumeResponse =
      ResumeResponse(unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResumeResponse> = object :
        ProtoAdapter<ResumeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResumeResponse::class, 
      "type.googleapis.com/thalia.protobuf.ResumeResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_backend.proto"
    ) {
      override fun encodedSize(`value`: ResumeResponse): Int {
        // Nothing else contributes to the size, so an empty message encodes to 0 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ResumeResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ResumeResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ResumeResponse {
        // forEachTag passes each tag to readUnknownField and returns everything it gathered as one
        // ByteString.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ResumeResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all retained bytes, so the result equals a default instance.
      override fun redact(`value`: ResumeResponse): ResumeResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
