/*
 * UI tests of the profile tab that run the whole MainActivity under Robolectric. The onboarded
 * rule prepares the engine first: it starts it, marks onboarding complete, runs an optional setup
 * and stops it, and only then launches the app. Because of this the app opens past onboarding. The
 * helpers wait on visible text: open taps a link and waits for text on the new screen, and back
 * presses system back and waits for text on the screen it returns to.
 */
package com.sybemex.thalia.profile

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.protobuf.CreateSeedBackupRequest
import com.sybemex.thalia.protobuf.SeedBackupType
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

/** Before the app starts, an earlier run has completed onboarding (and ran [setup]) in the engine. */
fun onboarded(setup: suspend () -> Unit = {}) = TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            val dataDir = ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath
            Backend.startBackend(dataDir, "", "", null, "", null)
            runBlocking {
                // The onboarding flag is written as a UI config entry, and the setup runs in the
                // same started engine.
                UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                setup()
            }
            // The engine is stopped before base.evaluate, so it is not left running when the
            // activity starts.
            Backend.stopBackend()
            base.evaluate()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(
        onboarded { SeedHost.createSeedBackup(CreateSeedBackupRequest(SeedBackupType.SEED_BACKUP_TYPE_PAPER)) },
    ).around(compose)

    private fun await(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun open(link: String, shows: String) {
        // performScrollTo reaches a link that lies below the visible part of the list before
        // tapping it.
        compose.onNodeWithText(link).performScrollTo().performClick()
        await(shows)
    }

    private fun back(to: String) {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        await(to)
    }

    private fun openProfile() {
        // Allows 60 s for the first start, and matches "PROFILE" exactly.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("PROFILE")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("PROFILE").performClick()
    }

    @Test
    fun profileShowsTheBackupStateTheEngineReports() {
        openProfile()
        await("Verified")
    }

    @Test
    fun aSettingsChangeSurvivesARestart() {
        openProfile()
        open("Settings", "Block Explorer")
        open("Block Explorer", "Blockstream")
        compose.onNodeWithText("Blockstream").performClick()
        // The recreated activity builds its graph and repositories anew; Settings is opened again.
        compose.activityRule.scenario.recreate()
        await("Block Explorer")
        // Back returns to the profile list, so reopening Settings must show the Blockstream choice
        // stored before the restart.
        back("Help and Support")
        open("Settings", "Blockstream")
    }

    @Test
    fun eachScreenOpensFromItsLink() {
        openProfile()
        // Each back waits for text from the profile list, confirming the return before the next
        // link is opened.
        open("Notifications", "Bump fee")
        open("Bump fee", "Replace transaction")
        back("Bump fee")
        back("Help and Support")
        open("Help and Support", "How do I back up my wallet?")
        back("Services")
        open("Services", "Buy Bitcoin")
        back("Settings")
        open("Settings", "Terms of Service")
        open("Terms of Service", "Eligibility")
        back("Privacy Notice")
        open("Privacy Notice", "What We Collect")
        back("Multisig Signing (preview)")
        open("Multisig Signing (preview)", "Export PSBT for Cold Storage")
    }
}
