/*
 * Checks that an app whose engine config already records completed onboarding opens on the
 * Accounts tab, shows the other tab labels and switches to Services. A seeding rule writes the
 * config before the compose rule launches MainActivity. The test then waits for the tab labels and
 * for the Services content to appear.
 */
package com.sybemex.thalia

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.Backend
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
class OnboardedStartTest {
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // Before the app starts, an earlier run has completed onboarding in the engine's UI config.
    private val onboarded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val dataDir = ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath
                // The engine runs only long enough to write the entry. It is stopped before
                // base.evaluate() hands over to the compose rule, which launches MainActivity.
                Backend.startBackend(dataDir, "", "", null, "", null)
                runBlocking {
                    UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                }
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(onboarded).around(composeRule)

    @Test
    fun onboardedStartsOnAccountsAndSwitchesTabs() {
        composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasText("ACCOUNTS")).fetchSemanticsNodes().isNotEmpty() }
        for (tab in listOf("ACTIVITY", "SERVICES", "PROFILE")) composeRule.onNodeWithText(tab).assertExists()
        composeRule.onNodeWithText("SERVICES").performClick()
        // The Services tab has switched once its "Buy Bitcoin" entry appears within 10 seconds.
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("Buy Bitcoin")).fetchSemanticsNodes().isNotEmpty() }
    }
}
