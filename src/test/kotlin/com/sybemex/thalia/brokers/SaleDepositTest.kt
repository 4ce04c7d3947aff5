/*
 * Drives a broker sale end to end through MainActivity. A RuleChain runs funded first: it starts
 * the backend, marks onboarding done, creates a hot wallet and credits it 500,000 sats, then stops
 * the backend before the compose rule launches the activity. Each test opens the wallet's Send
 * screen, places a 0.001 BTC sale through the broker repositories, puts the deposit request on the
 * clipboard and sends it through the UI. One test then confirms the sale and expects Completed.
 * The other never confirms: it watches the order list reach Settled and checks that a late confirm
 * still succeeds.
 */
package com.sybemex.thalia.brokers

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
import com.sybemex.thalia.brokers.data.BrokerOrderRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerSessionRepositoryImpl
import com.sybemex.thalia.brokers.domain.models.Beneficiary
import com.sybemex.thalia.brokers.domain.models.BrokerBuyOrderDraft
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.BrokerSellOrderDraft
import com.sybemex.thalia.brokers.domain.models.Domicile
import com.sybemex.thalia.brokers.domain.models.OrderStatus
import com.sybemex.thalia.brokers.domain.models.PaymentInstructions
import com.sybemex.thalia.brokers.domain.models.PaymentMethod
import com.sybemex.thalia.brokers.domain.models.TradeSide
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.drawScreen
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.UIConfigEntry
import com.sybemex.thalia.stubs.EngineAccounts
import com.sybemex.thalia.stubs.EngineWallet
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

/** A sale's deposit paid through MainActivity's Send (its own class: the bitcoin price it sets lasts for the process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaleDepositTest {
    /**
     * Created with the class but launched only when the rule chain reaches it, after funded has
     * written its setup.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Account code of the funded hot wallet, assigned inside funded before any test body runs;
     * placeSale and confirmOrder pass it as the sale's account.
     */
    private lateinit var wallet: String

    // Before the app starts: onboarding done and a hot wallet funded with 500,000 sats.
    private val funded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Starts the backend on the application's files directory so the setup writes
                // below have an engine to go to.
                Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
                runBlocking {
                    UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                    // addAccount returns the new account's code, which is kept for the tests.
                    wallet = AccountRepositoryImpl().addAccount(NewAccount.HotWallet)
                    // Credits 500,000 sats through the engine stub to the wallet's current receive
                    // address.
                    EngineAccounts.receive(WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = wallet)).address, 500_000)
                }
                // The setup's backend is stopped before base.evaluate(), so it is no longer
                // running when the compose rule launches MainActivity.
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    /**
     * funded is the outer rule, so its whole setup finishes before the inner compose rule starts
     * the activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(funded).around(compose)

    private fun tap(text: String) {
        // Waits up to 20 s for a clickable node with exactly this text, draws the screen, then
        // clicks the first match. The click-action filter skips a title with the same words, and
        // [0] picks the first of several buttons.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.activity.drawScreen()
        compose.onAllNodes(hasText(text) and hasClickAction())[0].performClick()
    }

    // A sale of 0.001 BTC to DFX (signed in with the wallet's address proof), which asks for it at the broker's deposit address.
    private fun placeSale(orders: BrokerOrderRepositoryImpl): BrokerOrder {
        // At 50,000 EUR per BTC, the 0.001 BTC sale is worth 50 EUR. The price stays set for the
        // rest of the process.
        EngineWallet.setPrice("EUR", 50_000.0)
        return runBlocking {
            // The address-signature session is opened for the same wallet before placeSellOrder is
            // called.
            BrokerSessionRepositoryImpl().beginAddressSignatureSession(BrokerProvider.Dfx, wallet)
            val draft = BrokerSellOrderDraft(
                0.001, "EUR", PaymentMethod.BankTransfer, wallet, "CH93 0076 2011 6238 5295 7",
                Beneficiary("Satoshi", "Nakamoto"), Domicile("Bahnhofstrasse 1", "", "8001", "Zürich", "CH"),
            )
            (orders.placeSellOrder(BrokerProvider.Dfx, draft) as ThaliaResult.Success).value
        }
    }

    // The deposit's payment request pasted into Send and sent.
    private fun payDeposit(sale: BrokerOrder) {
        // The cast throws ClassCastException if the sale's instructions are not a bitcoin deposit,
        // which fails the test at this point.
        val deposit = (sale.paymentInstructions as PaymentInstructions.BitcoinDeposit).uri
        // Puts the deposit URI on the system clipboard for Send's Paste button to read.
        compose.activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", deposit))
        tap("Paste")
        tap("Review Transaction")
        tap("Send")
        // The test only moves on once "Payment sent" shows, so the deposit is sent before the
        // broker is asked about the order.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Payment sent")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aSalesDepositIsPaidThroughSendAndTheSaleSettles() {
        // Opening the hot wallet's Send screen first leaves it ready for the paste once the sale
        // exists.
        tap("Hot Wallet")
        tap("Send")
        val orders = BrokerOrderRepositoryImpl()
        val sale = placeSale(orders)
        payDeposit(sale)
        // The confirm comes only after the deposit was sent.
        runBlocking { orders.confirmOrder(BrokerProvider.Dfx, sale.id, TradeSide.Sell, wallet) }
        // The cast fails if the listing failed, and single() fails unless exactly one order is
        // listed.
        val settled = runBlocking { orders.listOrders(BrokerProvider.Dfx) as ThaliaResult.Success }.value.orders.single()
        assertEquals(OrderStatus.Completed, settled.status)
    }

    @Test
    fun aSaleLeftUnconfirmedSettlesOnceItsDepositArrives() {
        tap("Hot Wallet")
        tap("Send")
        val orders = BrokerOrderRepositoryImpl()
        // The sale is left as the ticket's "Done" leaves it, awaiting payment; a buy left open keeps the
        // Activity tab's pending orders, and their link to all orders, on screen.
        val sale = placeSale(orders)
        // The buy's result is not checked; it only has to stay open.
        runBlocking { orders.placeBuyOrder(BrokerProvider.Dfx, BrokerBuyOrderDraft(50.0, "EUR", PaymentMethod.BankTransfer, wallet)) }
        payDeposit(sale)
        // Done leaves the send flow, and Back then returns to where the ACTIVITY tab can be
        // tapped.
        tap("Done")
        compose.onAllNodesWithContentDescription("Back")[0].performClick()
        tap("ACTIVITY")
        tap("All orders")
        // Settled has to appear even though no confirm call was made for the sale.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Settled")).fetchSemanticsNodes().isNotEmpty() }
        compose.activity.drawScreen()
        // "I've made the payment", tapped after the sale settled, is taken.
        assertTrue(runBlocking { orders.confirmOrder(BrokerProvider.Dfx, sale.id, TradeSide.Sell, wallet) } is ThaliaResult.Success)
    }
}
