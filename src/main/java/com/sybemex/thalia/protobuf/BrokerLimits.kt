/*
 * Holds a currency with a minimum and a maximum amount as an immutable proto3 message and converts
 * it to and from protobuf bytes. The companion ADAPTER does all the wire work: encodedSize and
 * both encode methods skip fields left at their default, and decode fills in defaults for absent
 * tags. Tags decode does not know are kept as unknown bytes, and equals, hashCode and copy carry
 * them along; changes go through copy.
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

class BrokerLimits(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val currency: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val minAmount: Double = 0.0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val maxAmount: Double = 0.0,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BrokerLimits, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin and always throws, since the builder type is Nothing; build values with
     * the constructor or copy instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Unknown field bytes take part, so two messages with the same three values but different
     * unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BrokerLimits) return false
        if (unknownFields != other.unknownFields) return false
        if (currency != other.currency) return false
        if (minAmount != other.minAmount) return false
        if (maxAmount != other.maxAmount) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash
        // that really comes out as 0 is simply recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + currency.hashCode()
            result = result * 37 + minAmount.hashCode()
            result = result * 37 + maxAmount.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """currency=${sanitize(currency)}"""
        result += """minAmount=$minAmount"""
        result += """maxAmount=$maxAmount"""
        return result.joinToString(prefix = "BrokerLimits{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to the current value, so copy(maxAmount = 5.0) keeps currency,
     * minAmount and the unknown bytes.
     */
    fun copy(
        currency: String = this.currency,
        minAmount: Double = this.minAmount,
        maxAmount: Double = this.maxAmount,
        unknownFields: ByteString = this.unknownFields
    ): BrokerLimits = BrokerLimits(currency, minAmount, maxAmount, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BrokerLimits> = object : ProtoAdapter<BrokerLimits>(
            FieldEncoding.LENGTH_DELIMITED, 
            BrokerLimits::class, 
            "type.googleapis.com/thalia.protobuf.BrokerLimits", 
            Syntax.PROTO_3, 
            null, 
            "common_messages.proto"
        ) {
            // Must skip exactly the fields that encode skips, because this size is used for length
            // prefixes. An empty currency or an amount of 0.0 adds nothing, while -0.0 is not
            // equal to 0.0 under equals and so is counted and written.
            override fun encodedSize(value: BrokerLimits): Int {
                var size = value.unknownFields.size
                if (value.currency != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                    value.currency)
                if (!value.minAmount.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2,
                    value.minAmount)
                if (!value.maxAmount.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3,
                    value.maxAmount)
                return size
            }

            override fun encode(writer: ProtoWriter, value: BrokerLimits) {
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.currency)
                if (!value.minAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2,
                    value.minAmount)
                if (!value.maxAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3,
                    value.maxAmount)
                // Unknown bytes kept from decoding are appended after the known tags, so they
                // survive a decode and re-encode round trip.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so unknown bytes come first and
            // tags run 3, 2, 1 here to give the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: BrokerLimits) {
                writer.writeBytes(value.unknownFields)
                if (!value.maxAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3,
                    value.maxAmount)
                if (!value.minAmount.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2,
                    value.minAmount)
                if (value.currency != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                    value.currency)
            }

            override fun decode(reader: ProtoReader): BrokerLimits {
                var currency: String = ""
                var minAmount: Double = 0.0
                var maxAmount: Double = 0.0
                // forEachTag reads to the end of the message and returns the bytes gathered by
                // readUnknownField. A tag seen twice keeps its last value, and an absent tag
                // leaves its default.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> currency = ProtoAdapter.STRING.decode(reader)
                        2 -> minAmount = ProtoAdapter.DOUBLE.decode(reader)
                        3 -> maxAmount = ProtoAdapter.DOUBLE.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BrokerLimits(
                    currency = currency,
                    minAmount = minAmount,
                    maxAmount = maxAmount,
                    unknownFields = unknownFields
                )
            }

            // No field is marked redacted, so only the unknown bytes are dropped and all three
            // values stay.
            override fun redact(value: BrokerLimits): BrokerLimits = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
