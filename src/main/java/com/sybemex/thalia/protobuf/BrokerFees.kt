/*
 * Holds one currency string and six double amounts as an immutable proto3 message, and converts it
 * to and from the protobuf wire format through the companion ADAPTER. Encoding runs through
 * encodedSize and one of the two encode methods, and decoding runs through decode. Both sides skip
 * or assume the default values, so a field equal to "" or 0.0 is never written and reads back as
 * that default. Tags the decoder does not know are kept as raw bytes in unknownFields and written
 * back out on encode, so they survive a round trip; equals, hashCode and copy all carry them
 * along.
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
import okio.ByteString

/**
 * Broker fee breakdown.
 */
public class BrokerFees(
  /**
   * Currency of the fee amounts.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val currency: String = "",
  /**
   * Fee rate.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val rate: Double = 0.0,
  /**
   * Fixed fee amount.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val fixed: Double = 0.0,
  /**
   * Minimum fee.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val minimum: Double = 0.0,
  /**
   * Network fee component.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val network: Double = 0.0,
  /**
   * Bank fee component.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val bank: Double = 0.0,
  /**
   * Total fee amount.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val total: Double = 0.0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BrokerFees, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, who construct instances directly or through copy; if it is
   * reached, it only throws AssertionError.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two instances are equal only when their unknownFields bytes and all seven declared fields
   * match. Messages that decoded the same known values but carried different unknown tags
   * therefore compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrokerFees) return false
    if (unknownFields != other.unknownFields) return false
    if (currency != other.currency) return false
    if (rate != other.rate) return false
    if (fixed != other.fixed) return false
    if (minimum != other.minimum) return false
    if (network != other.network) return false
    if (bank != other.bank) return false
    if (total != other.total) return false
    return true
  }

  /**
   * Computed once and cached in the hashCode field inherited from Message, with 0 as the
   * not-yet-computed marker, so a combination that happens to hash to 0 is recomputed on each
   * call. Each step multiplies the running value by 37 before adding the next field's hash,
   * following the same field order that equals checks.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + currency.hashCode()
      result = result * 37 + rate.hashCode()
      result = result * 37 + fixed.hashCode()
      result = result * 37 + minimum.hashCode()
      result = result * 37 + network.hashCode()
      result = result * 37 + bank.hashCode()
      result = result * 37 + total.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Passes currency through sanitize before printing it, and leaves unknownFields out of the text
   * entirely.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """currency=${sanitize(currency)}"""
    result += """rate=$rate"""
    result += """fixed=$fixed"""
    result += """minimum=$minimum"""
    result += """network=$network"""
    result += """bank=$bank"""
    result += """total=$total"""
    return result.joinToString(prefix = "BrokerFees{", separator = ", ", postfix = "}")
  }

  /**
   * Any field not named keeps its current value, including unknownFields; redact below relies on
   * this to clear only the unknown bytes.
   */
  public fun copy(
    currency: String = this.currency,
    rate: Double = this.rate,
    fixed: Double = this.fixed,
    minimum: Double = this.minimum,
    network: Double = this.network,
    bank: Double = this.bank,
    total: Double = this.total,
    unknownFields: ByteString = this.unknownFields,
  ): BrokerFees = BrokerFees(currency, rate, fixed, minimum, network, bank, total, unknownFields)

  public companion object {
    // The one adapter passed to each instance's Message constructor. It declares a
    // length-delimited encoding, the type URL, proto3 syntax and the source .proto file name.
    @JvmField
    public val ADAPTER: ProtoAdapter<BrokerFees> = object : ProtoAdapter<BrokerFees>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrokerFees::class, 
      "type.googleapis.com/thalia.protobuf.BrokerFees", 
      Syntax.PROTO_3, 
      null, 
      "common_messages.proto"
    ) {
      // Must count exactly the bytes that both encode methods write, so it applies the same
      // skip-if-default tests. Each double with a tag below 16 costs 9 bytes, one key byte plus
      // eight fixed bytes. A message with only rate set to 0.5 and no unknown fields therefore
      // sizes to 9.
      override fun encodedSize(value: BrokerFees): Int {
        var size = value.unknownFields.size
        if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.currency)
        if (!value.rate.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.rate)
        if (!value.fixed.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.fixed)
        if (!value.minimum.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.minimum)
        if (!value.network.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.network)
        if (!value.bank.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.bank)
        if (!value.total.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.total)
        return size
      }

      // Writes the known fields in ascending tag order and appends the preserved unknown bytes
      // last.
      override fun encode(writer: ProtoWriter, value: BrokerFees) {
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.currency)
        if (!value.rate.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.rate)
        if (!value.fixed.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.fixed)
        if (!value.minimum.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.minimum)
        if (!value.network.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.network)
        if (!value.bank.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.bank)
        if (!value.total.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.total)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
      // order, unknown bytes first and tag 1 last. This yields the same byte sequence as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, value: BrokerFees) {
        writer.writeBytes(value.unknownFields)
        if (!value.total.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.total)
        if (!value.bank.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.bank)
        if (!value.network.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.network)
        if (!value.minimum.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.minimum)
        if (!value.fixed.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.fixed)
        if (!value.rate.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.rate)
        if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.currency)
      }

      // Each local starts at its proto3 default, so a tag missing from the input leaves that
      // default in place, and when a tag appears more than once the last value read wins.
      // forEachTag returns the bytes that readUnknownField captured for unrecognised tags.
      override fun decode(reader: ProtoReader): BrokerFees {
        var currency: String = ""
        var rate: Double = 0.0
        var fixed: Double = 0.0
        var minimum: Double = 0.0
        var network: Double = 0.0
        var bank: Double = 0.0
        var total: Double = 0.0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> currency = ProtoAdapter.STRING.decode(reader)
            2 -> rate = ProtoAdapter.DOUBLE.decode(reader)
            3 -> fixed = ProtoAdapter.DOUBLE.decode(reader)
            4 -> minimum = ProtoAdapter.DOUBLE.decode(reader)
            5 -> network = ProtoAdapter.DOUBLE.decode(reader)
            6 -> bank = ProtoAdapter.DOUBLE.decode(reader)
            7 -> total = ProtoAdapter.DOUBLE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrokerFees(
          currency = currency,
          rate = rate,
          fixed = fixed,
          minimum = minimum,
          network = network,
          bank = bank,
          total = total,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; every declared field, including all the amounts, comes
      // back unchanged.
      override fun redact(value: BrokerFees): BrokerFees = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
