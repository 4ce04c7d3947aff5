/*
 * Checks that the Services tab's Buy Bitcoin entry opens a broker picker that lists the brokers
 * and a buying method. A seeding rule writes the onboarding flag to the engine's config and stops
 * the engine before the compose rule launches MainActivity, so the app opens on its main tabs.
 * awaitText waits up to 20 seconds for each screen's text to appear.
 */
package com.sybemex.thalia.brokers

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.UIConfigEntry
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrokerPickerTest {
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // Onboarding completed in an earlier run.
    private val onboarded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
                // runBlocking waits for the config write to finish before the engine is stopped.
                runBlocking { UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true")))) }
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(onboarded).around(composeRule)

    private fun awaitText(text: String) =
        composeRule.waitUntil(20_000) { composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun servicesBuyListsTheBrokersThatSell() {
        awaitText("SERVICES")
        composeRule.onNodeWithText("SERVICES").performClick()
        awaitText("Buy Bitcoin")
        // The item may lie below the fold of the test's small screen: its click action is run directly.
        composeRule.onNodeWithText("Buy Bitcoin").performSemanticsAction(SemanticsActions.OnClick)
        awaitText("Choose how to buy.")
        // The "Pocket" entry appearing shows the broker list has loaded. The later entries are
        // then only checked for presence.
        awaitText("Pocket")
        composeRule.onNodeWithText("Buy bitcoin with a bank transfer").assertExists()
        composeRule.onNodeWithText("DFX").assertExists()
    }
}
