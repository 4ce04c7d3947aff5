/*
 * Defines a protobuf message with no declared fields. Its only content is whatever unrecognised
 * bytes were read off the wire, kept as unknownFields so they survive a decode-then-encode round
 * trip. The companion ADAPTER does the sizing, encoding with either writer, decoding and
 * redaction, and each of these works only on unknownFields.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * empty
 */
class SetNoteResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetNoteResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling newBuilder always throws, so instances must come from the constructor or from copy.
   */
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetNoteResponse) return false
    // Equality rests only on the retained unknown bytes, so two responses decoded from identical
    // input compare equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "SetNoteResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): SetNoteResponse =
      SetNoteResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetNoteResponse> = object : ProtoAdapter<SetNoteResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetNoteResponse::class, 
      "type.googleapis.com/thalia.protobuf.SetNoteResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      override fun encodedSize(value: SetNoteResponse): Int {
        // With no declared fields the size is just the retained unknown bytes, so an empty
        // instance encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: SetNoteResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SetNoteResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SetNoteResponse {
        // Every tag in the input is unknown here, so forEachTag hands each one to readUnknownField
        // and returns the collected bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return SetNoteResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes and leaves an empty message.
      override fun redact(value: SetNoteResponse): SetNoteResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
