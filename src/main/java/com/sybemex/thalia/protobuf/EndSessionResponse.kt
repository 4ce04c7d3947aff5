/*
 * Holds a protobuf response that declares no fields, so every tag it decodes is kept as raw
 * unknown bytes, and both encoders write them back unchanged. Equality and hashing depend on those
 * bytes alone, and toString never shows them.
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

class EndSessionResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EndSessionResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EndSessionResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike messages with fields, the hash is not cached here; it is recomputed from the unknown
   * bytes on every call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "EndSessionResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): EndSessionResponse = EndSessionResponse(unknownFields)

  companion object {
    @JvmField

    val ADAPTER: ProtoAdapter<EndSessionResponse> = object : ProtoAdapter<EndSessionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EndSessionResponse::class, 
      "type.googleapis.com/thalia.protobuf.EndSessionResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // With no declared fields, the size is exactly the length of the kept unknown bytes, which
      // is zero for a freshly built instance.
      override fun encodedSize(value: EndSessionResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EndSessionResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EndSessionResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EndSessionResponse {
        // Every tag, whatever its number, goes to readUnknownField, so decoding empty input gives
        // an instance with empty unknown fields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EndSessionResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction yields an instance equal to EndSessionResponse(), because unknown fields are its
      // only content.
      override fun redact(value: EndSessionResponse): EndSessionResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
