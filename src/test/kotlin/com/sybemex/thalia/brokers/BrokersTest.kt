/*
 * Drives the broker sign-in, buy, sell, order-cancel and support-sheet flows through their view
 * models and repositories. Before each test, the engine is started with a EUR price and a fresh
 * hot wallet. One BrokerSessionManager, built over the shared repositories, is handed to every
 * view model that needs it. View models are driven by sending UI events and polling their state
 * with await, which also advances the main looper's clock. Only the support sheet is rendered,
 * through createComposeRule.
 */
package com.sybemex.thalia.brokers

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.data.BrokerAccountCreation
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.brokers.data.BrokerDirectoryRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerOrderRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerSessionRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerTradeRepositoryImpl
import com.sybemex.thalia.brokers.domain.models.BrokerBuyOrderDraft
import com.sybemex.thalia.brokers.domain.models.BrokerProvider
import com.sybemex.thalia.brokers.domain.models.OrderField
import com.sybemex.thalia.brokers.domain.models.OrderStatus
import com.sybemex.thalia.brokers.domain.models.PaymentMethod
import com.sybemex.thalia.brokers.domain.models.isEstablished
import com.sybemex.thalia.brokers.presentation.BrokerBuyScreenContract
import com.sybemex.thalia.brokers.presentation.BrokerBuyViewModel
import com.sybemex.thalia.brokers.presentation.BrokerOrderDetailScreenContract
import com.sybemex.thalia.brokers.presentation.BrokerOrderDetailViewModel
import com.sybemex.thalia.brokers.presentation.BrokerOrderHistoryScreenContract
import com.sybemex.thalia.brokers.presentation.BrokerOrderHistoryViewModel
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract
import com.sybemex.thalia.brokers.presentation.BrokerSellViewModel
import com.sybemex.thalia.brokers.presentation.BrokerSessionManager
import com.sybemex.thalia.brokers.presentation.BrokerSignInScreenContract
import com.sybemex.thalia.brokers.presentation.BrokerSignInViewModel
import com.sybemex.thalia.brokers.presentation.models.BuyStep
import com.sybemex.thalia.brokers.presentation.models.SellStep
import com.sybemex.thalia.brokers.presentation.models.StepValidation
import com.sybemex.thalia.brokers.presentation.models.OrderHistory
import com.sybemex.thalia.brokers.presentation.ui.BrokerSupport
import com.sybemex.thalia.brokers.presentation.ui.BrokerSupportSheet
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.stubs.EngineBrokers
import com.sybemex.thalia.stubs.EngineWallet
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

// The broker flows' view models, wired as BrokerRoutes wires them, over the engine's stand-in.
@RunWith(RobolectricTestRunner::class)
class BrokersTest {
    /**
     * Only the support-sheet test composes anything; the other tests drive view models directly.
     */
    @get:Rule
    val compose = createComposeRule()

    private val accounts = AccountRepositoryImpl()
    private val sessions = BrokerSessionRepositoryImpl()
    private val trades = BrokerTradeRepositoryImpl()
    private val orders = BrokerOrderRepositoryImpl()
    /**
     * Shared by all the view models of a test, so the providers loaded through it are seen by each
     * of them.
     */
    private val manager = BrokerSessionManager(accounts, BrokerDirectoryRepositoryImpl(), sessions, trades)
    /**
     * Code of the hot wallet created in start(). Buys deliver to it, and the cancel test opens its
     * address-signature session for it.
     */
    private lateinit var wallet: String

    @Before
    fun start() {
        Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
        // The price is set before any quote is requested.
        EngineWallet.setPrice("EUR", 50_000.0)
        wallet = runBlocking { accounts.addAccount(NewAccount.HotWallet) }
    }

    @After
    fun stop() = Backend.stopBackend()

