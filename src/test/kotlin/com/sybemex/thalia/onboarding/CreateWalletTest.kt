/*
 * Runs a fresh install's onboarding through MainActivity and creates a wallet with a paper backup.
 * It checks that the seed confirmation refuses a wrong word and accepts the four asked positions.
 * It then checks that the engine stub recorded the backup and the onboarding flag, and that a
 * recreated activity opens on Accounts.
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
import com.sybemex.thalia.stubs.Engine
import com.sybemex.thalia.ui.welcome.SeedConfirmationTestTags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreateWalletTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * 60 s covers the app's first start, and every tap waits here first.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(60_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitFor(text)
        // performScrollTo throws when the node has no scrollable parent, so that failure is
        // swallowed and the click still happens.
        rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    }

    @Test
    fun freshInstallCreatesWalletWithPaperBackupThenStartsOnAccounts() {
        tap("Get Started")
        tap("Continue to Thalia")
        tap("Paper Backup")
        tap("I understand that losing these words means losing my Bitcoin permanently.")
        tap("I'm ready — show me the words")
        // The words shown are the engine's seed.
        rule.waitUntil(10_000) { Engine.data().mnemonic != null }
        val words = Engine.data().mnemonic!!.split(" ")
        // Waiting for the twelfth word makes sure the whole list is on screen before moving on.
        waitFor(words[11])
        tap("I have written them down")

        // A wrong answer is refused; the asked positions (words 4, 8, 10, 12) are accepted.
        listOf(3, 7, 9, 11).forEachIndexed { cell, pos ->
            rule.onNodeWithTag(SeedConfirmationTestTags.cell(cell)).performTextInput(if (cell == 0) words[0] + "x" else words[pos])
        }
        // Cell 0 holds words[0] plus "x" rather than words[3], so this submit has to be refused.
        rule.onNodeWithTag(SeedConfirmationTestTags.Cta).performClick()
        waitFor("Those words don't match. Check your written-down list and try again.")
        // A refused check must leave the backup unrecorded.
        assertEquals(false, Engine.data().backupCreated)
        // Only cell 0 is cleared and retyped; cells 1 to 3 keep their correct words.
        rule.onNodeWithTag(SeedConfirmationTestTags.cell(0)).performTextClearance()
        rule.onNodeWithTag(SeedConfirmationTestTags.cell(0)).performTextInput(words[3])
        rule.onNodeWithTag(SeedConfirmationTestTags.Cta).performClick()
        tap("Open Thalia")
        waitFor("ACCOUNTS")
        val engine = Engine.data()
        assertTrue(engine.backupCreated)
        // After onboarding, both the backup flag and the onboarding entry must be set in the
        // engine.
        assertEquals("true", engine.uiConfig["onboarding.completed"]?.value_)

        // The next start opens Accounts.
        rule.activityRule.scenario.recreate()
        waitFor("ACCOUNTS")
        // The onboarding start button must not appear after the restart.
        assertTrue(rule.onAllNodes(hasText("Get Started")).fetchSemanticsNodes().isEmpty())
    }
}
