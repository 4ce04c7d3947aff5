/*
 * Drives account creation, details, rename, delete and cold-wallet import through MainActivity's
 * UI, then checks the outcome by listing accounts from the engine directly. A seeding rule runs
 * outside the compose rule, so each test starts with onboarding done and a funded "Savings" hot
 * wallet. waitFor and tap wait up to 20 seconds for a matching node and act on the first one.
 * accountNames reads the engine's account names in list order, and the tests compare them against
 * expected lists.
 */
package com.sybemex.thalia.accounts

import android.Manifest
import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.UIConfigEntry
import com.sybemex.thalia.stubs.EngineAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import qrscanner.CameraFeed

/** The account jobs driven through MainActivity from the Accounts tab, on a screen tall enough to need no scrolling. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountRoutesTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    // Before the app starts: onboarding done and a "Savings" hot wallet that received 250,000 sats.
    private val funded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                Backend.startBackend(ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath, "", "", null, "", null)
                runBlocking {
                    UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                    val repo = AccountRepositoryImpl()
                    // addAccount returns the new account's code, which both renameAccount and the
                    // receive-address lookup need.
                    val code = repo.addAccount(NewAccount.HotWallet)
                    repo.renameAccount(code, "Savings")
                    // 250,000 sats are 0.0025 BTC, the value the first test waits for and the one
                    // the details screen shows as 0.00250000 BTC.
                    EngineAccounts.receive(WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = code)).address, 250_000)
                }
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(funded).around(compose)

    private fun waitFor(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // useUnmergedTree lets the matcher reach text and descriptions held by children of merged
        // nodes, such as a button's icon or label.
        compose.waitUntil(20_000) { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher, useUnmergedTree = true)[0]
    }

    private fun tap(text: String, substring: Boolean = false) {
        // Requiring a click action picks the clickable node carrying the text, not a plain label
        // with the same text. tap searches the merged tree, where a button's text belongs to the
        // button itself.
        val matcher = hasText(text, substring) and hasClickAction()
        compose.waitUntil(20_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(matcher)[0].performClick()
    }

    /**
     * The !! fails if a listed entry has no account. Names come back in the engine's order, so
     * each expected list fixes the order as well as the content.
     */
    private fun accountNames() = runBlocking { WalletHost.listAccounts(ListAccountsRequest()) }.accounts.map { it.account!!.name }

    @Test
    fun theListShowsTheBalanceAndTheSheetAddsAHotWallet() {
        waitFor(hasText("0.0025", substring = true))
        // The Bitcoin section's add button → Bitcoin Savings → Hot Wallet → consent → create.
        waitFor(hasContentDescription("Add")).performClick()
        tap("Bitcoin Savings")
        tap("Hot Wallet")
        // Creating stays off until the backup consent is ticked.
        tap("I understand I am responsible", substring = true)
        tap("Create account")
        // The new account keeps its default name "Hot Wallet" and is listed after the seeded
        // "Savings".
        compose.waitUntil(20_000) { accountNames() == listOf("Savings", "Hot Wallet") }
        waitFor(hasText("Hot Wallet"))
    }

    @Test
    fun detailsRenameRefusesAnEmptyNameAndDeleteRemovesTheAccount() {
        tap("Savings")
        waitFor(hasText("0.00250000 BTC"))
        waitFor(hasText("Received", substring = true))

        tap("Rename")
        // A name of two spaces must leave Save disabled, so a name of only blanks is refused as
        // well as an empty one.
        waitFor(hasSetTextAction()).performTextReplacement("  ")
        compose.onAllNodes(hasText("Save") and hasClickAction())[0].assertIsNotEnabled()
        waitFor(hasSetTextAction()).performTextReplacement("Daily")
        tap("Save")
        compose.waitUntil(20_000) { accountNames() == listOf("Daily") }

        tap("Delete")
        // The delete confirmation is given the account's current name, "Daily", typed into its
        // text field before "Delete account" is tapped.
        waitFor(hasSetTextAction()).performTextReplacement("Daily")
        tap("Delete account")
        compose.waitUntil(20_000) { accountNames().isEmpty() }
        // With no accounts left, the list shows its empty-state prompt.
        waitFor(hasText("Start with a Hot Wallet"))
    }

    // 320dp wide: under Robolectric, a dialog holding a text field never settles on a wider window.
    @Test
    @Config(qualifiers = "w320dp-h1400dp")
    fun aBareXpubAsksForTheFingerprintAndAddsTheColdWallet() {
        // Granted up front so the scanner screen can open without stopping on a camera permission
        // request.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        waitFor(hasContentDescription("Add")).performClick()
        tap("Bitcoin Savings")
        tap("Cold Wallet")
        tap("Import airgapped export")
        waitFor(hasText("Scan air-gapped wallet"))
        // CameraFeed.show hands the scanner this payload as a scan result. The test then expects
        // the app to ask for a master fingerprint next.
        CameraFeed.show("tpubD6NzVbkrYhZ4XgiXtGrdW5XDAPFCL9h7we1vwNCpn8tGbBcgfVYjXyhWo4E1xkh56hjod1RhGjxbaTLV3X4FyWuejifB9jusQ46QzG87VKp")
        waitFor(hasText("Enter master fingerprint"))
        waitFor(hasSetTextAction()).performTextReplacement("73c5da0a")
        tap("Confirm")
        tap("Add Cold Wallet")
        compose.waitUntil(20_000) { accountNames() == listOf("Savings", "Cold Wallet") }
        val signer = runBlocking { WalletHost.listAccounts(ListAccountsRequest()) }.accounts.last().account!!.signers.single()
        // The fingerprint typed by hand must end up as the root fingerprint of the cold wallet's
        // single signer, read back as hex.
        assertEquals("73c5da0a", signer.rootFingerprint.hex())
    }
}
