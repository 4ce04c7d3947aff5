/*
 * Wraps a list of BitcoinPrice messages as an immutable proto3 message, and the companion ADAPTER
 * turns it into bytes and back. Each price is written as a nested length-delimited record under
 * tag 1. Size, encode, decode and redact here all work one element at a time by handing each
 * element to BitcoinPrice.ADAPTER. Unknown tags are kept in unknownFields and written after the
 * list.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

class BitcoinPriceResponse(
  prices: List<BitcoinPrice> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BitcoinPriceResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BitcoinPrice#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Holds the result of immutableCopyOf, not the list that was passed in.
   */
  public val prices: List<BitcoinPrice> = immutableCopyOf("prices", prices)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BitcoinPriceResponse) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares elements in order with BitcoinPrice.equals, so the same prices in a
    // different order are not equal.
    if (prices != other.prices) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + prices.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out; otherwise each element prints through BitcoinPrice.toString.
    if (prices.isNotEmpty()) result += """prices=$prices"""
    return result.joinToString(prefix = "BitcoinPriceResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(prices: List<BitcoinPrice> = this.prices, unknownFields: ByteString =
      this.unknownFields): BitcoinPriceResponse = BitcoinPriceResponse(prices, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BitcoinPriceResponse> = object :
        ProtoAdapter<BitcoinPriceResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      BitcoinPriceResponse::class, 
      "type.googleapis.com/thalia.protobuf.BitcoinPriceResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      public override fun encodedSize(value: BitcoinPriceResponse): Int {
        var size = value.unknownFields.size
        // Each element costs its own encoded size plus a tag byte and a length prefix. An element
        // whose fields are all defaults still takes 2 bytes, a tag and a zero length, so it stays
        // in the list on the wire.
        size += BitcoinPrice.ADAPTER.asRepeated().encodedSizeWithTag(1, value.prices)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: BitcoinPriceResponse) {
        BitcoinPrice.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.prices)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: BitcoinPriceResponse) {
        writer.writeBytes(value.unknownFields)
        BitcoinPrice.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.prices)
      }

      public override fun decode(reader: ProtoReader): BitcoinPriceResponse {
        val prices = mutableListOf<BitcoinPrice>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // BitcoinPrice.ADAPTER.decode reads the element's length prefix and decodes only that
            // slice. Unknown fields inside the element therefore stay on that element, not on this
            // message.
            1 -> prices.add(BitcoinPrice.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return BitcoinPriceResponse(
          prices = prices,
          unknownFields = unknownFields
        )
      }

      // Unlike the other two messages, redaction also reaches into each element through
      // redactElements with BitcoinPrice.ADAPTER, so the unknownFields of every element are
      // cleared as well.
      public override fun redact(value: BitcoinPriceResponse): BitcoinPriceResponse =
          value.copy(prices =
          value.prices.redactElements(BitcoinPrice.ADAPTER), 
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
