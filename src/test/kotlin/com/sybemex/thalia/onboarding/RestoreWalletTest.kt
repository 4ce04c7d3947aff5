/*
 * Restores a wallet through onboarding. A 12-word phrase with one word outside the BIP39 list is
 * refused, and the engine's mnemonic does not become it. Correcting that word then restores the
 * wallet, and the engine holds exactly the typed phrase.
 */
package com.sybemex.thalia.onboarding

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.onboarding.presentation.ui.SeedRestoreTestTags
import com.sybemex.thalia.stubs.Engine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestoreWalletTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(60_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls when the node has a scrollable parent, otherwise just clicks.
     */
    private fun tap(text: String) {
        waitFor(text)
        rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    }

    @Test
    fun wrongPhraseIsRefusedAndRightPhraseRestores() {
        // Twelve words, the sixth of which (index 5) is "sausage", the word misspelled below.
        val phrase = "legal winner thank year wave sausage worth useful legal winner thank yellow"
        tap("Get Started")
        tap("Continue to Thalia")
        tap("Restore from Seed")
        waitFor("Enter your recovery phrase.")
        // A word outside the BIP39 list: the engine refuses it and the screen says so.
        rule.onNodeWithTag(SeedRestoreTestTags.cell(0)).performTextInput(phrase.replace("sausage", "sausages"))
        tap("Restore Wallet")
        waitFor("Couldn't restore your wallet. Check your recovery phrase and try again.")
        // The refused phrase must not have become the engine's seed.
        assertNotEquals(phrase, Engine.data().mnemonic)

        rule.onNodeWithTag(SeedRestoreTestTags.cell(5)).performTextClearance()
        rule.onNodeWithTag(SeedRestoreTestTags.cell(5)).performTextInput("sausage")
        tap("Restore Wallet")
        // "Continue in background" has to be tapped before Accounts is reached.
        tap("Continue in background")
        waitFor("ACCOUNTS")
        assertEquals(phrase, Engine.data().mnemonic)
    }
}
