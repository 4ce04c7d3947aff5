/*
 * Drives the add-account bottom sheet as a local step machine. A remembered step value picks which
 * content AnimatedContent shows, and most taps either move to another step or send a UiEvent to
 * AddAccountSheetViewModel. The view model's uiState feeds per-flow statuses and the paired signer
 * back into the steps, and its one-time AccountCreated event closes the sheet through onDismiss.
 * Air-gapped scans are staged in local state between a connect step and a confirm step, which asks
 * for an account name before sending the export on. Leaving composition sends SheetClosed, and a
 * separate progress sheet appears while account creation is in progress.
 */
package com.sybemex.thalia.accounts.presentation.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.accounts.presentation.AccountCreationStatus
import com.sybemex.thalia.accounts.presentation.AddAccountSheetContract
import com.sybemex.thalia.accounts.presentation.AddAccountSheetViewModel
import com.sybemex.thalia.accounts.presentation.AddAccountStatus
import com.sybemex.thalia.accounts.presentation.isWorkInProgress
import com.sybemex.thalia.accounts.presentation.models.AddAccountStep
import com.sybemex.thalia.accounts.presentation.models.PairedSigner
import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.core.util.middleTruncate
import com.sybemex.thalia.protobuf.AirgappedExportOrigin

/**
 * Callers can start deeper in the flow through initialStep. The 2-of-3 multisig and Lightning
 * choices are not steps in this sheet; they are handed back to the caller through their callbacks,
 * which default to doing nothing.
 */
