/*
 * Lists the pricing modes a quote can carry, each with its wire integer. ADAPTER converts between
 * numbers and constants by delegating to fromValue, with QUOTE_PRICING_UNSPECIFIED given as the
 * proto3 default constant.
 */
package com.sybemex.thalia.protobuf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * Pricing mode of a quote.
 */
enum class QuotePricing(
    override val value: Int,
) : WireEnum {
    QUOTE_PRICING_UNSPECIFIED(0),
    /**
     * Firm quote.
     */
    QUOTE_PRICING_FIRM(1),
    /**
     * Estimated quote.
     */
    QUOTE_PRICING_ESTIMATE(2),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<QuotePricing> = object : EnumAdapter<QuotePricing>(
            QuotePricing::class,
            Syntax.PROTO_3,
            QUOTE_PRICING_UNSPECIFIED
        ) {
            override fun fromValue(`value`: Int): QuotePricing? = QuotePricing.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): QuotePricing? = when (value) {
            0 -> QUOTE_PRICING_UNSPECIFIED
            1 -> QUOTE_PRICING_FIRM
            2 -> QUOTE_PRICING_ESTIMATE
            else -> null
        }
    }
}
