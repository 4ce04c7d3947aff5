/*
 * Drives the payment and Lightning view models against a live engine under Robolectric, then polls
 * their state until the expected value appears. Before each test the engine starts in the app's
 * files directory; after each test the shared coroutine scope is cancelled and the engine is
 * stopped. Helpers build on one another: hotWallet creates an account and funds it through
 * EngineAccounts, sendReviewed runs the preview and then the send, and balanceSats refreshes the
 * accounts and converts a balance to sats.
 */
package com.sybemex.thalia.payments

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.accounts.domain.models.TransactionType
import com.sybemex.thalia.addressnotes.data.AddressNoteRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerDirectoryRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerOrderRepositoryImpl
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.lightning.data.LightningNodeRepositoryImpl
import com.sybemex.thalia.lightning.presentation.LightningNodeScreenContract
import com.sybemex.thalia.lightning.presentation.LightningNodeViewModel
import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentContract
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentViewModel
import com.sybemex.thalia.payments.data.PaymentRepositoryImpl
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.send.presentation.PreviewStatus
import com.sybemex.thalia.send.presentation.SendPreviewViewModel
import com.sybemex.thalia.send.presentation.SendViewModel
import com.sybemex.thalia.send.presentation.SendingState
import com.sybemex.thalia.send.presentation.reconstructUtxoSelection
import com.sybemex.thalia.stubs.EngineAccounts
import com.sybemex.thalia.transactions.presentation.TransactionsViewModel
import com.sybemex.thalia.ui.payments.ReceiveViewModel
import com.sybemex.thalia.ui.payments.TransferFormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    /**
     * SupervisorJob keeps one failing collector from cancelling the others. Default runs the
     * collectors on background threads, so they keep going while await blocks the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Shared by every helper; repo.accounts only reflects the engine after refreshAccounts has
     * run.
     */
    private val repo = AccountRepositoryImpl()
    private val payments = PaymentRepositoryImpl()

    // A testnet address outside this wallet (BIP173's example).
    private val external = "tb1qw508d6qejxtdg4y5r3zarvary0c5xw7kxpjzsx"

    @Before
    fun start() {
        val dataDir = ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath
        Backend.startBackend(dataDir, "", "", null, "", null)
    }

    @After
    fun stop() {
        // The scope is cancelled before the engine stops, so no collector launched by a test
        // outlives it.
        scope.cancel()
        Backend.stopBackend()
    }

    /**
     * Polls for up to 30 s, returning the first non-null result of read. Each round idles the main
     * looper so work posted to the main thread runs, and sleeps 10 ms between rounds. On timeout
     * it throws AssertionError, so the test fails rather than errors. Callers use takeIf to turn a
     * condition into null until it holds.
     */
    private fun <T : Any> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun addressOf(code: String) =
        runBlocking { WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = code)) }.address

    /** A hot wallet, funded with [sats] when more than 0; its id. */
    private fun hotWallet(sats: Long = 0): String {
        val id = runBlocking { repo.addAccount(NewAccount.HotWallet) }
        // Only a positive amount funds the account; 0 or less leaves it empty.
        if (sats > 0) EngineAccounts.receive(addressOf(id), sats)
        // The refresh makes the new account and its balance visible in repo.accounts before any
        // caller reads them.
        runBlocking { repo.refreshAccounts() }
        return id
    }

    private fun balanceSats(id: String): Long {
        runBlocking { repo.refreshAccounts() }
        // single throws when the id is missing or listed twice. The balance is in BTC, and
        // Math.round recovers whole sats from a product that lands just below them, such as
        // 59,999.99… becoming 60,000.
        return Math.round(repo.accounts.value.single { it.id == id }.balance * 1e8)
    }

    // Sent as the review route sends it: preview first, then the send view model.
    private fun sendReviewed(id: String, address: String, sats: Long): Pair<SendingState, Long> {
        val preview = SendPreviewViewModel(id, address, sats, false, FeeTarget.Normal, "", reconstructUtxoSelection(emptyList()), payments)
        // A preview that never reaches Ready fails here after 30 s, before any send starts.
        val fee = await { (preview.status.value as? PreviewStatus.Ready)?.preview?.feeSats }
        val send = SendViewModel(id, payments, SignCoordinator())
        send.send(address, sats, false, FeeTarget.Normal, "", emptyList())
        // Waits for a terminal state, either Done or Failed, and returns it paired with the
        // preview's fee.
        return await { send.state.value.takeIf { it is SendingState.Done || it is SendingState.Failed } } to fee
    }

    @Test
    fun receiveShowsAnAddressAndANewOneDiffers() {
        hotWallet()
        val vm = ReceiveViewModel(null, 0, null, repo, AddressNoteRepositoryImpl())
        val first = await { vm.uiState.value.address }
        vm.generateNewAddress()
        // takeIf keeps polling until an address differs from the first, so a still-unchanged
        // address is not taken as the new one.
        val second = await { vm.uiState.value.address?.takeIf { it != first } }
        assertNotEquals(first, second)
        // The QR payload must follow the newly generated address.
        assertEquals(second, vm.uiState.value.qrPayload)
    }

    @Test
    fun activityListsAReceivedAndASentPayment() {
        // Funding 80,000 sats and sending 20,000 to an outside address should leave one deposit
        // and one withdrawal.
        val id = hotWallet(80_000)
        sendReviewed(id, external, 20_000)
        runBlocking { repo.refreshAccounts() }
        val vm = TransactionsViewModel(repo, BrokerDirectoryRepositoryImpl(), BrokerOrderRepositoryImpl())
        // Keeps a subscriber on uiState while the test reads its value directly.
        scope.launch { vm.uiState.collect {} }
        // Waits for exactly two rows across all groups.
        val rows = await { vm.uiState.value.groups.flatMap { it.transactions }.takeIf { it.size == 2 } }
        assertEquals(setOf(TransactionType.DEPOSIT, TransactionType.WITHDRAWAL), rows.map { it.transaction.type }.toSet())
    }

    @Test
    fun aTransferOfTheWholeBalanceIsNotOverIt() {
        // 60,000 sats is 0.0006 BTC, which times 1e8 comes out just below 60,000.
        val id = hotWallet(60_000)
        val vm = TransferFormViewModel(id, repo, routeAmountSat = 60_000)
        // Waits until fromAccount is loaded, because isOverBalance only reflects the account after
        // that.
        assertEquals(false, await { vm.uiState.value.takeIf { it.fromAccount != null } }.isOverBalance)
    }

    @Test
    fun aLightningInvoiceIsPaidThroughAConnectedNode() {
        val connect = LightningNodeViewModel(LightningNodeRepositoryImpl())
        connect.sendEvent(LightningNodeScreenContract.Events.UiEvents.Scanned(
            "lnc://mailbox.example:443?phrase=alpha+bravo+charlie+delta+echo+foxtrot+golf+hotel+india+juliet&label=Home",
        ))
        // Scanning the link first stops at a Confirm step; nothing connects until ConnectConfirmed
        // is sent.
        await { connect.uiState.value.step as? LightningNodeScreenContract.UiState.Step.Confirm }
        connect.sendEvent(LightningNodeScreenContract.Events.UiEvents.ConnectConfirmed)
        // The connected node's alias must match the link's label.
        assertEquals("Home", await { connect.uiState.value.step as? LightningNodeScreenContract.UiState.Step.Connected }.node.alias)
        // Refreshes on every poll, since the node's account appears in the list asynchronously.
        val node = await { runBlocking { repo.refreshAccounts() }; repo.accounts.value.firstOrNull { it.name == "Home" } }

        // The node's channels are funded through an invoice it issued.
        val invoice = runBlocking {
            WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = node.id, amountSat = 40_000, rail = Rail.RAIL_LIGHTNING))
        }.address
        // Paying the node's own 40,000-sat invoice funds it.
        EngineAccounts.receive(invoice, 40_000)

        // The node pays an outside invoice itself.
        val pay = RemoteLightningPaymentViewModel(node.id, node.name, "lntb100u1" + "qpzry9x8gf".repeat(4), 10_000_000, payments)
        pay.sendEvent(RemoteLightningPaymentContract.Events.UiEvents.PayTapped)
        val done = await { pay.uiState.value.takeIf { it.phase == RemoteLightningPaymentContract.UiState.Phase.Done } }
        assertTrue(done.preimage.isNotEmpty())
        // Starting from 40,000 sats, a balance below 30,000 means at least 10,000 sats left the
        // node.
        assertTrue(balanceSats(node.id) < 30_000)
    }
}
