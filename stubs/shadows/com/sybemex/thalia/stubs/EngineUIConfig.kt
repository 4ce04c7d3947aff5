// The engine's stand-in for Robolectric: the UI config key-value store.
package com.sybemex.thalia.stubs

import backend.Callback
import com.sybemex.thalia.protobuf.BlockExplorer
import com.sybemex.thalia.protobuf.DeleteUIConfigRequest
import com.sybemex.thalia.protobuf.DeleteUIConfigResponse
import com.sybemex.thalia.protobuf.GetUIConfigRequest
import com.sybemex.thalia.protobuf.GetUIConfigResponse
import com.sybemex.thalia.protobuf.GetUIMetadataRequest
import com.sybemex.thalia.protobuf.GetUIMetadataResponse
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.SetUIConfigResponse

object EngineUIConfig {
    /** No keys asks for every entry; otherwise the stored entries among the keys. */
    fun get(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetUIConfigRequest.ADAPTER) { request ->
        val store = Engine.data().uiConfig
        GetUIConfigResponse(
            if (request.keys.isEmpty()) store.values.toList() else request.keys.mapNotNull { store[it] },
        )
    }

    /** Stores each entry with the time it was written and echoes what it stored. */
    fun set(req: ByteArray, cb: Callback) = Engine.serve(req, cb, SetUIConfigRequest.ADAPTER) { request ->
        val store = Engine.data().uiConfig
        val now = System.currentTimeMillis()
        SetUIConfigResponse(request.entries.map { entry -> entry.copy(updatedAt = now).also { store[it.key] = it } })
    }

    fun delete(req: ByteArray, cb: Callback) = Engine.serve(req, cb, DeleteUIConfigRequest.ADAPTER) { request ->
        val store = Engine.data().uiConfig
        request.keys.forEach { store.remove(it) }
        DeleteUIConfigResponse()
    }

    /** The simulated chain is a testnet (its addresses are tb1…); mempool.space and Blockstream show it. */
    fun metadata(req: ByteArray, cb: Callback) = Engine.serve(req, cb, GetUIMetadataRequest.ADAPTER) {
        Engine.data()
        GetUIMetadataResponse(
            supportedNetworks = listOf("testnet"),
            supportedFiatCurrencies = listOf("USD", "EUR", "GBP", "CHF", "CAD", "AUD", "JPY"),
            blockExplorers = listOf(
                BlockExplorer(
                    "mempool.space", "mempool.space", "testnet",
                    "https://mempool.space/testnet/tx/{txid}", "https://mempool.space/testnet/address/{address}",
                ),
                BlockExplorer(
                    "blockstream.info", "Blockstream", "testnet",
                    "https://blockstream.info/testnet/tx/{txid}", "https://blockstream.info/testnet/address/{address}",
                ),
            ),
            activeNetwork = "testnet",
        )
    }
}
