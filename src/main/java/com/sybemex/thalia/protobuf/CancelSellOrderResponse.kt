/*
 * Stands for the empty reply to a sell-order cancel, whose only content is whatever unknown bytes
 * arrived with it. The companion ADAPTER copies those bytes through unchanged in both directions,
 * so a reply from a peer with newer fields still round-trips. Equality and hashing look only at
 * those bytes.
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
 * With no declared fields, every tag in the input ends up in unknownFields.
 */
public class CancelSellOrderResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CancelSellOrderResponse, Nothing>(ADAPTER, unknownFields) {
  public fun copy(unknownFields: ByteString = this.unknownFields): CancelSellOrderResponse =
      CancelSellOrderResponse(unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelSellOrderResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the other messages, this hash is not cached; it is recomputed from the unknown bytes on
   * every call.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The unknown bytes are never shown, so every instance prints the same text.
   */
  public override fun toString(): String = "CancelSellOrderResponse{}"

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CancelSellOrderResponse> = object :
        ProtoAdapter<CancelSellOrderResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelSellOrderResponse::class, 
      "type.googleapis.com/thalia.protobuf.CancelSellOrderResponse",
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // The encoded size is exactly the length of the unknown bytes, which is zero for a reply
      // built with the defaults.
      public override fun encodedSize(value: CancelSellOrderResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CancelSellOrderResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: CancelSellOrderResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CancelSellOrderResponse {
        // Every tag goes to readUnknownField, and forEachTag returns the collected bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CancelSellOrderResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction removes the only content, so the result is equal to a reply built with the
      // defaults.
      public override fun redact(value: CancelSellOrderResponse): CancelSellOrderResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
