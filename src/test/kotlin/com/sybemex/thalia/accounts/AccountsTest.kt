/*
 * Exercises the accounts layer without any UI: view models and repositories run against an engine
 * that is started before each test and stopped after it. Work runs on a Default-dispatcher scope
 * and on the main looper. For that reason, await idles Robolectric's main looper and polls a
 * reader until it returns non-null or 30 seconds pass. The tests cover adding a hot wallet and a
 * three-signer vault, value history built from received payments, and an Arkade unilateral exit
 * stepped through its states by mining blocks.
 */
package com.sybemex.thalia.accounts

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.data.AccountValueHistoryRepositoryImpl
import com.sybemex.thalia.accounts.data.SignerEnrollmentRepositoryImpl
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.accounts.presentation.AddAccountSheetContract
import com.sybemex.thalia.accounts.presentation.AddAccountSheetViewModel
import com.sybemex.thalia.accounts.presentation.MultisigEnrollmentPhase
import com.sybemex.thalia.accounts.presentation.MultisigEnrollmentViewModel
import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.arkade.presentation.ArkadeViewModel
import com.sybemex.thalia.chainsync.data.ChainSyncRepositoryImpl
import com.sybemex.thalia.core.data.BitcoinPriceRepositoryImpl
import com.sybemex.thalia.core.data.uiconfig.UIConfigRepositoryImpl
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.data.NotificationClient
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.AirgappedExportOrigin
import com.sybemex.thalia.protobuf.ExitKind
import com.sybemex.thalia.protobuf.ExitState
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.stubs.EngineAccounts
import com.sybemex.thalia.stubs.EngineWallet
import com.sybemex.thalia.viewmodel.AccountsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * SupervisorJob keeps one failing child from cancelling the others. The scope is cancelled in
     * stop(), so the sources started in accountsViewModel end with the test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val repo = AccountRepositoryImpl()

    @Before
    fun start() {
        val dataDir = ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath
        Backend.startBackend(dataDir, "", "", null, "", null)
    }

    @After
    fun stop() {
        // The scope is cancelled before the engine stops, so the collectors on the scope end
        // first.
        scope.cancel()
        Backend.stopBackend()
    }

    /**
     * Returns the first non-null value of read. Idling the main looper each round runs work posted
     * to the main thread, which does not run on its own under Robolectric.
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

    // Wired as NavGraph builds it, over the app's own repositories.
    private fun accountsViewModel(): AccountsViewModel {
        // Each dependency is started before the view model receives it. The notification and price
        // sources run on the test scope and end with it.
        val bus = NotificationBus(NotificationClient()).also { it.start(scope) }
        val prices = BitcoinPriceRepositoryImpl().also { it.start(scope) }
        val uiConfig = UIConfigRepositoryImpl().also { runBlocking { it.start() } }
        // ChainSyncRepositoryImpl is given the bus's event stream, so it reads the same
        // notifications the bus receives.
        return AccountsViewModel(repo, bus, prices, ChainSyncRepositoryImpl(bus.events), uiConfig)
    }

    @Test
    fun addingAHotWalletAndA2of3LandsThemInTheList() {
        val sheet = AddAccountSheetViewModel(repo)
        // The sheet adds the account asynchronously, so the await waits until the repository's
        // list holds exactly one account.
        sheet.sendEvent(AddAccountSheetContract.Events.UiEvents.HotWalletConfirmed)
        await { repo.accounts.value.singleOrNull() }

        // The vault wizard is created with the network tbtc and the name "Family vault", then
        // waits in CollectingSigner for an export.
        val wizard = MultisigEnrollmentViewModel(repo, SignerEnrollmentRepositoryImpl(), "tbtc", "Family vault", SavedStateHandle())
        await { wizard.phase.value as? MultisigEnrollmentPhase.CollectingSigner }
        wizard.onSlotAirgap(AirgappedExport("tpubA", byteArrayOf(1, 2, 3, 4), "m/48'/1'/0'/2'", AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_BARE_XPUB))
        // The phase reaching CollectingSigner with slotIndex 1 shows the first export was taken
        // before the second one is sent.
        await { (wizard.phase.value as? MultisigEnrollmentPhase.CollectingSigner)?.takeIf { it.slotIndex == 1 } }
        wizard.onSlotAirgap(AirgappedExport("tpubB", byteArrayOf(5, 6, 7, 8), "m/48'/1'/0'/2'", AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_BARE_XPUB))
        await { wizard.phase.value as? MultisigEnrollmentPhase.Done }

        // Destructuring needs at least two accounts. Here the list's order matches the order of
        // creation.
        val (hot, vault) = repo.accounts.value
        assertEquals("Hot Wallet", hot.name)
        assertEquals("Family vault", vault.name)
        // Only two airgapped exports were supplied, so the leading software signer is one the
        // wizard added itself.
        assertEquals(
            listOf(SignerType.SIGNER_TYPE_SOFTWARE, SignerType.SIGNER_TYPE_AIRGAPPED, SignerType.SIGNER_TYPE_AIRGAPPED),
            vault.backendAccount!!.signers.map { it.type },
        )
    }

    @Test
    fun valueHistoryFollowsTheAccountsPayments() {
        // At 50,000 USD per BTC, the final 150,000 sats (0.0015 BTC) are worth 75.0 USD, the last
        // point's value.
        EngineWallet.setPrice("USD", 50_000.0)
        runBlocking { repo.addAccount(NewAccount.HotWallet) }
        val code = repo.accounts.value.single().id
        EngineAccounts.receive(addressOf(code), 100_000)
        EngineAccounts.receive(addressOf(code), 50_000)

        // The range from 0 to Long.MAX_VALUE spans every timestamp. The points carry running
        // balances, 100,000 then 150,000 sats, not the individual payment amounts.
        val points = runBlocking { AccountValueHistoryRepositoryImpl().fetch(code, "USD", 0, Long.MAX_VALUE) }
        val values = (points as ThaliaResult.Success).value
        assertEquals(listOf(100_000L, 150_000L), values.map { it.balanceSat })
        assertEquals(75.0, values.last().value, 1e-9)
    }

    @Test
    fun arkadeExitMovesThroughItsStates() {
        runBlocking {
            // Arkade is added first, so the destructured pair is (Arkade account, hot wallet).
            repo.addAccount(NewAccount.Arkade)
            repo.addAccount(NewAccount.HotWallet)
        }
        val (ark, savings) = repo.accounts.value
        // 80,000 sats fund the Arkade account. The exit later moves all of it, 0.0008 BTC, to the
        // hot wallet.
        EngineAccounts.receive(addressOf(ark.id), 80_000)
        // The accounts list re-reads on the engine's exit notifications, as in the app.
        accountsViewModel()
        val arkade = ArkadeViewModel(repo)
        fun exitState() = repo.accounts.value.first { it.id == ark.id }.arkadeDetails?.exit?.state
        fun awaitExit(state: ExitState) = await { exitState()?.takeIf { it == state } }

        val destination = runBlocking { arkade.getReceiveAddress(savings.id) }
        // A unilateral exit waits first for one confirmation and then for the CSV delay before it
        // can be swept. Each mine call moves it on by one stage.
        arkade.startExit(ark.id, ExitKind.EXIT_KIND_UNILATERAL, destination, 0)
        awaitExit(ExitState.EXIT_STATE_UNILATERAL_WAITING_CONFIRMATIONS)
        EngineAccounts.mine(1)
        awaitExit(ExitState.EXIT_STATE_UNILATERAL_WAITING_CSV)
        // Mining EXIT_CSV_BLOCKS more blocks after the confirmation makes the exit ready to sweep.
        EngineAccounts.mine(EngineAccounts.EXIT_CSV_BLOCKS)
        awaitExit(ExitState.EXIT_STATE_UNILATERAL_READY_TO_SWEEP)

        arkade.completeExit(ark.id)
        awaitExit(ExitState.EXIT_STATE_COMPLETED)
        // balance is in BTC: the 80,000 sats arrive in full as 0.0008, with no deduction from the
        // exit.
        assertEquals(0.0008, repo.accounts.value.first { it.id == savings.id }.balance, 1e-12)
        // inFlight must be false again once completeExit has finished.
        assertFalse(arkade.inFlight.value)
    }
}
