package com.sybemex.thalia.debug

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.sybemex.thalia.MainActivity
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

@RunWith(RobolectricTestRunner::class)
class ScanLnurlTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    // A Lightning node account to receive into, a withdraw service of 21,000 sats, NFC on.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(
        onboarded {
            LightningHost.connectNode(ConnectNodeRequest(LNCConnector("alpha bravo charlie", "mailbox.example:443", "Home")))
            EngineLnurl.withdrawService("https://faucet.example/withdraw", 21_000_000, 21_000_000, "Faucet")
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        },
    ).around(compose)

    private fun await(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun anLnurlWithdrawScannedFromAnNfcTagCompletes() {
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("ACCOUNTS")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Dev templates menu").performClick()
        await("NFC/QR Scan + LNURL")
        compose.onNodeWithText("NFC/QR Scan + LNURL").performScrollTo().performClick()
        await("Tap NFC")
        compose.onNodeWithText("Tap NFC").performClick()
        await("Tap now…")
        val tag = NfcTags.ndef(NdefMessage(NdefRecord.createUri("lnurlw://faucet.example/withdraw")))
        shadowOf(NfcAdapter.getDefaultAdapter(compose.activity)).dispatchTagDiscovered(tag)
        await("LNURL WITHDRAW")
        compose.onNodeWithText("Confirm withdrawal").performScrollTo().performClick()
        await("LIGHTNING_RECEIVE_STATE_SETTLED")
        await("21000 sat")
    }
}