@Composable
fun AddAccountSheet(
    viewModel: AddAccountSheetViewModel,
    onDismiss: () -> Unit,
    onMultisig2of3Selected: () -> Unit = {},
    onConnectLightning: () -> Unit = {},
    initialStep: AddAccountStep = AddAccountStep.TYPE_SELECTION,
) {
    val colors = LocalThaliaColors.current
    // collectAsState recomposes the sheet on every new uiState value, and every step reads its
    // status from this one snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the view model, so SheetClosed is sent when the sheet leaves composition and also
    // when a different view model instance is passed in.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.SheetClosed)
        }
    }

    // Collection runs for as long as the sheet is composed and restarts with a new view model. An
    // AccountCreated event only calls onDismiss, so the caller, not this composable, removes the
    // sheet.
    LaunchedEffect(viewModel) {
        viewModel.oneTimeEvents.collect { event ->
            when (event) {
                is AddAccountSheetContract.Events.OneTimeEvents.AccountCreated -> {
                    onDismiss()
                }
            }
        }
    }

    // Navigation lives in this composable, not in the view model. initialStep is read only on
    // first composition, so later changes to that argument do not move the sheet, and the current
    // step is lost if the sheet leaves composition.
    var step by remember { mutableStateOf(initialStep) }
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Holds the scanned air-gapped export until the user confirms the signer name.
    var pendingAirgapExport by remember { mutableStateOf<AirgappedExport?>(null) }

    // Swiping down or tapping the scrim only calls onDismiss; whether the sheet actually
    // disappears is up to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = colors.surface2,
        scrimColor = colors.canvas.copy(alpha = 0.6f),
    ) {
        // The overall failure banner sits above the animated content, so it shows on whichever
        // step is current for as long as addAccount is Failed. Dismissing it sends
        // AddAccountErrorDismissed.
        if (uiState.addAccount is AddAccountStatus.Failed) {
            ErrorBanner(
                message = "Something went wrong creating the account. Please try again.",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                title = "Couldn't add account",
                onDismiss = {
                    viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.AddAccountErrorDismissed)
                },
            )
        }
        // Slide direction comes from enum order. When the target step's ordinal is higher, the new
        // content enters from the right (offset +width) and the old content exits left (-width).
        // Moving to a lower ordinal reverses both, so reordering AddAccountStep changes which
        // moves look like going back.
        AnimatedContent(
            targetState = step,
            transitionSpec = {
                val forward = targetState.ordinal > initialState.ordinal
                (slideInHorizontally { if (forward) it else -it }) togetherWith
                    (slideOutHorizontally { if (forward) -it else it })
            },
        ) { currentStep ->
            when (currentStep) {
                // Type selection only changes the local step and sends nothing to the view model.
                AddAccountStep.TYPE_SELECTION -> TypeSelectionContent(
                    onSavings = { step = AddAccountStep.SAVINGS_TYPE },
                    onSpending = { step = AddAccountStep.SPENDING_TYPE },
                    onBanking = { step = AddAccountStep.BANKING_TYPE },
                )

                // Hot wallet goes to a review step first instead of creating an account at once.
                // All four savings choices only change the local step.
                AddAccountStep.SAVINGS_TYPE -> SavingsTypeContent(
                    onColdWallet = { step = AddAccountStep.COLD_WALLET },
                    onHotWallet = {
                        step = AddAccountStep.HOT_WALLET_CONFIRM
                    },
                    onMultiSig = { step = AddAccountStep.MULTISIG_TYPE },
                    onMultiSigProvider = { step = AddAccountStep.MULTISIG_PROVIDER },
                )

                // Hardware pairing and confirmation go straight to the view model through
                // sendEvent. Only an air-gapped scan stays local: it stages the export and
                // switches to the confirm step.
                AddAccountStep.COLD_WALLET -> ColdWalletStep(
                    pairedSigner = uiState.pairedSigner,
                    sendEvent = viewModel::sendEvent,
                    onAirgapScanned = { export ->
                        // Stage the export so the user can name the signer on the confirm step.
                        pendingAirgapExport = export
                        step = AddAccountStep.COLD_WALLET_AIRGAP_CONFIRM
                    },
                )

                // Reading the staged export into a local val lets the smart cast hold. It also
                // keeps the onConfirm lambda bound to this export even after pendingAirgapExport
                // is cleared.
                AddAccountStep.COLD_WALLET_AIRGAP_CONFIRM -> {
                    val export = pendingAirgapExport
                    // This branch is reached without a staged export when, for example,
                    // initialStep points straight at this step. The step is then reset during
                    // composition, and the sheet recomposes onto COLD_WALLET.
                    if (export == null) {
                        // No staged export: go back to the cold-wallet step.
                        step = AddAccountStep.COLD_WALLET
                    } else {
                        // The cold-wallet confirm passes a fixed Idle status. Its button is
                        // therefore gated only by a blank name, never by request progress.
                        AirgappedConfirmContent(
                            export = export,
                            mode = AirgappedMode.COLD_WALLET,
                            defaultName = "Cold Wallet",
                            status = AccountCreationStatus.Idle,
                            onBack = {
                                step = AddAccountStep.COLD_WALLET
                                pendingAirgapExport = null
                            },
                            onConfirm = { name ->
                                pendingAirgapExport = null
                                viewModel.sendEvent(
                                    AddAccountSheetContract.Events.UiEvents.AirgappedColdWalletConfirmed(
                                        name = name,
                                        export = export,
                                    )
                                )
                            },
                        )
                    }
                }

                // The hot wallet's status and error dismissal come from the view model. Confirming
                // sends HotWalletConfirmed, and the step does not change afterwards; only
                // AccountCreated dismisses the sheet.
                AddAccountStep.HOT_WALLET_CONFIRM -> HotWalletConfirmStep(
                    status = uiState.hotWallet,
                    onConfirm = {
                        viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.HotWalletConfirmed)
                    },
                    onErrorDismiss = {
                        viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.HotWalletErrorDismissed)
                    },
                )

                // Only 2-of-2 stays inside this sheet. Choosing 2-of-3 calls the caller's callback
                // and leaves the step unchanged.
                AddAccountStep.MULTISIG_TYPE -> MultisigTypeContent(
                    onSelect2of2 = {
                        step = AddAccountStep.MULTISIG_2OF2_CONNECT
                    },
                    onSelect2of3 = onMultisig2of3Selected,
                )

                // Unlike the cold-wallet step, this step receives uiState.multisig2of2, so the
                // connect content can reflect the build request's status.
                AddAccountStep.MULTISIG_2OF2_CONNECT -> Multisig2of2Step(
                    pairedSigner = uiState.pairedSigner,
                    sendEvent = viewModel::sendEvent,
                    status = uiState.multisig2of2,
                    onAirgapScanned = { export ->
                        // Stage the export so the user can name the cosigner on the confirm step.
                        pendingAirgapExport = export
                        step = AddAccountStep.MULTISIG_2OF2_AIRGAP_CONFIRM
                    },
                )

                AddAccountStep.MULTISIG_2OF2_AIRGAP_CONFIRM -> {
                    val export = pendingAirgapExport
                    if (export == null) {
                        // No staged export: go back to the 2-of-2 connect step.
                        step = AddAccountStep.MULTISIG_2OF2_CONNECT
                    } else {
                        // On this path the staged export is kept when confirming, unlike the
                        // cold-wallet path. The button follows uiState.airgappedMultisig2of2, so
                        // it stays disabled while that request is in progress.
                        AirgappedConfirmContent(
                            export = export,
                            mode = AirgappedMode.MULTI_2OF2,
                            defaultName = "Multisig 2-of-2",
                            status = uiState.airgappedMultisig2of2,
                            onBack = {
                                step = AddAccountStep.MULTISIG_2OF2_CONNECT
                                pendingAirgapExport = null
                            },
                            onConfirm = { name ->
                                viewModel.sendEvent(
                                    AddAccountSheetContract.Events.UiEvents.AirgappedMultisig2of2Confirmed(
                                        export = export,
                                        accountName = name,
                                    )
                                )
                            },
                        )
                    }
                }

                AddAccountStep.MULTISIG_PROVIDER -> MultisigProviderContent(
                    onProviderSelected = { },
                )

                // The spending options never change the step. Ark and Wavelength taps and their
                // error dismissals go to the view model, whose per-option statuses are passed back
                // in, and Lightning is delegated to the caller.
                AddAccountStep.SPENDING_TYPE -> SpendingTypeContent(
                    arkStatus = uiState.ark,
                    wavelengthStatus = uiState.wavelength,
                    onArk = {
                        viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.ArkTapped)
                    },
                    onArkErrorDismiss = {
                        viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.ArkErrorDismissed)
                    },
                    onWavelength = {
                        viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.WavelengthTapped)
                    },
                    onWavelengthErrorDismiss = {
                        viewModel.sendEvent(AddAccountSheetContract.Events.UiEvents.WavelengthErrorDismissed)
                    },
                    onConnectLightning = onConnectLightning,
                )

                AddAccountStep.BANKING_TYPE -> BankingTypeContent(
                    onBankAccount = { step = AddAccountStep.BANK_SELECT },
                    onBankDepot = { },
                )

                AddAccountStep.BANK_SELECT -> BankSelectContent(
                    onBankSelected = { step = AddAccountStep.BANK_CONNECT },
                )

                AddAccountStep.BANK_CONNECT -> BankConnectContent(
                    onAdd = { },
                )
            }
        }
    }

    // Progress sheet shown while account creation is in progress.
    if (uiState.addAccount.isWorkInProgress()) {
        // Composed outside the ModalBottomSheet, so the progress sheet is a separate layer. It
        // appears and disappears purely from uiState.addAccount.
        AddAccountProgressSheet(status = uiState.addAccount)
    }
}

