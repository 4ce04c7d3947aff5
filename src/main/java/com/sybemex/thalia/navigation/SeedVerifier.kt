package com.sybemex.thalia.navigation

import androidx.compose.runtime.MutableState
import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.platform.ClipboardService
import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.platform.isDebugBuild
import com.sybemex.thalia.protobuf.SeedStatusRequest

/**
 * Loads the seed words for the backup verification screen.
 */
internal class SeedVerifier(
    private val highlights: List<Int>,
    private val clipboard: ClipboardService,
    private val seedWords: MutableState<List<String>>,
    private val error: MutableState<String>,
) {
    /**
     * Loads the mnemonic into [seedWords]. In debug builds with a full seed,
     * the words at the [highlights] positions are copied to the clipboard.
     * Any failure sets [error].
     */
    suspend fun verify() {
        runCatching {
            val resp =
                retryGoWithTimeout { SeedHost.seedStatus(SeedStatusRequest()) }
            seedWords.value = resp.mnemonic.split(Regex("\\s+")).filter { it.isNotEmpty() }

            // Highlight indices are used as given. One past the last word throws and is reported
            // through error.
            if (isDebugBuild() && seedWords.value.size >= 12) {
                // Words follow the order of highlights. For example, [2, 0] gives the third word,
                // then the first, separated by one space.
                val expected =
                    highlights.joinToString(separator = " ") { index ->
                        seedWords.value[index]
                    }
                clipboard.copyText(expected)
                logger.d("confirmation words copied to clipboard")
            }
        }.onFailure {
            error.value = "Could not load seed for verification"
        }
    }
}
