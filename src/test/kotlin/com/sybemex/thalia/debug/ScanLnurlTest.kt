/*
 * Drives the dev menu's NFC/QR scan screen on an onboarded app that has a Lightning node account,
 * a stub LNURL withdraw service, a stub pay service and an enabled NFC adapter. One test types
 * LNURLs into the screen's text field: a copy with its last character changed is refused, and the
 * untouched one resolves to a pay request. The other test dispatches an NFC tag carrying an lnurlw
 * URI and confirms the withdrawal, waiting until the receive settles for 21,000 sats.
 */
package com.sybemex.thalia.debug

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.drawScreen
import com.sybemex.thalia.platform.LightningHost
import com.sybemex.thalia.profile.onboarded
import com.sybemex.thalia.protobuf.ConnectNodeRequest
import com.sybemex.thalia.protobuf.LNCConnector
import com.sybemex.thalia.stubs.EngineLnurl
import com.sybemex.thalia.stubs.NfcTags
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanLnurlTest {
    /**
     * Launched only after the onboarded rule's setup block has run.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    // LUD-01's example: the bech32 LNURL of a pay service's URL.
    private val lnurl = "LNURL1DP68GURN8GHJ7UM9WFMXJCM99E3K7MF0V9CXJ0M385EKVCENXC6R2C35XVUKXEFCV5MKVV34X5EKZD3EV56NYD3HXQURZEP" +
        "EXEJXXEPNXSCRVWFNV9NXZCN9XQ6XYEFHVGCXXCMYXYMNSERXFQ5FNS"

    // A Lightning node account to receive into, a withdraw service of 21,000 sats, that pay service, NFC on.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(
        onboarded {
            // Connects the node account that receives the withdrawal.
            LightningHost.connectNode(ConnectNodeRequest(LNCConnector("alpha bravo charlie", "mailbox.example:443", "Home")))
            // LNURL amounts are in millisatoshis, so the two 21,000,000 values are the 21,000 sats
            // the test later awaits.
            EngineLnurl.withdrawService("https://faucet.example/withdraw", 21_000_000, 21_000_000, "Faucet")
            EngineLnurl.payService("https://service.com/api?q=3fc3645b439ce8e7f2553a69e5267081d96dcd340693afabe04be7b0ccd178df", 1_000, 1_000_000, "Service")
            val context = ApplicationProvider.getApplicationContext<Context>()
            // Declares the NFC feature and enables the shadowed default adapter, so the scan
            // screen sees NFC as on.
            shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        },
    ).around(compose)

    /**
     * substring = true lets a wait match text inside a longer line, such as "21000 sat".
     */
    private fun await(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun openScan() {
        // Waits up to 60 s for the first screen before the menu icon is clicked.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("ACCOUNTS")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Dev templates menu").performClick()
        await("NFC/QR Scan + LNURL")
        // performScrollTo brings the entry into view before the click.
        compose.onNodeWithText("NFC/QR Scan + LNURL").performScrollTo().performClick()
    }

    private fun resolve(input: String) {
        // onNode requires exactly one settable text field on screen, and performTextReplacement
        // replaces whatever a previous resolve left in it.
        compose.onNode(hasSetTextAction()).performScrollTo().performTextReplacement(input)
        compose.onNodeWithText("Resolve").performScrollTo().performClick()
    }

    @Test
    fun aMistypedLnurlIsRefusedAndTheTypedOneResolves() {
        openScan()
        // The last character is the checksum's: the URL still reads the same, the checksum fails.
        resolve(lnurl.dropLast(1) + "Q")
        // The refusal shows as text while the field stays, ready for the LNURL typed next.
        await("Not a valid LNURL")
        compose.activity.drawScreen()
        resolve(lnurl)
        await("resolved LNURL PAY")
    }

    @Test
    fun anLnurlWithdrawScannedFromAnNfcTagCompletes() {
        openScan()
        await("Tap NFC")
        compose.onNodeWithText("Tap NFC").performClick()
        await("Tap now…")
        // The tag holds one NDEF URI record whose lnurlw scheme and host match the withdraw
        // service registered in the rule.
        val tag = NfcTags.ndef(NdefMessage(NdefRecord.createUri("lnurlw://faucet.example/withdraw")))
        // Delivered through the adapter's shadow while the screen waits with "Tap now…".
        shadowOf(NfcAdapter.getDefaultAdapter(compose.activity)).dispatchTagDiscovered(tag)
        await("LNURL WITHDRAW")
        compose.onNodeWithText("Confirm withdrawal").performScrollTo().performClick()
        // The settled state appears under its enum name, followed by the amount received.
        await("LIGHTNING_RECEIVE_STATE_SETTLED")
        await("21000 sat")
    }
}
