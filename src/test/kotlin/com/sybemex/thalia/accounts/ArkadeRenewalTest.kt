package com.sybemex.thalia.accounts

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
    private lateinit var ark: String

    // Before the app starts: onboarding done and an Arkade account "Ark" that received two payments.
    private val funded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
                runBlocking {
                    UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                    val repo = AccountRepositoryImpl()
                    ark = repo.addAccount(NewAccount.Arkade)
                    repo.renameAccount(ark, "Ark")
                    for (sats in listOf(30_000L, 20_000L)) {
                        EngineAccounts.receive(WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = ark)).address, sats)
                    }
                }
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(funded).around(compose)

    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun tap(text: String) {
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(text) and hasClickAction())[0].performClick()
    }

    private fun lastRenewal() = runBlocking { WalletHost.listAccounts(ListAccountsRequest()) }.accounts
        .single { it.account?.accountCode == ark }.arkade!!.renewal!!.lastRenewalAtUnix

    @Test
    fun receivedVtxosShowTheirRenewalAndRenewNowRenewsThem() {
        tap("Ark")
        waitFor("Renewal")
        waitFor("never")
        compose.activity.drawScreen()
        tap("Renew now")
        waitFor("never", present = false)
        assertTrue(lastRenewal() > 0)
    }
}
