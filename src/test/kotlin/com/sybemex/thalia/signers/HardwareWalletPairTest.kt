/*
 * Drives MainActivity's Compose screens from PROFILE through Settings to the Hardware Wallet
 * screen. There it advertises a Ledger through ShadowPeripherals, taps Connect and waits for
 * Disconnect once the shadow accepts the connection. The onboarded rule runs first: it grants the
 * Bluetooth permissions, enables the adapter and marks onboarding completed through a briefly
 * started backend.
 */
package com.sybemex.thalia.signers

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A tall screen, so the Settings rows sit inside it.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class HardwareWalletPairTest {
    /**
     * The activity is launched by this rule, so the onboarding setup has to run around it.
     */
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // An onboarded wallet on a phone with Bluetooth on and its permissions granted.
    private val onboarded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
                Backend.startBackend(app.filesDir.absolutePath, "", "", null, "", null)
                runBlocking {
                    UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                }
                // The backend is stopped again before the activity rule runs, so this rule leaves
                // no backend of its own running.
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    /**
     * onboarded is the outer rule, so its setup finishes before composeRule launches MainActivity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(onboarded).around(composeRule)

    private fun awaitText(text: String) =
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun thePairingScreenListsANearbyLedgerAndConnectsIt() {
        // The first screen gets a longer wait than the later steps.
        composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasText("PROFILE")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("PROFILE").performClick()
        awaitText("Settings")
        composeRule.onNodeWithText("Settings").performClick()
        awaitText("Hardware Wallet")
        composeRule.onNodeWithText("Hardware Wallet").performClick()
        awaitText("Connect a signing device")

        // The advertisement is sent once the UI is idle, after the pairing screen has had the
        // chance to start its scan.
        composeRule.runOnIdle { ShadowPeripherals.advertiseLedger() }
        awaitText("Nano X 1A2B")
        composeRule.onNodeWithText("Connect").performClick()
        // Connecting… shows while the connection is pending, before the Ledger accepts it.
        awaitText("Connecting…")
        composeRule.runOnIdle { ShadowPeripherals.acceptLedgerConnection() }
        awaitText("Disconnect")
    }
}
