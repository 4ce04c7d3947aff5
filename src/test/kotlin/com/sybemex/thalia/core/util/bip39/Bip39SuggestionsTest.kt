/*
 * The input is trimmed and case-folded before matching, so " Z" yields the English list's words
 * starting with z, in list order.
 */
package com.sybemex.thalia.core.util.bip39

import org.junit.Assert.assertEquals
import org.junit.Test

class Bip39SuggestionsTest {
    @Test
    fun suggestsListWordsByPrefixInListOrder() {
        assertEquals(listOf("zebra", "zero", "zone", "zoo"), suggestBip39EnglishWords(" Z"))
    }
}
