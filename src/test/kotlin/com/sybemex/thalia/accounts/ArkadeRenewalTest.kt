/*
 * Drives an Arkade account through MainActivity: first its VTXO renewal display and Renew now,
 * then Lightning payments in and out and a collaborative exit. A seeding rule runs outside the
 * compose rule; it creates the accounts and stores the Arkade account's code in ark. arkAccount
 * uses that code to read the account back from the engine for the assertions. waitFor polls up to
 * 20 seconds for a text to appear or, with present set to false, to vanish.
 */
package com.sybemex.thalia.accounts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.drawScreen
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.UIConfigEntry
import com.sybemex.thalia.stubs.EngineAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** An Arkade account's details through MainActivity, on a screen tall enough to need no scrolling. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArkadeRenewalTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Set by the seeding rule before any test body runs; lateinit throws if it is read earlier.
     */
    private lateinit var ark: String

    // Before the app starts: onboarding done, an Arkade account "Ark" that received two payments (30,000 and
    // 20,000 sats) and a hot wallet holding 100,000 sats.
    private val funded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
                runBlocking {
                    UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                    val repo = AccountRepositoryImpl()
                    // addAccount returns the code stored in ark. Renaming the account "Ark" gives
                    // the tests a unique label to tap.
                    ark = repo.addAccount(NewAccount.Arkade)
                    repo.renameAccount(ark, "Ark")
                    // Two payments totalling 50,000 sats, the starting balance the exit test's sum
                    // begins from.
                    for (sats in listOf(30_000L, 20_000L)) {
                        EngineAccounts.receive(WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = ark)).address, sats)
                    }
                    val wallet = repo.addAccount(NewAccount.HotWallet)
                    EngineAccounts.receive(WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = wallet)).address, 100_000)
                }
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    /**
     * The seeding rule wraps the compose rule, so the accounts exist before MainActivity launches.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(funded).around(compose)

    /**
     * Finishes once the text's presence equals present, so waitFor("never", present = false) waits
     * for the text to disappear.
     */
    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun tap(text: String) {
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(text) and hasClickAction())[0].performClick()
    }

    /**
     * single fails the test unless exactly one listed account has the code stored in ark.
     */
    private fun arkAccount() = runBlocking { WalletHost.listAccounts(ListAccountsRequest()) }.accounts.single { it.account?.accountCode == ark }

    private fun lastRenewal() = arkAccount().arkade!!.renewal!!.lastRenewalAtUnix

    /**
     * Taps the first node described as "Back".
     */
    private fun back() = compose.onAllNodesWithContentDescription("Back")[0].performClick()

    // Send → Paste (an invoice on the clipboard) → paid by swap → back on the account.
    private fun payPastedInvoice() {
        // Paste reads the clipboard, so an invoice must already be on it when this runs.
        tap("Send")
        tap("Paste")
        tap("Pay Lightning invoice")
        waitFor("Payment settled")
        tap("Done")
    }

    @Test
    fun receivedVtxosShowTheirRenewalAndRenewNowRenewsThem() {
        tap("Ark")
        waitFor("Renewal")
        waitFor("never")
        compose.activity.drawScreen()
        tap("Renew now")
        waitFor("never", present = false)
        // The engine has recorded a renewal time once "never" is gone from the screen.
        assertTrue(lastRenewal() > 0)
    }

    @Test
    fun lightningPaymentsMoveTheVtxosAndTheExitTakesTheBalance() {
        // Into Ark: its invoice for 33,300 sats (33,034 after the swap's fee), paid by the hot wallet.
        tap("Ark")
        tap("Receive")
        tap("Lightning")
        tap("Request")
        // Each digit of 33300 is tapped in turn as its own key.
        for (key in "33300") tap(key.toString())
        tap("Generate QR Code")
        waitFor("LIGHTNING INVOICE")
        // Copy puts the invoice on the clipboard, where the hot wallet's Paste later finds it.
        tap("Copy")
        // Two steps back, after which the "Hot Wallet" account can be tapped.
        repeat(2) { back() }
        tap("Hot Wallet")
        payPastedInvoice()
        back()

        // Out of Ark: an invoice for 2,700 sats (2,813 with the swap's fee).
        tap("Ark")
        // An invoice is placed on the clipboard directly, so the paste flow pays it from Ark.
        compose.activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "lntb27u1" + "qpzry9x8gf".repeat(4)))
        payPastedInvoice()

        // The VTXOs hold the balance, and an exit to the hot wallet takes all of it.
        tap("Exit to Bitcoin")
        tap("Collaborative exit")
        tap("Hot Wallet")
        tap("Confirm")
        compose.waitUntil(20_000) { arkAccount().arkade!!.exit != null }
        compose.activity.drawScreen()
        val account = arkAccount()
        // 50,000 seeded + 33,034 received − 2,813 sent = 80,221 sats.
        assertEquals(50_000L + 33_034 - 2_813, account.confirmedBalance)
        // The VTXO amounts must add up to the confirmed balance, and the exit must carry all of
        // it.
        assertEquals(account.confirmedBalance, account.arkade!!.vtxos.sumOf { it.amount })
        assertEquals(account.confirmedBalance, account.arkade!!.exit!!.amountSats)
    }
}