    /**
     * Each round advances the main looper's clock by 100 ms, so delayed main-thread work runs. It
     * gives up after 30 seconds of wall time.
     */
    private fun <T : Any> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // Moves the main looper's clock on too, so the quote debounce runs out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun signInRefusesAWrongCodeAndAcceptsTheLoggedOne() {
        runBlocking { manager.refreshProviders() }
        val vm = BrokerSignInViewModel(BrokerProvider.Pocket, manager, sessions)
        vm.sendEvent(BrokerSignInScreenContract.Events.UiEvents.EmailChanged("satoshi@example.com"))
        vm.sendEvent(BrokerSignInScreenContract.Events.UiEvents.CodeRequested)
        await { vm.uiState.value.takeIf { it.step == BrokerSignInScreenContract.Step.Code } }
        // The one-time code is taken as the last six characters of the last log line under
        // EngineBrokers.LOG_TAG.
        val code = ShadowLog.getLogsForTag(EngineBrokers.LOG_TAG).last().msg.takeLast(6)
        // Choosing between two fixed values guarantees the wrong code never equals the logged one.
        val wrong = if (code == "000000") "111111" else "000000"

        vm.sendEvent(BrokerSignInScreenContract.Events.UiEvents.CodeChanged(wrong))
        vm.sendEvent(BrokerSignInScreenContract.Events.UiEvents.CodeSubmitted)
        await { vm.uiState.value.takeIf { it.codeFailed } }

