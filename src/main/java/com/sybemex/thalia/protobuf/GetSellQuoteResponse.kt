/*
 * Holds a sell-quote reply as an immutable proto3 message whose only known field, tag 1, is an
 * optional BrokerQuote. Bytes from fields this class does not recognize are kept in unknownFields.
 * The companion ADAPTER does all conversion: decode gathers field 1 into a local and builds the
 * object after the last tag, while encode and encodedSize skip a null quote. equals and hashCode
 * cover both the quote and the unknown bytes, but toString shows only the quote.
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
import kotlin.DeprecationLevel
import kotlin.collections.joinToString
import okio.ByteString

class GetSellQuoteResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.sybemex.thalia.protobuf.BrokerQuote#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val quote: BrokerQuote? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSellQuoteResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances can only come from the constructor or from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSellQuoteResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (quote != other.quote) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed; a
    // message whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (quote?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With no quote this prints GetSellQuoteResponse{}, and unknown bytes are never printed.
    if (quote != null) result += """quote=$quote"""
    return result.joinToString(prefix = "GetSellQuoteResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(quote: BrokerQuote? = this.quote, unknownFields: ByteString = this.unknownFields)
      : GetSellQuoteResponse = GetSellQuoteResponse(quote, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetSellQuoteResponse> = object :
        ProtoAdapter<GetSellQuoteResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSellQuoteResponse::class, 
      "type.googleapis.com/thalia.protobuf.GetSellQuoteResponse", 
      Syntax.PROTO_3, 
      null, 
      "service_brokers.proto"
    ) {
      override fun encodedSize(`value`: GetSellQuoteResponse): Int {
        var size = value.unknownFields.size
        // This must match what encode writes: nothing for a null quote, otherwise the tag, a
        // length prefix and the nested message, plus the unknown bytes as they are.
        if (value.quote != null) size += BrokerQuote.ADAPTER.encodedSizeWithTag(1, value.quote)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetSellQuoteResponse) {
        if (value.quote != null) BrokerQuote.ADAPTER.encodeWithTag(writer, 1, value.quote)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the unknown bytes are written first
      // to end up after the quote, the same layout the forward encode produces.
      override fun encode(writer: ReverseProtoWriter, `value`: GetSellQuoteResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.quote != null) BrokerQuote.ADAPTER.encodeWithTag(writer, 1, value.quote)
      }

      override fun decode(reader: ProtoReader): GetSellQuoteResponse {
        var quote: BrokerQuote? = null
        // forEachTag runs the lambda once per field and returns the bytes of fields passed to
        // readUnknownField; if field 1 appears more than once, the last decoded quote is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> quote = BrokerQuote.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetSellQuoteResponse(
          quote = quote,
          unknownFields = unknownFields
        )
      }

      // The quote is redacted through BrokerQuote's adapter, and unknown bytes are dropped because
      // their content cannot be inspected.
      override fun redact(`value`: GetSellQuoteResponse): GetSellQuoteResponse = value.copy(
        quote = value.quote?.let(BrokerQuote.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
