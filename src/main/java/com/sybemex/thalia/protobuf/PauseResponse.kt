/*
 * Defines a protobuf message that declares no fields, whose only state is the unrecognised bytes
 * captured in unknownFields during decoding. The companion ADAPTER reads every incoming field into
 * those bytes and writes them back verbatim, so a round trip preserves the input. equals, hashCode
 * and copy rely on that single value, while toString ignores it.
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

class PauseResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PauseResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Kotlin cannot see this method, and it always throws AssertionError from Java, so there is no
   * builder path for making instances.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PauseResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Hashes only the retained bytes, which matches equals, so equal instances share a hash.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PauseResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): PauseResponse = PauseResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PauseResponse> = object : ProtoAdapter<PauseResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PauseResponse::class, 
      "type.googleapis.com/thalia.protobuf.PauseResponse", 
      PROTO_3, 
      null, 
      "service_backend.proto"
    ) {
      override fun encodedSize(value: PauseResponse): Int {
        // The size is just the retained byte count, so a default instance takes 0 bytes on the
        // wire.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: PauseResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PauseResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PauseResponse {
        // No tag is declared, so readUnknownField consumes each one into the bytes that forEachTag
        // returns.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PauseResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all retained bytes, leaving an instance equal to a default one.
      override fun redact(value: PauseResponse): PauseResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
