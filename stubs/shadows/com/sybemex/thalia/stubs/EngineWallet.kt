// The engine's stand-in for Robolectric: the wallet's accounts and the bitcoin price.
package com.sybemex.thalia.stubs

import backend.Callback
import com.sybemex.thalia.protobuf.BitcoinPrice
import com.sybemex.thalia.protobuf.BitcoinPriceRequest
import com.sybemex.thalia.protobuf.BitcoinPriceResponse
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.ListAccountsResponse

object EngineWallet {
    // The market the real engine asks for prices; a test or a try sets it through setPrice.
    private val market = HashMap<String, Double>()

    /** Sets the price of one bitcoin in [currency] that the engine reports from now on. */
    @Synchronized
    fun setPrice(currency: String, price: Double) {
        market[currency] = price
    }

    /** The price of one bitcoin in [currency], 0 when the market has none. */
    @Synchronized
    fun priceOf(currency: String): Double = market[currency] ?: 0.0

    fun listAccounts(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ListAccountsRequest.ADAPTER) {
        ListAccountsResponse(Engine.data().accounts.toList())
    }

    /** The asked currencies the market has a price for. */
    fun bitcoinPrice(req: ByteArray, cb: Callback) = Engine.serve(req, cb, BitcoinPriceRequest.ADAPTER) { request ->
        Engine.data()
        val prices = synchronized(this) { request.currencies.mapNotNull { c -> market[c]?.let { BitcoinPrice(c, it) } } }
        BitcoinPriceResponse(prices)
    }
}