        vm.sendEvent(BrokerSignInScreenContract.Events.UiEvents.CodeChanged(code))
        vm.sendEvent(BrokerSignInScreenContract.Events.UiEvents.CodeSubmitted)
        // Waits up to 10 seconds for the view model's first one-time event, then checks the
        // session on the repository.
        runBlocking { withTimeout(10_000) { vm.oneTimeEvents.first() } }
        val status = runBlocking { sessions.sessionStatus(BrokerProvider.Pocket, false) }
        assertTrue((status as ThaliaResult.Success).value.isEstablished)
    }

    @Test
    fun aBuyGoesFromAmountToSuccessAndDeliversToTheAccount() {
        val vm = BrokerBuyViewModel(BrokerProvider.Dfx, manager, trades, orders, BrokerAccountCreation(accounts))
        vm.sendEvent(BrokerBuyScreenContract.UiEvents.Entered)
        await { vm.uiState.value as? BrokerBuyScreenContract.UiState.Ready }
        vm.sendEvent(BrokerBuyScreenContract.UiEvents.AmountChanged("100"))
        // The quote kept here sets the expected delivery: the wallet's balance must later equal
        // its estimatedTargetAmount.
        val quoted = await { (vm.uiState.value as BrokerBuyScreenContract.UiState.Ready).takeIf { it.quote != null } }
        vm.sendEvent(BrokerBuyScreenContract.UiEvents.ContinueTapped)
        // The only account is preselected; Confirm places the order.
        await { (vm.uiState.value as BrokerBuyScreenContract.UiState.Ready).takeIf { it.step == BuyStep.DeliveryAccount } }
        vm.sendEvent(BrokerBuyScreenContract.UiEvents.ContinueTapped)
        await { (vm.uiState.value as BrokerBuyScreenContract.UiState.Ready).takeIf { it.step == BuyStep.Payment } }
        // PaidTapped moves the flow from Payment to Success.
        vm.sendEvent(BrokerBuyScreenContract.UiEvents.PaidTapped)
        await { (vm.uiState.value as BrokerBuyScreenContract.UiState.Ready).takeIf { it.step == BuyStep.Success } }

        val history = BrokerOrderHistoryViewModel(manager, orders)
        history.sendEvent(BrokerOrderHistoryScreenContract.Events.UiEvents.Entered)
        // Exactly one order must be listed, the buy just placed.
        val listed = await { (history.uiState.value.history as? OrderHistory.Loaded)?.orders?.singleOrNull() }
        assertEquals(OrderStatus.Completed, listed.status)
        // The accounts are refreshed so the balance read next includes the delivery.
        runBlocking { accounts.refreshAccounts() }
        assertEquals(quoted.quote!!.estimatedTargetAmount, accounts.accounts.value.single { it.id == wallet }.balance, 1e-9)
    }

    @Test
    fun aSellReachesReviewAfterARefusedField() {
        val vm = BrokerSellViewModel(BrokerProvider.Dfx, manager, trades, orders)
        fun ready() = vm.uiState.value as? BrokerSellScreenContract.UiState.Ready
        fun send(vararg events: BrokerSellScreenContract.UiEvents) = events.forEach(vm::sendEvent)
        send(BrokerSellScreenContract.UiEvents.Entered)
        await { ready() }
        // Typed in euros first: converted at the broker's rate, then quoted.
        send(BrokerSellScreenContract.UiEvents.FiatAmountChanged("100"))
        await { ready()?.takeIf { it.quote != null } }
        // Two Continue taps pass the amount step and the step after it, landing on PayoutIban.
        send(BrokerSellScreenContract.UiEvents.ContinueTapped, BrokerSellScreenContract.UiEvents.ContinueTapped)
        await { ready()?.takeIf { it.step == SellStep.PayoutIban } }
        // The names are entered after the IBAN step's Continue, and one more Continue then leads
        // to Domicile.
        send(BrokerSellScreenContract.UiEvents.PayoutIbanChanged("CH93 0076 2011 6238 5295 7"), BrokerSellScreenContract.UiEvents.ContinueTapped)
        send(BrokerSellScreenContract.UiEvents.FirstNamesChanged("Satoshi"), BrokerSellScreenContract.UiEvents.LastNamesChanged("Nakamoto"))
        send(BrokerSellScreenContract.UiEvents.ContinueTapped)
        await { ready()?.takeIf { it.step == SellStep.Domicile } }
        send(
            BrokerSellScreenContract.UiEvents.StreetChanged("Bahnhofstrasse 1"),
            BrokerSellScreenContract.UiEvents.PostalCodeChanged("8001"),
            BrokerSellScreenContract.UiEvents.TownChanged("Zürich"),
            BrokerSellScreenContract.UiEvents.CountryChanged("Switzerland"),
            BrokerSellScreenContract.UiEvents.ContinueTapped,
        )
        // A full country name is refused on the Country field alone, and the step stays at
        // Domicile.
        val refused = await { ready()?.validation as? StepValidation.Refused }
        assertEquals(setOf(OrderField.Country), refused.fieldErrors.keys)
        assertEquals(SellStep.Domicile, ready()!!.step)

        // The two-letter code "CH" is accepted, and the flow reaches Review.
        send(BrokerSellScreenContract.UiEvents.CountryChanged("CH"), BrokerSellScreenContract.UiEvents.ContinueTapped)
        await { ready()?.takeIf { it.step == SellStep.Review } }
    }

    @Test
    fun anOpenOrderIsCancelled() {
        // The session is opened for the wallet first, so the order can be placed through the
        // repository without the sign-in flow.
        runBlocking { sessions.beginAddressSignatureSession(BrokerProvider.Dfx, wallet) }
        val placed = runBlocking {
            // A 50 EUR buy paid by bank transfer and delivered to the hot wallet.
            orders.placeBuyOrder(BrokerProvider.Dfx, BrokerBuyOrderDraft(50.0, "EUR", PaymentMethod.BankTransfer, wallet, "", false))
        } as ThaliaResult.Success
        val vm = BrokerOrderDetailViewModel(BrokerProvider.Dfx, placed.value.id, manager, orders)
        vm.sendEvent(BrokerOrderDetailScreenContract.Events.UiEvents.Entered)
        // cancellable being true shows the order is open before CancelTapped is sent.
        await { (vm.uiState.value as? BrokerOrderDetailScreenContract.UiState.Loaded)?.takeIf { it.cancellable } }
        vm.sendEvent(BrokerOrderDetailScreenContract.Events.UiEvents.CancelTapped)
        val cancelled = await {
            (vm.uiState.value as? BrokerOrderDetailScreenContract.UiState.Loaded)?.takeIf { it.order.status == OrderStatus.Cancelled }
        }
        // Once the order is Cancelled, it is no longer cancellable.
        assertFalse(cancelled.cancellable)
    }

    @Test
    fun theSupportSheetListsTheBrokersLinks() {
        runBlocking { manager.refreshProviders() }
        val dfx = manager.provider(BrokerProvider.Dfx)!!
        // Only the sheet is composed, given DFX's display name and support links, with a dismiss
        // that does nothing.
        compose.setContent { BrokerSupportSheet(BrokerSupport(dfx.displayName, dfx.supportLinks), onDismiss = {}) }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("How can we help you?")).fetchSemanticsNodes().isNotEmpty() }
        // An empty link list would let the forEach below pass without checking anything, so the
        // list must be non-empty.
        assertTrue(dfx.supportLinks.isNotEmpty())
        dfx.supportLinks.forEach { compose.onNodeWithText(it.label).assertExists() }
    }
}
