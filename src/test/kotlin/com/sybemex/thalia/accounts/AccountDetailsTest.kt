package com.sybemex.thalia.accounts

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.data.AccountValueHistoryRepositoryImpl
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.arkade.presentation.ArkadeViewModel
import com.sybemex.thalia.chainsync.data.ChainSyncRepositoryImpl
import com.sybemex.thalia.core.data.BitcoinPriceRepositoryImpl
import com.sybemex.thalia.core.data.uiconfig.UIConfigRepositoryImpl
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.data.NotificationClient
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.stubs.EngineAccounts
import com.sybemex.thalia.ui.accounts.AccountDetailsScreen
import com.sybemex.thalia.viewmodel.AccountsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountDetailsTest {
    @get:Rule
    val compose = createComposeRule()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val repo = AccountRepositoryImpl()
    private var backs = 0

    @Before
    fun start() {
        Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
        runBlocking { repo.addAccount(NewAccount.HotWallet) }
        val code = repo.accounts.value.single().id
        val address = runBlocking { WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = code)) }.address
        EngineAccounts.receive(address, 250_000)
        val bus = NotificationBus(NotificationClient()).also { it.start(scope) }
        val uiConfig = UIConfigRepositoryImpl().also { runBlocking { it.start() } }
        val vm = AccountsViewModel(repo, bus, BitcoinPriceRepositoryImpl(), ChainSyncRepositoryImpl(bus.events), uiConfig)
        compose.setContent {
            AccountDetailsScreen(
                accountId = code, accountsVm = vm,
                onBack = { backs++ }, onSend = {}, onReceive = {}, onTransfer = {}, onSendAddress = {},
                onTransactionDetail = {}, onTransactions = {},
                historyRepository = AccountValueHistoryRepositoryImpl(), arkadeViewModel = ArkadeViewModel(repo),
            )
        }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Rename")).fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun stop() {
        scope.cancel()
        Backend.stopBackend()
    }

    private fun awaitField() =
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun showsBalanceAndHistory() {
        compose.onNodeWithText("0.00250000 BTC").assertExists()
        compose.onNodeWithText("Received", substring = true).assertExists()
        compose.onNodeWithText("No history yet").assertDoesNotExist()
        compose.onNodeWithText("No transactions yet").assertDoesNotExist()
    }

    @Test
    fun renameRefusesAnEmptyNameAndRenames() {
        compose.onNodeWithText("Rename").performScrollTo().performClick()
        awaitField()
        compose.onNode(hasSetTextAction()).performTextReplacement("  ")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement("Daily")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(10_000) { repo.accounts.value.single().name == "Daily" }
    }

    @Test
    fun deleteRemovesTheAccount() {
        compose.onNodeWithText("Delete").performScrollTo().performClick()
        awaitField()
        compose.onNode(hasSetTextAction()).performTextReplacement("Hot Wallet")
        compose.onNodeWithText("Delete account").performClick()
        compose.waitUntil(10_000) { repo.accounts.value.isEmpty() }
        assertTrue(repo.accounts.value.isEmpty())
        assertEquals(1, backs)
    }
}
