/*
 * Drives the Receive, Send, scan, transfer and Lightning flows through MainActivity's UI and
 * checks each against the engine's stored state. A RuleChain runs funded first. It starts the
 * backend, marks onboarding done, creates two hot wallets (one renamed Savings), connects a
 * Lightning node, funds the node and the wallet, and stops the backend before the compose rule
 * launches the activity. Helpers handle waiting, tapping, clipboard pasting, keypad entry and
 * reading the QR back from drawn pixels. balanceAndLastFee reads figures straight from WalletHost,
 * so each test can compare UI actions with engine numbers.
 */
package com.sybemex.thalia.payments

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.drawScreen
import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.platform.LightningHost
import com.sybemex.thalia.platform.UIConfigHost
import com.sybemex.thalia.platform.WalletHost
import com.sybemex.thalia.protobuf.ConnectNodeRequest
import com.sybemex.thalia.protobuf.GetNoteRequest
import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.LNCConnector
import com.sybemex.thalia.protobuf.ListAccountsRequest
import com.sybemex.thalia.protobuf.TxType
import com.sybemex.thalia.protobuf.SetNoteRequest
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.UIConfigEntry
import com.sybemex.thalia.stubs.EngineAccounts
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import qrscanner.CameraFeed

/** The payment jobs driven through MainActivity from the Accounts tab, on a screen tall enough to need no scrolling. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentRoutesTest {
    /**
     * Created with the class but launched only after funded's setup.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    private val repo = AccountRepositoryImpl()
    /**
     * Account codes of the funded hot wallet, Savings and Home Node, all assigned inside funded.
     * Reading one before funded runs throws UninitializedPropertyAccessException.
     */
    private lateinit var wallet: String
    private lateinit var savings: String
    private lateinit var node: String

    // A testnet address outside this wallet (BIP173's example).
    private val external = "tb1qw508d6qejxtdg4y5r3zarvary0c5xw7kxpjzsx"

    // Before the app starts: onboarding done, a hot wallet funded with 500,000 sats (at an address labelled
    // "Salary"), an empty "Savings" and a connected Lightning node "Home Node" holding 40,000 sats.
    private val funded = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val dataDir = ApplicationProvider.getApplicationContext<Context>().filesDir.absolutePath
                // This backend runs only for the setup and is stopped before base.evaluate().
                Backend.startBackend(dataDir, "", "", null, "", null)
                runBlocking {
                    UIConfigHost.setUIConfig(SetUIConfigRequest(listOf(UIConfigEntry("onboarding.completed", "true"))))
                    wallet = repo.addAccount(NewAccount.HotWallet)
                    // The second hot wallet becomes Savings, the account that the Transfer and
                    // Lightning receive tests look for.
                    savings = repo.addAccount(NewAccount.HotWallet)
                    repo.renameAccount(savings, "Savings")
                    val phrase = "alpha bravo charlie delta echo foxtrot golf hotel india juliet"
                    LightningHost.connectNode(ConnectNodeRequest(LNCConnector(phrase, "mailbox.example:443", "Home Node")))
                    // Looks up the node's account code by name; single throws unless exactly one
                    // account is called Home Node.
                    node = WalletHost.listAccounts(ListAccountsRequest()).accounts.single { it.account?.name == "Home Node" }.account!!.accountCode
                }
                // The node's channels are funded through an invoice it issued (before the wallet, whose payment
                // is then the newest).
                EngineAccounts.receive(addressOf(node, 40_000), 40_000)
                // A fresh receive address of the wallet, labelled Salary before the 500,000 sats
                // arrive at it.
                val salary = addressOf(wallet)
                runBlocking { WalletHost.setNote(SetNoteRequest(accountCode = wallet, address = salary, note = "Salary")) }
                EngineAccounts.receive(salary, 500_000)
                // Stopped before the compose rule launches MainActivity.
                Backend.stopBackend()
                base.evaluate()
            }
        }
    }

    /**
     * funded is the outer rule, so its setup finishes before the activity launches.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(funded).around(compose)

    /**
     * Asks the engine for a receive address or invoice. amountSat defaults to 0 and is 40,000 only
     * for the node, which receives by invoice.
     */
    private fun addressOf(code: String, sats: Long = 0) =
        runBlocking { WalletHost.getReceiveAddress(GetReceiveAddressRequest(accountCode = code, amountSat = sats)) }.address

    // Waits for [matcher] on screen, then draws the screen as a device would.
    private fun waitFor(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // useUnmergedTree = true matches text held by child nodes that a merged clickable parent
        // would hide from the default tree.
        compose.waitUntil(20_000) { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.activity.drawScreen()
        // When several nodes fit, the first match is returned.
        return compose.onAllNodes(matcher, useUnmergedTree = true)[0]
    }

    /**
     * Unlike tapButton, this matches any node with the text in the unmerged tree, clickable or
     * not.
     */
    private fun tap(text: String) = waitFor(hasText(text)).performClick()

    // The clickable node holding [text] (a button, not a title of the same words).
    private fun tapButton(text: String) {
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(text) and hasClickAction())[0].performClick()
    }

    private fun paste(text: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Sets the text on the system clipboard for Send's Paste button to read.
        context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", text))
        tap("Paste")
    }

    // The account's balance and the fee of its last send, as the engine holds them.
    private fun balanceAndLastFee(code: String): Pair<Long, Long> {
        // single throws unless exactly one account has this code.
        val account = runBlocking { WalletHost.listAccounts(ListAccountsRequest()) }.accounts.single { it.account?.accountCode == code }
        // Returns confirmedBalance and the on-chain fee of the last TX_TYPE_SEND in the
        // transaction list. The fee is 0 when there is no send or the send has no on-chain part.
        return account.confirmedBalance to (account.transactions.lastOrNull { it.txType == TxType.TX_TYPE_SEND }?.onchainTx?.feeSats ?: 0)
    }

    // Review → Send → broadcasting → success.
    private fun confirmAndAwaitSuccess() {
        // Both steps click buttons, so a title with the same words is never hit.
        tapButton("Review Transaction")
        tapButton("Send")
        waitFor(hasText("Payment sent"))
    }

    // Accounts → an account's details → one of its actions.
    private fun openAccountAction(action: String, account: String = "Hot Wallet") {
        // Waits for the Accounts tab, then taps the account row, which is Hot Wallet unless
        // another account is named.
        waitFor(hasText("ACCOUNTS"))
        tap(account)
        tap(action)
    }

    // Receive → Request → the amount's keys → the QR for it.
    private fun requestAmount(keys: String) {
        tap("Request")
        // Each character is one keypad tap, so "25000" taps 2, 5, 0, 0, 0.
        for (key in keys) tap(key.toString())
        tap("Generate QR Code")
        // The amount shows in a line containing "sats requested", matched as a substring.
        waitFor(hasText("sats requested", substring = true))
    }

    /**
     * Reads the first text of the receive_address node once it contains prefix: tb1 for a testnet
     * on-chain address, lntb for a testnet Lightning invoice.
     */
    private fun shownAddress(prefix: String = "tb1"): String =
        waitFor(hasTestTag("receive_address") and hasText(prefix, substring = true))
            .fetchSemanticsNode().config.getOrNull(SemanticsProperties.Text)!!.first().text

    // The QR code the screen draws, read back from the drawn content view.
    private fun drawnQrCode(): String {
        compose.waitForIdle()
        // drawScreen returns the bitmap of what the content view drew.
        val bitmap = compose.activity.drawScreen()
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // ZXing decodes the QR from the ARGB pixels. decode throws NotFoundException when no code
        // is found, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun receiveShowsAnAddressAndSavesItsLabel() {
        openAccountAction("Receive")
        val address = shownAddress()
        // The drawn QR must encode exactly the shown address, with no scheme or amount.
        assertEquals(address, drawnQrCode())
        tap("Label this address")
        waitFor(hasSetTextAction()).performTextReplacement("Rent")
        tap("Save label")
        waitFor(hasText("Rent"))
        // The label is also checked in the engine's note for this address of the wallet, not only
        // on screen.
        val note = runBlocking { WalletHost.getNote(GetNoteRequest(accountCode = wallet, address = address)) }.note
        assertEquals("Rent", note)
    }

    @Test
    fun aRequestedAmountReachesTheSharedPayload() {
        openAccountAction("Receive")
        requestAmount("25000")
        val address = shownAddress()
        tap("Share")
        // The started activity is a chooser whose EXTRA_INTENT holds the share intent, and that
        // intent carries the text.
        val shared = shadowOf(compose.activity.application).nextStartedActivity
            .getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        // 25,000 sats is 0.00025000 BTC, written with eight decimals in the BIP21 amount.
        assertEquals("bitcoin:$address?amount=0.00025000", shared)
    }

    @Test
    fun sendRefusesAnInvalidAddressAndTooMuchAndSendsAValidRequest() {
        openAccountAction("Send")
        paste("tb1qnotanaddress")
        // An invalid address is refused with a dialog that OK closes.
        waitFor(hasText("Invalid address"))
        tap("OK")

        paste("bitcoin:$external?amount=0.01")
        // 0.01 BTC is 1,000,000 sats, more than the 500,000 the wallet holds.
        waitFor(hasText("Exceeds available balance"))

        // A request's amount takes the place of Send max.
        tap("Send max")
        paste("bitcoin:$external?amount=0.001")
        // Sends 100,000 sats (0.001 BTC) through review.
        confirmAndAwaitSuccess()
        val (balance, fee) = balanceAndLastFee(wallet)
        assertTrue(fee > 0)
        // The balance is 500,000 less 100,000 less the fee; for example, a fee of 141 would leave
        // 399,859.
        assertEquals(500_000 - 100_000 - fee, balance)
        // No incoming-payment toast for the send; back on the account, the send's amount has one minus.
        assertTrue(compose.onAllNodesWithText("Received").fetchSemanticsNodes().isEmpty())
        tapButton("Done")
        // hasText matches the whole text, so a doubled sign such as "--0.00100000" would not
        // match.
        waitFor(hasText("-0.00100000"))
    }

    @Test
    fun aScanAsksForTheCameraAndFillsTheSendForm() {
        openAccountAction("Send")
        // Scan asks for the camera before anything is scanned.
        compose.onNodeWithContentDescription("Scan").performClick()
        compose.waitForIdle()
        // Robolectric records the permission request instead of showing a dialog, and its code and
        // permission list are read back here.
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Grants the camera and delivers the result by hand, in place of the system dialog.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.waitForIdle()

        // The payment request is handed to CameraFeed as scanned content. The form counts as
        // filled once the external address shows.
        CameraFeed.show("bitcoin:$external?amount=0.001")
        waitFor(hasText(external))
        confirmAndAwaitSuccess()
    }

    @Test
    fun aTransferLandsInTheOtherAccount() {
        openAccountAction("Transfer")
        // Waits for Savings, the other account, on the transfer screen.
        waitFor(hasText("Savings"))
        tap("AMOUNT")
        // The keys 5, 0, 0, 0, 0 enter 50,000 sats.
        for (key in listOf("5", "0", "0", "0", "0")) tap(key)
        tap("Set amount")
        // tapButton picks the clickable Transfer.
        tapButton("Transfer")
        confirmAndAwaitSuccess()
        // Savings started empty, so a balance of exactly 50,000 means no fee came off the
        // receiving side.
        assertEquals(50_000L, balanceAndLastFee(savings).first)
    }

    @Test
    fun aLightningInvoiceIsPaidBySwapAndCreditsItsAccount() {
        // Savings offers a Lightning rail beside its on-chain one; its invoice is copied.
        openAccountAction("Receive", "Savings")
        // Switches the receive rail. The invoice needs an amount before one is shown.
        tap("Lightning")
        waitFor(hasText("A Lightning invoice needs a fixed amount", substring = true))
        requestAmount("40000")
        waitFor(hasText("LIGHTNING INVOICE"))
        // The QR encodes the invoice with a "lightning:" prefix, while the address line shows it
        // bare.
        assertEquals("lightning:" + shownAddress("lntb"), drawnQrCode())
        tap("Copy")
        // Two Backs return to where openAccountAction can wait for ACCOUNTS again.
        repeat(2) { compose.onAllNodesWithContentDescription("Back")[0].performClick() }

        openAccountAction("Send")
        // The clipboard is not set here because it still holds the invoice that Copy put there.
        tap("Paste")
        tapButton("Pay Lightning invoice")
        waitFor(hasText("Payment settled"))
        tapButton("Done")
        // Savings gets the amount less its swap's fee (100 sats + 0.5%); the payer's swap fee comes on top.
        assertEquals(40_000L - 300, balanceAndLastFee(savings).first)
        // 0.5% of 40,000 is 200, plus 100 gives the 300 kept back from Savings. The wallet's
        // balance must fall by more than the 40,000 sent.
        assertTrue(balanceAndLastFee(wallet).first < 500_000 - 40_000)
    }

    @Test
    fun aConnectedNodePaysAnInvoiceAndAsksForAnAmountToReceive() {
        openAccountAction("Send", "Home Node")
        // Pasted into the node's Send form; the lntb prefix marks a testnet Lightning invoice.
        paste("lntb100u1" + "qpzry9x8gf".repeat(4))
        tapButton("Review Transaction")
        tapButton("Pay Lightning invoice")
        waitFor(hasText("Payment settled"))
        tapButton("Done")
        // The node started with 40,000 sats, so a balance below 30,000 means more than 10,000 sats
        // left it.
        assertTrue(balanceAndLastFee(node).first < 40_000 - 10_000)

        // The node receives by invoice, for an amount.
        tap("Receive")
        waitFor(hasText("A Lightning invoice needs a fixed amount", substring = true))
        requestAmount("25000")
        waitFor(hasText("LIGHTNING INVOICE"))
        val invoice = shownAddress("lntb")
        // Per BOLT11, 250000n is 250,000 nano-BTC, which is the 25,000 sats keyed in.
        assertTrue(invoice.startsWith("lntb250000n1"))
        assertEquals("lightning:$invoice", drawnQrCode())
    }

    @Test
    fun activityListsThePaymentAndItsDetailSavesALabel() {
        tap("ACTIVITY")
        // The first Received row is opened. funded paid the wallet after the node, and the label
        // has to land on the wallet's transaction.
        tap("Received")
        tap("Add a label")
        waitFor(hasSetTextAction()).performTextReplacement("Rent")
        tap("Save label")
        waitFor(hasText("Rent"))
        val tx = runBlocking { WalletHost.listAccounts(ListAccountsRequest()) }.accounts
            .single { it.account?.accountCode == wallet }.transactions.single()
        // The wallet has exactly one transaction, the 500,000-sat receive, so single() finds the
        // labelled one.
        assertEquals("Rent", tx.note)
    }

    @Test
    fun aPaymentToALabelledAddressShowsTheLabelInItsDetail() {
        tap("ACTIVITY")
        tap("Received")
        // The Salary label set on the receive address shows in the transaction's detail without
        // any edit.
        waitFor(hasText("Salary"))
    }
}
