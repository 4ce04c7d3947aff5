package com.sybemex.thalia.ui.payments

import androidx.compose.runtime.MutableState
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.platform.NfcReader
import java.util.concurrent.CancellationException
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope

/**
 * Reads one NFC tag with [NfcReader.readNext], then processes any text through the same pipeline used
 * for a QR scan ([dispatchScannedInput]). Read failures surface in the shared dialog; a null result is
 * ignored.
 */
internal suspend fun handleNfcScan(
    nfcReader: NfcReader,
    title: MutableState<String>,
    message: MutableState<String>,
    showDialog: MutableState<Boolean>,
    nfcSessionActive: MutableState<Boolean>,
    uiScope: CoroutineScope,
    account: Account,
    allAccounts: List<Account>,
    lightning: (Account, String, Long) -> Unit,
    sendEvent: KFunction<Unit>,
    selectedAccountId: String?,
) {
    val ndefText = try {
        nfcReader.readNext()
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        title.value = "NFC"
        message.value = e.message ?: "NFC read failed"
        showDialog.value = true
        null
    } finally {
        // Clear the session flag whether the read succeeded, failed or was cancelled.
        nfcSessionActive.value = false
    }
    // A null from the reader or from a failed read is skipped, so nothing is dispatched.
    if (ndefText != null) {
        dispatchScannedInput(
            uiScope, account, allAccounts, lightning, sendEvent, selectedAccountId,
            title, message, showDialog, ndefText,
        )
    }
}
