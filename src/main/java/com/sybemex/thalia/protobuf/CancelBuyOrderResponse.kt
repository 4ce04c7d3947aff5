/*
 * Defines a proto3 message with no declared fields, whose only content is any unrecognized bytes
 * held in unknownFields, along with its Wire adapter. Decoding stores every tag it reads as
 * unknown, and encoding writes those bytes back verbatim. As a result, a message that carries
 * fields from a wider schema passes through a decode and re-encode unchanged.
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

public class CancelBuyOrderResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelBuyOrderResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelBuyOrderResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached, unlike messages with fields; the hash comes straight from the unknown bytes, so
   * all instances with empty unknownFields share one hash.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Constant text, so preserved unknown bytes never appear in the output.
   */
  public override fun toString(): String = "CancelBuyOrderResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelBuyOrderResponse =
      CancelBuyOrderResponse(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelBuyOrderResponse> = object :
        ProtoAdapter<CancelBuyOrderResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelBuyOrderResponse::class, 
      "type.googleapis.com/thalia.protobuf.CancelBuyOrderResponse", 
      PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      public override fun encodedSize(`value`: CancelBuyOrderResponse): Int {
        // The encoded size is exactly the number of unknown bytes, and 0 for a default instance.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CancelBuyOrderResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: CancelBuyOrderResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CancelBuyOrderResponse {
        // With no known tags, every field is handed to readUnknownField and collected into the
        // returned bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CancelBuyOrderResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction leaves nothing but an instance equal to a default-constructed one.
      public override fun redact(`value`: CancelBuyOrderResponse): CancelBuyOrderResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