/**
 * Wraps SingleHardwareContent for the cold-wallet flow, turning its callbacks into UiEvents. The
 * pairing phase is sent with the default account name "Cold Wallet", the same default used on the
 * air-gapped confirm step.
 */
@Composable
private fun ColdWalletStep(
    pairedSigner: PairedSigner?,
    sendEvent: (AddAccountSheetContract.Events.UiEvents) -> Unit,
    onAirgapScanned: (AirgappedExport) -> Unit,
) {
    SingleHardwareContent(
        name = "Cold Wallet",
        pairedSigner = pairedSigner,
        onPairingPhase = { sendEvent(AddAccountSheetContract.Events.UiEvents.PairingPhaseChanged(it, defaultAccountName = "Cold Wallet")) },
        onPairingClosed = { sendEvent(AddAccountSheetContract.Events.UiEvents.PairingStepClosed) },
        onConfirmed = { name, connect ->
            sendEvent(AddAccountSheetContract.Events.UiEvents.ColdWalletConfirmed(name, connect))
        },
        onAirgapScanned = onAirgapScanned,
    )
}

/**
 * Follows the same adapter shape as ColdWalletStep for the 2-of-2 flow, with the default name
 * "Multisig 2-of-2". onBuild forwards whatever definition the content produces in
 * Multisig2of2Confirmed, and error dismissal goes out as Multisig2of2ErrorDismissed.
 */
