package com.sybemex.thalia.security

import android.content.Context
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.core.data.uiconfig.UIConfigRepositoryImpl
import com.sybemex.thalia.drawScreen
import com.sybemex.thalia.onboarding.presentation.ui.SeedRestoreTestTags
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.platform.createSecureKeyStore
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.UIConfigEntry
import com.sybemex.thalia.security.data.AppLockRepositoryImpl
import com.sybemex.thalia.stubs.Engine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// A phone-sized screen: the keypad's bottom row lies below Robolectric's default 470dp height.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The cold start runs first: only the first test of a class gets the engine's notifications (the bus starts once a process).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AppLockTest {
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // An earlier run completed onboarding and turned the app lock on with PIN 2580 and biometrics, locking as soon as the app is in the background.
    private val locked = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val dataDir = ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath
                Backend.startBackend(dataDir, "", "", null, "", null)
                runBlocking {
                    UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                    val repository = AppLockRepositoryImpl(UIConfigRepositoryImpl(), createSecureKeyStore())
                    repository.enableWithPin("2580")
                    repository.setTimeoutSeconds(0)
                    repository.setBiometricEnabled(true)
                }
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(locked).around(composeRule)

    private fun waitFor(text: String, present: Boolean = true) = composeRule.waitUntil(60_000) {
        composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun tap(text: String) {
        waitFor(text)
        composeRule.onAllNodes(hasText(text))[0].performClick()
    }

    // Background, then foreground: with a zero timeout a set lock locks again.
    private fun relock() {
        composeRule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        composeRule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    private fun enter(pin: String) = pin.forEach { digit ->
        composeRule.onNode(hasText(digit.toString()) and hasClickAction()).performClick()
    }

    @Test
    fun coldStartLocksWrongPinCountsRightPinUnlocksBackgroundRelocksHidingTheScreenBeneathCooldownFollows() {
        waitFor("Enter your PIN")
        // Biometric unlock is offered beside the keypad.
        waitFor("Or unlock with Face ID")
        composeRule.onNode(hasContentDescription("Biometrics") and hasClickAction()).assertExists()
        enter("1111")
        waitFor("Wrong PIN (1)")
        assertEquals("1", Engine.data().uiConfig["security.app_lock_failed_attempts"]?.value_)
        enter("2580")
        waitFor("Enter your PIN", present = false)
        waitFor("ACCOUNTS")
        assertEquals("0", Engine.data().uiConfig["security.app_lock_failed_attempts"]?.value_)

        // Locked again, the PROFILE tab beneath the lock takes neither a tap nor a screen reader's click, and no text
        // of the screen beneath can be read.
        val profileTab = composeRule.onAllNodes(hasText("PROFILE"))[0].fetchSemanticsNode()
        relock()
        waitFor("Enter your PIN")
        composeRule.activity.drawScreen()
        composeRule.onRoot().performTouchInput { click(profileTab.boundsInRoot.center) }
        val composeView = composeRule.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val clicked = composeRule.runOnUiThread {
            composeView.getChildAt(0).accessibilityNodeProvider.performAction(profileTab.id, AccessibilityNodeInfo.ACTION_CLICK, null)
        }
        assertFalse(clicked)
        listOf("PROFILE", "ACCOUNTS").forEach { composeRule.onNode(hasText(it)).assertDoesNotExist() }
        enter("2580")
        waitFor("Enter your PIN", present = false)
        composeRule.onNode(hasText("Help and Support")).assertDoesNotExist()
        tap("PROFILE")
        waitFor("Help and Support")

        relock()
        waitFor("Enter your PIN")
        // The second wrong PIN in a row starts a 30 s cooldown that the screen counts down.
        enter("1111")
        waitFor("Wrong PIN (1)")
        enter("1111")
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("Try again in 0:", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun forgotPinRestoreEndsTheLock() {
        waitFor("Enter your PIN")
        composeRule.activity.drawScreen()
        tap("Forgot PIN?")
        composeRule.onNodeWithTag(SeedRestoreTestTags.cell(0))
            .performTextInput("legal winner thank year wave sausage worth useful legal winner thank yellow")
        tap("Restore Wallet")
        tap("Continue in background")
        waitFor("ACCOUNTS")
        relock()
        waitFor("Enter your PIN", present = false)

        // A new PIN turns the lock on again.
        tap("PROFILE")
        tap("Settings")
        tap("App Lock")
        waitFor("Lock app with PIN")
        composeRule.onNode(isToggleable()).performClick()
        enter("1357")
        enter("1357")
        waitFor("Change PIN")
        assertEquals("true", Engine.data().uiConfig["security.app_lock_enabled"]?.value_)
    }
}
