/*
 * A debug screen that takes a payment request from a QR scan, an NFC tap or typed text and passes
 * it to ScanController for parsing, then shows the controller's status and flow panel. Input
 * sources are disabled while the controller is busy or has a flow open. The NFC read runs as a
 * coroutine held in nfcJob, so only one read can run at a time. When the controller resolves an
 * invoice, an account is chosen and onPayInvoice is called.
 */
package com.sybemex.thalia.ui.debug.scan

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.QrScannerScreen
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.platform.rememberNfcReader
import com.sybemex.thalia.platform.rememberNfcState

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.compose.currentKoinScope

@Composable
fun ScanScreen(
    onBack: () -> Unit,
    onPayInvoice: (Account, String, Long) -> Unit,
) {
    val colors = LocalThaliaColors.current
    val koinScope = currentKoinScope()
    // Keyed on the Koin scope, so the repository is looked up once per scope and not on every
    // recomposition.
    val accountRepository = remember(koinScope) { koinScope.get<AccountRepository>() }
    val accounts by accountRepository.accounts.collectAsState()
    val scope = rememberCoroutineScope()
    val nfcReader = rememberNfcReader()
    val nfcState = rememberNfcState()

    var showScanner by remember { mutableStateOf(false) }
    var nfcJob by remember { mutableStateOf<Job?>(null) }

    // Remembered without keys, so one controller lasts across recompositions; the callback reads
    // accounts through the state delegate, so it sees the list current at call time.
    val controller = remember {
        ScanController(scope) { accountId, invoice ->
            val account = accounts.find { it.id == accountId }
                ?: accounts.filterSupportsLightningPayments().firstOrNull()
            account?.let { onPayInvoice(it, invoice.invoice, invoice.amountMsat) }
        }
    }

    // While the scanner is open it replaces the whole screen, and the early return skips the rest
    // of the layout.
    if (showScanner) {
        QrScannerScreen(
            onResult = { result ->
                showScanner = false
                controller.parse(result, null)
            },
            onBack = { showScanner = false },
        )
        return
    }

    ThaliaScreen(onBack = onBack, title = "TEMP · scan + LNURL") {
        Text(controller.status, color = colors.textPrimary, fontSize = 13.sp)
        Spacer(Modifier.height(12.dp))

        ScanSources(
            nfcHasHardware = nfcState.hasHardware,
            nfcEnabled = nfcState.isEnabled,
            nfcReading = nfcJob != null,
            idle = !controller.busy && !controller.flowOpen,
            onScanQr = { showScanner = true },
            onOpenNfcSettings = nfcReader::openSystemSettings,
            onTapNfc = {
                if (nfcJob == null) {
                    nfcJob = scope.launch {
                        try {
                            controller.parse(null, nfcReader.readNextRecords())
                        } catch (e: Exception) {
                            // A failed read is shown through the controller's status, not thrown.
                            controller.report("NFC: ${e.message ?: "read failed"}")
                        } finally {
                            // Runs on success, error or cancellation, so the NFC button is always
                            // re-enabled afterwards.
                            nfcJob = null
                        }
                    }
                }
            },
        )
        Spacer(Modifier.height(8.dp))

        ManualInput(idle = !controller.busy && !controller.flowOpen, onResolve = { controller.parse(it, null) })

        // The flow panel and Reset appear only while the controller has a flow open.
        if (controller.flowOpen) {
            Spacer(Modifier.height(16.dp))
            HorizontalDivider(color = colors.surface3)
            Spacer(Modifier.height(16.dp))
            FlowPanel(controller = controller, accounts = accounts)
            Spacer(Modifier.height(16.dp))
            ThaliaButton(text = "Reset", onClick = controller::reset, variant = ButtonVariant.Ghost)
        }
    }
}
