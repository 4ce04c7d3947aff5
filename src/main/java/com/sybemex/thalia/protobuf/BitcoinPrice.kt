/*
 * Holds one currency string and one price as an immutable proto3 message, and the companion
 * ADAPTER turns it into protobuf bytes and back. The constructor defaults equal the proto3
 * defaults. The adapter skips any field that holds its default, so an empty currency or a zero
 * price takes no bytes and decodes back to that default. Bytes under tags the adapter doesn't know
 * are kept in unknownFields, count in equals and hashCode, and are written again after the known
 * fields.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class BitcoinPrice(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val currency: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val price: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BitcoinPrice, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BitcoinPrice) return false
    if (unknownFields != other.unknownFields) return false
    if (currency != other.currency) return false
    if (price != other.price) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not computed yet, so a
    // hash that really is 0 is computed again on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + price.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """currency=${sanitize(currency)}"""
    result += """price=$price"""
    return result.joinToString(prefix = "BitcoinPrice{", separator = ", ", postfix = "}")
  }

  public fun copy(
    currency: String = this.currency,
    price: Double = this.price,
    unknownFields: ByteString = this.unknownFields,
  ): BitcoinPrice = BitcoinPrice(currency, price, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BitcoinPrice> = object :
        ProtoAdapter<BitcoinPrice>(
      FieldEncoding.LENGTH_DELIMITED, 
      BitcoinPrice::class, 
      "type.googleapis.com/thalia.protobuf.BitcoinPrice", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must give exactly the byte count that encode writes. Example: currency "USD" takes 1 tag
      // byte, 1 length byte and 3 bytes, 5 in all; price 42.5 takes 1 tag byte and 8 fixed bytes,
      // 9 in all; that makes 14 bytes plus the unknown fields.
      public override fun encodedSize(value: BitcoinPrice): Int {
        var size = value.unknownFields.size
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.currency)
        // Uses equals rather than != so that -0.0 counts as set and is written, while 0.0 is left
        // out.
        if (!value.price.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.price)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: BitcoinPrice) {
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.currency)
        if (!value.price.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.price)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the writes come in the opposite order
      // here. The bytes still come out as tag 1, then tag 2, then the unknown fields.
      public override fun encode(writer: ReverseProtoWriter, value: BitcoinPrice) {
        writer.writeBytes(value.unknownFields)
        if (!value.price.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.price)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.currency)
      }

      public override fun decode(reader: ProtoReader): BitcoinPrice {
        var currency: String = ""
        var price: Double = 0.0
        // forEachTag reads every field record and returns the bytes kept by readUnknownField. If a
        // tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> currency = ProtoAdapter.STRING.decode(reader)
            2 -> price = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BitcoinPrice(
          currency = currency,
          price = price,
          unknownFields = unknownFields
        )
      }

      // Neither field is marked for redaction, so only unknownFields are dropped.
      public override fun redact(value: BitcoinPrice): BitcoinPrice = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
