/*
 * Sets, confirms and changes the app-lock PIN through Profile, Settings and App Lock, with
 * MainActivity on a phone-sized Robolectric screen. The onboarded rule writes the onboarding flag
 * into the engine and stops the engine before the activity launches. PIN entry taps keypad keys by
 * their digit text. Results are checked both on screen and in the engine's stored UI config read
 * through Engine.data().
 */
package com.sybemex.thalia.security

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.UIConfigEntry
import com.sybemex.thalia.stubs.Engine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A phone-sized screen: the keypad's bottom row lies below Robolectric's default 470dp height.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class PinSetupTest {
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // An earlier run completed onboarding.
    private val onboarded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
                runBlocking { UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true")))) }
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(onboarded).around(composeRule)

    private fun waitFor(text: String) =
        composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitFor(text)
        // onNodeWithText fails when the text matches more than one node, not only when it matches
        // none.
        composeRule.onNodeWithText(text).performClick()
    }

    private fun enter(pin: String) = pin.forEach { digit ->
        composeRule.onNode(hasText(digit.toString()) and hasClickAction()).performClick()
    }

    @Test
    fun mismatchIsRefusedMatchTurnsLockOnAndChangeAsksForTheCurrentPin() {
        tap("PROFILE")
        tap("Settings")
        tap("App Lock")
        waitFor("Lock app with PIN")
        // onNode needs the toggle to be the only toggleable node on the App Lock screen.
        composeRule.onNode(isToggleable()).performClick()
        waitFor("Pick a 4-digit PIN to unlock the app")
        enter("1234")
        // A confirmation that differs from the first PIN must be refused.
        enter("4321")
        waitFor("PINs don't match, try again")
        // The refused setup writes nothing, so the key stays absent and reads as null.
        assertEquals(null, Engine.data().uiConfig["security.app_lock_enabled"]?.value_)
        enter("1234")
        enter("1234")
        // Change PIN only appears once the lock is on, and tapping it starts the change flow
        // checked below.
        tap("Change PIN")
        assertEquals("true", Engine.data().uiConfig["security.app_lock_enabled"]?.value_)

        waitFor("Confirm the current PIN before changing it")
        enter("9999")
        waitFor("Wrong PIN, try again")
        // The correct current PIN moves on to picking a new one.
        enter("1234")
        waitFor("Pick a 4-digit PIN to unlock the app")

        // Turned, the screen still counts a new lockout down: the second wrong PIN starts one.
        composeRule.activity.onBackPressedDispatcher.onBackPressed()
        tap("Change PIN")
        waitFor("Confirm the current PIN before changing it")
        // The recreated activity is locked first, as on any return to the app.
        composeRule.activityRule.scenario.recreate()
        waitFor("Enter your PIN")
        // Unlocking with the stored PIN returns to the step that was showing before the recreate.
        enter("1234")
        waitFor("Confirm the current PIN before changing it")
        enter("9999")
        waitFor("Wrong PIN, try again")
        enter("9999")
        // Waits up to 10 s for the countdown, matched as a substring so any remaining time passes.
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("Try again in 0:", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }
}
