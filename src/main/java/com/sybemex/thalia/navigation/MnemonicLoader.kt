package com.sybemex.thalia.navigation

import androidx.compose.runtime.MutableState
import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.protobuf.SeedStatusRequest

/**
 * Loads the mnemonic from [SeedHost.seedStatus] into the hoisted [words]
 * state; failures are reported through [loadError].
 */
internal class MnemonicLoader(
    private val words: MutableState<List<String>>,
    private val loadError: MutableState<String?>,
) {
    /** Parses seed status into [words]; error text lands in [loadError]. */
    suspend fun load() {
        try {
            val resp = retryGoWithTimeout { SeedHost.seedStatus(SeedStatusRequest()) }
            // Splitting on runs of whitespace and dropping empty tokens turns " a  b " into ["a",
            // "b"]. A blank mnemonic gives an empty list.
            words.value = resp.mnemonic.split(Regex("\\s+")).filter { it.isNotEmpty() }
        } catch (e: Exception) {
            // When loading fails, words keeps its previous value.
            loadError.value = e.message ?: "Could not load mnemonic"
        }
    }
}
