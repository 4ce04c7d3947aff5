/*
 * Carries a list of currency strings as an immutable proto3 message, and the companion ADAPTER
 * turns it into bytes and back. The list is one repeated field under tag 1 in which each element
 * becomes its own record, so order and duplicates survive a round trip. Unknown tags are kept in
 * unknownFields, count in equality and hashing, and are written after the list.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class BitcoinPriceRequest(
  currencies: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BitcoinPriceRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The field holds the result of immutableCopyOf, not the argument itself, and decode hands its
   * own mutable list to the constructor.
   */
  public val currencies: List<String> = immutableCopyOf("currencies", currencies)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BitcoinPriceRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (currencies != other.currencies) return false
    return true
  }

  /**
   * Cached like the hash in the other messages: 0 means not yet computed.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + currencies.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty request prints as BitcoinPriceRequest{}.
    if (currencies.isNotEmpty()) result += """currencies=${sanitize(currencies)}"""
    return result.joinToString(prefix = "BitcoinPriceRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(currencies: List<String> = this.currencies, unknownFields: ByteString =
      this.unknownFields): BitcoinPriceRequest = BitcoinPriceRequest(currencies, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BitcoinPriceRequest> = object :
        ProtoAdapter<BitcoinPriceRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      BitcoinPriceRequest::class, 
      "type.googleapis.com/thalia.protobuf.BitcoinPriceRequest", 
      Syntax.PROTO_3, 
      null, 
      "service_wallet.proto"
    ) {
      // Strings can't be packed, so each element is a separate tag-1 record. For ["USD", "EUR"]
      // that is two records of 1 tag byte, 1 length byte and 3 bytes, 10 bytes in all. An empty
      // list adds nothing.
      public override fun encodedSize(value: BitcoinPriceRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.currencies)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: BitcoinPriceRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.currencies)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown fields are written first because the reverse writer puts later writes in front
      // of earlier ones, which gives the same layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: BitcoinPriceRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.currencies)
      }

      public override fun decode(reader: ProtoReader): BitcoinPriceRequest {
        val currencies = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element in the order it is read, so records that are
            // split up by other fields still gather into one list.
            1 -> currencies.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return BitcoinPriceRequest(
          currencies = currencies,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; the currencies stay as they are.
      public override fun redact(value: BitcoinPriceRequest): BitcoinPriceRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
