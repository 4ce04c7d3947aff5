/*
 * Defines a proto3 response that wraps a single optional BrokerQuote, along with the ProtoAdapter
 * that sizes, encodes, decodes and redacts it. A null quote means the field was absent. In that
 * case it is left out of the encoded bytes and out of toString, and it adds 0 to the hash.
 * Everything about the nested quote's bytes and redaction is delegated to BrokerQuote.ADAPTER.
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

public class GetBuyQuoteResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerQuote#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val quote: BrokerQuote? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetBuyQuoteResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields first, then leaves the quote comparison to BrokerQuote's own equals;
   * two null quotes count as equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBuyQuoteResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (quote != other.quote) return false
    return true
  }

  /**
   * Cached in the base class field just like the request's hash, where a stored 0 means not yet
   * computed; a null quote contributes 0.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (quote?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Omits the quote when it is null, so an empty response prints as GetBuyQuoteResponse{}.
    if (quote != null) result += """quote=$quote"""
    return result.joinToString(prefix = "GetBuyQuoteResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(quote: BrokerQuote? = this.quote, unknownFields: ByteString = this.unknownFields):
      GetBuyQuoteResponse = GetBuyQuoteResponse(quote, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetBuyQuoteResponse> = object :
        ProtoAdapter<GetBuyQuoteResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetBuyQuoteResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetBuyQuoteResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      // Adds the unknown byte count to the tagged, length-prefixed size of the quote when it is
      // present; a null quote adds nothing.
      public override fun encodedSize(`value`: GetBuyQuoteResponse): Int {
        var size = value.unknownFields.size
        size += if (value.quote != null) BrokerQuote.ADAPTER.encodedSizeWithTag(1, value.quote) else
            0
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetBuyQuoteResponse): Unit {
        if (value.quote != null) BrokerQuote.ADAPTER.encodeWithTag(writer, 1, value.quote)
        writer.writeBytes(value.unknownFields)
      }

      // Because the reverse writer fills from the end, writing the unknown bytes first places them
      // after the quote, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: GetBuyQuoteResponse): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.quote != null) BrokerQuote.ADAPTER.encodeWithTag(writer, 1, value.quote)
      }

      public override fun decode(reader: ProtoReader): GetBuyQuoteResponse {
        var quote: BrokerQuote? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 replaces the quote decoded before it, so a repeated tag
            // leaves only the last quote.
            1 -> quote = BrokerQuote.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetBuyQuoteResponse(
          quote = quote,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested quote through its own adapter and drops unknownFields; a null quote
      // stays null.
      public override fun redact(`value`: GetBuyQuoteResponse): GetBuyQuoteResponse = value.copy(
        quote = value.quote?.let(BrokerQuote.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