@Composable
private fun Multisig2of2Step(
    pairedSigner: PairedSigner?,
    sendEvent: (AddAccountSheetContract.Events.UiEvents) -> Unit,
    status: AccountCreationStatus,
    onAirgapScanned: (AirgappedExport) -> Unit,
) {
    Multisig2of2Content(
        pairedSigner = pairedSigner,
        onPairingPhase = { sendEvent(AddAccountSheetContract.Events.UiEvents.PairingPhaseChanged(it, defaultAccountName = "Multisig 2-of-2")) },
        onPairingClosed = { sendEvent(AddAccountSheetContract.Events.UiEvents.PairingStepClosed) },
        status = status,
        onBuild = { def ->
            sendEvent(AddAccountSheetContract.Events.UiEvents.Multisig2of2Confirmed(def))
        },
        onErrorDismiss = { sendEvent(AddAccountSheetContract.Events.UiEvents.Multisig2of2ErrorDismissed) },
        onAirgapScanned = onAirgapScanned,
    )
}

/**
 * Adds the failure banner above the hot-wallet confirmation content. status is used only to decide
 * on the banner; HotWalletConfirmSheetContent receives only onConfirm.
 */
@Composable
private fun HotWalletConfirmStep(
    status: AccountCreationStatus,
    onConfirm: () -> Unit,
    onErrorDismiss: () -> Unit,
) {
    if (status is AccountCreationStatus.Failed) {
        ErrorBanner(
            message = "Something went wrong creating the account. Please try again.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            title = "Couldn't create account",
            onDismiss = onErrorDismiss,
        )
    }
    HotWalletConfirmSheetContent(
        onConfirm = onConfirm,
    )
}

/**
 * Shows the hot-wallet warning and a confirm button. status drives both the inline failure text
 * and the button, which is disabled only while InProgress, so after a failure the user can tap
 * again to retry.
 */
@Composable
private fun HotWalletConfirmContent(
    status: AccountCreationStatus,
    onConfirm: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    AddAccountSheetContent(
        title = "Hot Wallet",
        subtitle = "Review before creating",
    ) {
        Text(
            text = "This account type is recommended for small amounts or " +
                "testing only. The funds are only protected by the keys " +
                "on this device. If the device is stolen and unlocked, " +
                "all funds can be stolen.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        Text(
            text = "Are you sure you want to create a hot wallet account?",
            color = colors.error,
            style = MaterialTheme.typography.bodyLarge,
        )
        if (status is AccountCreationStatus.Failed) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Something went wrong creating the account. Please try again.",
                color = colors.error,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        ThaliaButton(
            text = "Confirm Account Creation",
            onClick = onConfirm,
            enabled = status !is AccountCreationStatus.InProgress,
        )
    }
}

/**
 * Confirm step for the air-gapped scan flows.
 *
 * Shows the fingerprint, keypath, source and xpub of the scanned export
 * alongside an account name field prefilled with [defaultName].
 *
 * The confirm button is disabled while [status] is in progress or the
 * name is blank.
 */
