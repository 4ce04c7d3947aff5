/*
 * Defines a protobuf message with no declared fields, so its only content is the unrecognised
 * bytes kept in unknownFields while decoding. Its companion ADAPTER sizes, writes and reads those
 * bytes unchanged, so decoding and then encoding gives back the same bytes. Equality, hashing and
 * copy depend on those bytes alone.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

class PauseRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PauseRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, and it always throws AssertionError when called from Java, so
   * instances come only from the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PauseRequest) return false
    // With no declared fields, two instances differ only in their retained bytes, so two requests
    // decoded from the same input are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PauseRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): PauseRequest = PauseRequest(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PauseRequest> = object : ProtoAdapter<PauseRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PauseRequest::class, 
      "type.googleapis.com/thalia.protobuf.PauseRequest", 
      PROTO_3, 
      null, 
      "service_backend.proto"
    ) {
      override fun encodedSize(value: PauseRequest): Int {
        // An instance built with the default empty bytes encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: PauseRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PauseRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PauseRequest {
        // Every tag is unknown to this message, so each field read lands in the returned
        // unknown-field bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PauseRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction keeps nothing and returns an instance with empty unknown bytes.
      override fun redact(value: PauseRequest): PauseRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
