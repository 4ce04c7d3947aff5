/*
 * Holds a broker quote as an immutable protobuf message. The quote pairs a fiat amount and
 * currency with a BTC amount and rates, and adds optional fee and limit sub-messages, a pricing
 * mode, an error code with its limit and an optional expiry. The companion ADAPTER does all binary
 * work: encodedSize and the two encode methods skip proto3 default values, decode rebuilds an
 * instance tag by tag, and redact passes the nested messages through their own redact.
 * Unrecognized tags and enum numbers are kept in unknownFields. copy, equals, hashCode and both
 * encoders carry those bytes along, so a decode-then-encode round trip keeps them.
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
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Only fiatAmount and currency are declared as constructor properties; the remaining parameters
 * are copied into annotated body properties below. Every field has a default equal to its proto3
 * identity or null, so BrokerQuote() is the empty message.
 */
class BrokerQuote(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = OMIT_IDENTITY,
        schemaIndex = 0
    )
    val fiatAmount: Double = 0.0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = OMIT_IDENTITY,
        schemaIndex = 1
    )
    val currency: String = "",
    btcAmount: Double = 0.0,
    rate: Double = 0.0,
    exchangeRate: Double? = null,
    fees: BrokerFees? = null,
    limits: BrokerLimits? = null,
    pricing: QuotePricing = QuotePricing.QUOTE_PRICING_UNSPECIFIED,
    error: BrokerQuoteError = BrokerQuoteError.BROKER_QUOTE_ERROR_NONE,
    errorLimit: Double = 0.0,
    expiresAtUnix: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BrokerQuote, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = OMIT_IDENTITY,
        schemaIndex = 2
    )
    val btcAmount: Double = btcAmount
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = OMIT_IDENTITY,
        schemaIndex = 3
    )
    val rate: Double = rate
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        schemaIndex = 4
    )
    /**
     * This field has no OMIT_IDENTITY label and is nullable, so null marks absence. A non-null 0.0
     * is still handed to the encoder (see encodedSize and encode), unlike fiatAmount, where 0.0 is
     * never written.
     */
    val exchangeRate: Double? = exchangeRate
    @field:WireField(
        tag = 6,
        adapter = "com.sybemex.thalia.protobuf.BrokerFees#ADAPTER",
        label = OMIT_IDENTITY,
        schemaIndex = 5
    )
    /**
     * Labelled OMIT_IDENTITY but nullable: the encoders test for null, not for an empty
     * BrokerFees, so a present but empty fees message is still written.
     */
    val fees: BrokerFees? = fees
    @field:WireField(
        tag = 7,
        adapter = "com.sybemex.thalia.protobuf.BrokerLimits#ADAPTER",
        label = OMIT_IDENTITY,
        schemaIndex = 6
    )
    val limits: BrokerLimits? = limits
    @field:WireField(
        tag = 8,
        adapter = "com.sybemex.thalia.protobuf.QuotePricing#ADAPTER",
        label = OMIT_IDENTITY,
        schemaIndex = 7
    )
    /**
     * QUOTE_PRICING_UNSPECIFIED is the identity value and is never encoded. Wire numbers with no
     * matching constant never land here; decode keeps them as unknown fields instead.
     */
    val pricing: QuotePricing = pricing
    @field:WireField(
        tag = 9,
        adapter = "com.sybemex.thalia.protobuf.BrokerQuoteError#ADAPTER",
        label = OMIT_IDENTITY,
        schemaIndex = 8
    )
    val error: BrokerQuoteError = error
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = OMIT_IDENTITY,
        schemaIndex = 9
    )
    val errorLimit: Double = errorLimit

    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 10
    )
    /**
     * Like exchangeRate, this field tracks presence: null is absent, and a set 0L is still passed
     * to the INT64 encoder.
     */
    val expiresAtUnix: Long? = expiresAtUnix

    /**
     * Replaces whichever fields are named and keeps the rest, including unknownFields, so
     * re-encoding a copy still emits any unrecognized data from the original.
     */
    fun copy(
        fiatAmount: Double = this.fiatAmount,
        currency: String = this.currency,
        btcAmount: Double = this.btcAmount,
        rate: Double = this.rate,
        exchangeRate: Double? = this.exchangeRate,
        fees: BrokerFees? = this.fees,
        limits: BrokerLimits? = this.limits,
        pricing: QuotePricing = this.pricing,
        error: BrokerQuoteError = this.error,
        errorLimit: Double = this.errorLimit,
        expiresAtUnix: Long? = this.expiresAtUnix,
        unknownFields: ByteString = this.unknownFields
    ) = BrokerQuote(fiatAmount, currency, btcAmount, rate, exchangeRate, fees, limits, pricing, error, errorLimit, expiresAtUnix, unknownFields)

    /**
     * Hidden from Kotlin callers and always throws; copy is the way to derive a changed instance.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares every field, including unknownFields, so two quotes with identical known fields are
     * unequal if only one carried unrecognized bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BrokerQuote) return false
        if (unknownFields != other.unknownFields) return false
        // These Double comparisons are statically typed, so they follow IEEE 754: a quote whose
        // fiatAmount is NaN is unequal to a copy of itself, and only the identity check above
        // makes it equal to itself.
        if (fiatAmount != other.fiatAmount) return false
        if (currency != other.currency) return false
        if (btcAmount != other.btcAmount) return false
        if (rate != other.rate) return false
        if (exchangeRate != other.exchangeRate) return false
        if (fees != other.fees) return false
        if (limits != other.limits) return false
        if (pricing != other.pricing) return false
        if (error != other.error) return false
        if (errorLimit != other.errorLimit) return false
        if (expiresAtUnix != other.expiresAtUnix) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, and 0 means not yet computed. A quote
     * whose mix happens to come out as 0 is therefore recomputed on every call, which is harmless
     * because fields never change.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, so field order matters:
            // swapping the values of btcAmount and rate generally changes the result.
            result = result * 37 + fiatAmount.hashCode()
            result = result * 37 + currency.hashCode()
            result = result * 37 + btcAmount.hashCode()
            result = result * 37 + rate.hashCode()
            // An absent optional field adds 0, so null and a value whose own hash is 0 mix
            // identically. equals still tells them apart.
            result = result * 37 + (exchangeRate?.hashCode()
                ?: 0)
            result = result * 37 + (fees?.hashCode() ?: 0)
            result = result * 37 + (limits?.hashCode() ?: 0)
            result = result * 37 + pricing.hashCode()
            result = result * 37 + error.hashCode()
            result = result * 37 + errorLimit.hashCode()
            result = result * 37 + (expiresAtUnix?.hashCode()
                ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Joins name=value pairs in tag order, such as BrokerQuote{fiatAmount=10.0, currency=USD,
     * ...}. Defaulted scalars are always listed, while null fields are left out.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """fiatAmount=$fiatAmount"""
        // The currency is a free string, so it goes through sanitize before being placed in the
        // output.
        result += """currency=${sanitize(currency)}"""
        result += """btcAmount=$btcAmount"""
        result += """rate=$rate"""
        if (exchangeRate != null) result += """exchangeRate=$exchangeRate"""
        if (fees != null) result += """fees=$fees"""
        if (limits != null) result += """limits=$limits"""
        result += """pricing=$pricing"""
        result += """error=$error"""
        result += """errorLimit=$errorLimit"""
        if (expiresAtUnix != null) result += """expiresAtUnix=$expiresAtUnix"""
        return result.joinToString(prefix = "BrokerQuote{", separator = ", ", postfix = "}")
    }

    companion object {
        /**
         * A single shared adapter, exposed as a static field for Java callers. LENGTH_DELIMITED
         * lets the quote be embedded in other messages, and the type URL, PROTO_3 syntax and
         * source file name describe the schema it belongs to.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<BrokerQuote> = object : ProtoAdapter<BrokerQuote>(
            FieldEncoding.LENGTH_DELIMITED,
            BrokerQuote::class,
            "type.googleapis.com/thalia.protobuf.BrokerQuote",
            Syntax.PROTO_3,
            null,
            "common_messages.proto"
        ) {
            // Must predict exactly the bytes that encode writes, since the length prefix of an
            // enclosing message comes from this number. Example: currency "USD" with everything
            // else at defaults or null gives 1 tag byte + 1 length byte + 3 = 5 bytes. Adding
            // fiatAmount 10.0 adds 1 + 8 = 9, for 14.
            override fun encodedSize(value: BrokerQuote): Int {
                var size = value.unknownFields.size
                if (!value.fiatAmount.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(
                    1,
                    value.fiatAmount
                )
                if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(
                    2,
                    value.currency
                )
                if (!value.btcAmount.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(
                    3,
                    value.btcAmount
                )
                if (!value.rate.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.rate)
                // This call has no guard, unlike the OMIT_IDENTITY fields; a null exchangeRate
                // must add nothing here, or the size would not match encode.
                size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.exchangeRate)
                if (value.fees != null) size += BrokerFees.ADAPTER.encodedSizeWithTag(6, value.fees)
                if (value.limits != null) size += BrokerLimits.ADAPTER.encodedSizeWithTag(
                    7,
                    value.limits
                )
                if (value.pricing != QuotePricing.QUOTE_PRICING_UNSPECIFIED) size += QuotePricing.ADAPTER.encodedSizeWithTag(
                    8,
                    value.pricing
                )
                if (value.error != BrokerQuoteError.BROKER_QUOTE_ERROR_NONE) size += BrokerQuoteError.ADAPTER.encodedSizeWithTag(
                    9,
                    value.error
                )
                if (!value.errorLimit.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(
                    10,
                    value.errorLimit
                )
                // This call is also unguarded; the same null rule applies to expiresAtUnix as to
                // exchangeRate.
                size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.expiresAtUnix)
                return size
            }

            // Writes fields in ascending tag order using the same skip rules as encodedSize, then
            // appends the preserved unknown bytes last.
            override fun encode(writer: ProtoWriter, value: BrokerQuote) {
                if (!value.fiatAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(
                    writer,
                    1,
                    value.fiatAmount
                )
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    2,
                    value.currency
                )
                if (!value.btcAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(
                    writer,
                    3,
                    value.btcAmount
                )
                if (!value.rate.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.rate)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.exchangeRate)
                if (value.fees != null) BrokerFees.ADAPTER.encodeWithTag(writer, 6, value.fees)
                if (value.limits != null) BrokerLimits.ADAPTER.encodeWithTag(writer, 7, value.limits)
                if (value.pricing != QuotePricing.QUOTE_PRICING_UNSPECIFIED) QuotePricing.ADAPTER.encodeWithTag(
                    writer,
                    8,
                    value.pricing
                )
                if (value.error != BrokerQuoteError.BROKER_QUOTE_ERROR_NONE) BrokerQuoteError.ADAPTER.encodeWithTag(
                    writer,
                    9,
                    value.error
                )
                if (!value.errorLimit.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(
                    writer,
                    10,
                    value.errorLimit
                )
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.expiresAtUnix)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so everything is written
            // in mirror order. Unknown bytes go first and tags run 11 down to 1, which makes the
            // final bytes match the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: BrokerQuote) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.expiresAtUnix)
                if (!value.errorLimit.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(
                    writer,
                    10,
                    value.errorLimit
                )
                if (value.error != BrokerQuoteError.BROKER_QUOTE_ERROR_NONE) BrokerQuoteError.ADAPTER.encodeWithTag(
                    writer,
                    9,
                    value.error
                )
                if (value.pricing != QuotePricing.QUOTE_PRICING_UNSPECIFIED) QuotePricing.ADAPTER.encodeWithTag(
                    writer,
                    8,
                    value.pricing
                )
                if (value.limits != null) BrokerLimits.ADAPTER.encodeWithTag(writer, 7, value.limits)
                if (value.fees != null) BrokerFees.ADAPTER.encodeWithTag(writer, 6, value.fees)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.exchangeRate)
                if (!value.rate.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.rate)
                if (!value.btcAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(
                    writer,
                    3,
                    value.btcAmount
                )
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(
                    writer,
                    2,
                    value.currency
                )
                if (!value.fiatAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(
                    writer,
                    1,
                    value.fiatAmount
                )
            }

            // Starts every local at the value a missing field implies, so fields absent from the
            // input come back as their defaults or null.
            override fun decode(reader: ProtoReader): BrokerQuote {
                var fiatAmount = 0.0
                var currency = ""
                var btcAmount = 0.0
                var rate = 0.0
                var exchangeRate: Double? = null
                var fees: BrokerFees? = null
                var limits: BrokerLimits? = null
                var pricing = QuotePricing.QUOTE_PRICING_UNSPECIFIED
                var error = BrokerQuoteError.BROKER_QUOTE_ERROR_NONE
                var errorLimit = 0.0
                var expiresAtUnix: Long? = null
                // Calls the lambda once per tag in input order and returns the bytes of all fields
                // routed to readUnknownField or addUnknownField. When a tag repeats, the later
                // value overwrites the earlier one, including fees and limits, which are replaced,
                // not merged.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> fiatAmount = ProtoAdapter.DOUBLE.decode(reader)
                        2 -> currency = ProtoAdapter.STRING.decode(reader)
                        3 -> btcAmount = ProtoAdapter.DOUBLE.decode(reader)
                        4 -> rate = ProtoAdapter.DOUBLE.decode(reader)
                        5 -> exchangeRate = ProtoAdapter.DOUBLE.decode(reader)
                        6 -> fees = BrokerFees.ADAPTER.decode(reader)
                        7 -> limits = BrokerLimits.ADAPTER.decode(reader)
                        // An enum number with no matching QuotePricing constant leaves pricing at
                        // its default and is stored as a VARINT unknown field under tag 8. It is
                        // then re-emitted on encode instead of being lost.
                        8 -> try {
                            pricing = QuotePricing.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag,
                                FieldEncoding.VARINT,
                                e.value.toLong()
                            )
                        }
                        // This branch handles unknown error numbers the same way; error stays
                        // BROKER_QUOTE_ERROR_NONE while the raw number rides along in
                        // unknownFields.
                        9 -> try {
                            error = BrokerQuoteError.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(
                                tag,
                                FieldEncoding.VARINT,
                                e.value.toLong()
                            )
                        }
                        10 -> errorLimit = ProtoAdapter.DOUBLE.decode(reader)
                        11 -> expiresAtUnix = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments pass every decoded local, plus the collected unknown bytes, to
                // the constructor.
                return BrokerQuote(
                    fiatAmount = fiatAmount,
                    currency = currency,
                    btcAmount = btcAmount,
                    rate = rate,
                    exchangeRate = exchangeRate,
                    fees = fees,
                    limits = limits,
                    pricing = pricing,
                    error = error,
                    errorLimit = errorLimit,
                    expiresAtUnix = expiresAtUnix,
                    unknownFields = unknownFields
                )
            }

            // Keeps every scalar and enum as is and runs fees and limits through their own
            // adapters' redact when present. It also drops unknownFields, so no unrecognized data
            // survives redaction.
            override fun redact(value: BrokerQuote): BrokerQuote = value.copy(
                fees = value.fees?.let(BrokerFees.ADAPTER::redact),
                limits = value.limits?.let(BrokerLimits.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixes the serialization version for the serializable Message base, so serialized
         * instances keep a stable identifier.
         */
        private const val serialVersionUID: Long = 0L
    }
}