@Composable
private fun AirgappedConfirmContent(
    export: AirgappedExport,
    mode: AirgappedMode,
    defaultName: String,
    status: AccountCreationStatus,
    onBack: () -> Unit,
    onConfirm: (name: String) -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Remembered without a key, so the field starts at defaultName once and keeps the user's edits
    // across recompositions. A different defaultName passed later does not reset it.
    var name by remember { mutableStateOf(defaultName) }

    val title = "Confirm air-gapped signer"
    // mode changes only this subtitle. Which event is sent on confirm is decided by the caller's
    // onConfirm.
    val subtitle = when (mode) {
        AirgappedMode.COLD_WALLET -> "Review the scanned signer before creating the account"
        AirgappedMode.MULTI_2OF2 -> "Review the air-gapped cosigner before creating the multisig"
    }

    AddAccountSheetContent(title = title, subtitle = subtitle) {
        ThaliaCard {
            InfoRow(label = "Fingerprint", value = export.rootFingerprint.toFingerprintHex())
            RowDivider()
            // A blank keypath is shown as a dash rather than as an empty value.
            InfoRow(label = "Keypath", value = export.keypath.ifBlank { "—" })
            RowDivider()
            InfoRow(label = "Source", value = export.origin.label())
            RowDivider()
            InfoRow(
                label = "Xpub",
                value = export.xpub.middleTruncate(head = 12, tail = 8, minLength = 24),
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        ThaliaTextField(
            value = name,
            onValueChange = { name = it },
            placeholder = "Account name",
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The label and onConfirm fall back to defaultName for a blank name, but a blank name also
        // disables the button, so a tap always sends the typed name as it is. For example, "  "
        // shows "Add Cold Wallet" but stays disabled, while " Savings" is sent with its leading
        // space.
        ThaliaButton(
            text = "Add ${name.ifBlank { defaultName }}",
            onClick = { onConfirm(name.ifBlank { defaultName }) },
            enabled = status !is AccountCreationStatus.InProgress && name.isNotBlank(),
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Back only calls onBack. Both callers use it to return to their connect step and drop the
        // staged export.
        TextButton(onClick = onBack) {
            Text("Back")
        }
    }
}

/**
 * Renders each byte as two lowercase hex digits. Masking with 0xFF turns a negative byte such as
 * -85 into 171, so it prints as "ab" rather than "-55", and padStart keeps 0x05 as "05" instead of
 * "5". An empty array shows a dash.
 */
private fun ByteArray.toFingerprintHex(): String =
    if (isEmpty()) "—" else joinToString(separator = "") { (it.toInt() and 0xFF).toString(16).padStart(2, '0') }

/**
 * Maps each export origin to the human-readable source label shown in the confirm card.
 */
private fun AirgappedExportOrigin.label(): String = when (this) {
    AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_UR_HDKEY -> "UR (crypto-hdkey)"
    AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_BBQR_JSON -> "BBQr JSON"
    AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_BBQR_DESCRIPTOR -> "BBQr descriptor"
    AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_DESCRIPTOR -> "Output descriptor"
    AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_BARE_XPUB -> "Bare xpub"
    AirgappedExportOrigin.AIRGAPPED_EXPORT_ORIGIN_UNKNOWN -> "Unknown"
}

/**
 * Shared layout for the sheet's steps: a headline title, a secondary subtitle 4dp below it, a 24dp
 * gap, then the step content. Everything is start-aligned, with 20dp side padding and 32dp bottom
 * padding.
 */
@Composable
fun AddAccountSheetContent(
    title: String,
    subtitle: String,
    content: @Composable () -> Unit,
) {
    val colors = LocalThaliaColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            text = subtitle,
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = 4.dp),
        )
        Spacer(modifier = Modifier.height(24.dp))
        content()
    }
}

/**
 * Draws a full-width box, fixed at 160dp tall, with a half-transparent canvas background and the
 * label centred in tertiary text.
 */
@Composable
fun PlaceholderBox(label: String) {
    val colors = LocalThaliaColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .background(
                color = colors.canvas.copy(alpha = 0.5f),
                shape = MaterialTheme.shapes.medium,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = label,
            color = colors.textTertiary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Selects which subtitle AirgappedConfirmContent shows for the two air-gapped flows.
 */
private enum class AirgappedMode {
    COLD_WALLET,
    MULTI_2OF2;
}
