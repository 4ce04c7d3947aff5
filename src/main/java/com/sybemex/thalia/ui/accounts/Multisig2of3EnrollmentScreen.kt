/*
 * Renders a wizard that enrolls hardware signers into a multi-signature account, built with
 * Jetpack Compose. The entry composable resolves two repositories from the Koin scope, creates or
 * reuses a keyed MultisigEnrollmentViewModel, and passes its phase flow into a stateless body that
 * picks the content and buttons for each phase. Signer collection passes device picks and
 * air-gapped scans back to view model callbacks, and those callbacks advance the phase. The body
 * only renders and forwards events. The Done and Failed phases hide the progress strip and are the
 * only phases with a primary button, and Failed also adds Cancel and a readable error message.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.SignerEnrollmentRepository
import com.sybemex.thalia.accounts.domain.models.fingerprintFromHex
import com.sybemex.thalia.accounts.presentation.MultisigEnrollmentError
import com.sybemex.thalia.accounts.presentation.MultisigEnrollmentPhase
import com.sybemex.thalia.accounts.presentation.MultisigEnrollmentViewModel
import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.PhaseHero
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.protobuf.SigningDeviceType
import com.sybemex.thalia.signers.presentation.rememberPairAndUnlockController
import com.sybemex.thalia.signers.presentation.ui.composables.PairAndUnlockHost
import com.sybemex.thalia.ui.airgap.AirgappedScanDialog

import org.koin.compose.currentKoinScope

/** Number of segments in the wizard progress strip. */
private const val STEP_COUNT = 3

/**
 * Wizard screen that collects hardware signers and creates a 2-of-3 multi-signature account.
 *
 * The state machine lives in [MultisigEnrollmentViewModel]; this composable collects its
 * [MultisigEnrollmentPhase] and renders it through [Multisig2of3Body].
 *
 * @param onDone invoked from the Done screen's CTA.
 * @param onCancel invoked when the user backs out or cancels after a failure.
 */
@Composable
fun Multisig2of3EnrollmentScreen(
    onDone: () -> Unit,
    onCancel: () -> Unit,
    coinCode: String = "tbtc",
    accountName: String = "Multisig 2-of-3",
) {
    // Both repositories are keyed on the Koin scope through remember, so they are looked up once
    // per scope instance rather than on every recomposition.
    val scope = currentKoinScope()
    val accountRepository: AccountRepository = remember(scope) { scope.get() }
    val signerEnrollmentRepository: SignerEnrollmentRepository = remember(scope) { scope.get() }

    // The key joins coinCode and accountName, so each pair gets its own view model in the owner's
    // store. The factory runs only when no instance exists under that key, so a later call with
    // the same key reuses the first instance and its captured repositories.
    val vm: MultisigEnrollmentViewModel =
        viewModel(
            key = "multisig-2of3-$coinCode-$accountName",
            factory =
                viewModelFactory {
                    // createSavedStateHandle is only valid inside an initializer block, because it
                    // reads the creation extras supplied when the view model is built.
                    initializer {
                        MultisigEnrollmentViewModel(
                            accountRepository,
                            signerEnrollmentRepository,
                            coinCode,
                            accountName,
                            createSavedStateHandle(),
                        )
                    }
                },
        )

    // Each new phase emitted by the view model triggers a recomposition of the body below.
    val phase by vm.phase.collectAsState()
    // Signer events go straight to view model method references, so all phase transitions happen
    // inside the view model and this screen holds no wizard state of its own.
    Multisig2of3Body(
        phase = phase,
        accountName = accountName,
        onSlotReady = vm::onSlotReady,
        onSlotAirgap = vm::onSlotAirgap,
        onRetry = vm::retry,
        onDone = onDone,
        onCancel = onCancel,
    )
}

/**
 * Stateless body driven entirely by an explicit [phase].
 */
@Composable
fun Multisig2of3Body(
    phase: MultisigEnrollmentPhase,
    accountName: String,
    onSlotReady: (String, SigningDeviceType) -> Unit,
    onSlotAirgap: (AirgappedExport) -> Unit,
    onRetry: () -> Unit,
    onDone: () -> Unit,
    onCancel: () -> Unit,
) {
    // The colour set is read once here and passed down to the helpers that take an explicit colors
    // parameter.
    val c = LocalThaliaColors.current

    // Only the two terminal phases get a primary button. In-progress phases have none, so the user
    // can move forward only through the slot UI or by waiting.
    val cta =
        when (phase) {
            is MultisigEnrollmentPhase.Done -> CtaSpec("Done", onDone, variant = ButtonVariant.Primary)
            is MultisigEnrollmentPhase.Failed ->
                CtaSpec("Try again", onRetry, variant = ButtonVariant.Primary)
            else -> null
        }
    // Cancel appears as a secondary button only after a failure. In the other phases, leaving the
    // wizard goes through the back action.
    val secondary =
        if (phase is MultisigEnrollmentPhase.Failed) {
            CtaSpec("Cancel", onCancel, variant = ButtonVariant.Ghost)
        } else {
            null
        }

    // Back calls onCancel in every phase, including while a signer operation is running.
    ThaliaScreen(
        title = "Multi-sig wallet",
        onBack = onCancel,
        primaryCta = cta,
        secondaryCta = secondary,
    ) {
        // progressStep is read only for non-terminal phases, so the terminal phases never have to
        // supply a strip position.
        if (phase !is MultisigEnrollmentPhase.Done && phase !is MultisigEnrollmentPhase.Failed) {
            WizardProgressStrip(currentStep = phase.progressStep, colors = c)
            Spacer(Modifier.height(20.dp))
        }

        // Initializing and Submitting are matched by equality, without is, so they behave as
        // singleton phases. The other branches match by type and read the phase's fields.
        when (phase) {
            MultisigEnrollmentPhase.Initializing ->
                PhaseHero(
                    title = "Preparing wizard",
                    subtitle = "Picking the next account number and checking your local seed.",
                    spinning = true,
                )

            is MultisigEnrollmentPhase.CollectingSigner -> {
                // slotIndex is zero-based. CollectSlot adds one when it builds the heading.
                val slot = phase.slotIndex
                CollectSlot(
                    slotIndex = slot,
                    usedFingerprintHexes = phase.usedFingerprintHexes,
                    onReady = onSlotReady,
                    onAirgap = onSlotAirgap,
                )
            }

            is MultisigEnrollmentPhase.ReadingSignerKey ->
                PhaseHero(
                    title = "Reading key from your signer",
                    subtitle = "Keep the device connected and unlocked.",
                    spinning = true,
                )

            is MultisigEnrollmentPhase.InstallingPolicy ->
                PhaseHero(
                    title = "Registering multi-sig policy",
                    subtitle = "Confirm the policy on your hardware signer when prompted.",
                    spinning = true,
                )

            MultisigEnrollmentPhase.Submitting ->
                PhaseHero(
                    title = "Creating your multi-sig account",
                    subtitle = "Almost done — finalising on the backend.",
                    spinning = true,
                )

            is MultisigEnrollmentPhase.Done -> DoneContent(accountName = accountName, colors = c)

            is MultisigEnrollmentPhase.Failed -> FailedContent(error = phase.error)
        }
    }
}

/** Horizontal 3-segment progress strip - colour-coded by status (completed / current / pending). */
@Composable
private fun WizardProgressStrip(
    currentStep: Int,
    colors: ThaliaColors,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each of the STEP_COUNT boxes has weight 1f, so the segments share the row width equally,
        // with an 8dp gap between them.
        repeat(STEP_COUNT) { idx ->
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .height(6.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(backgroundFor(idx, currentStep, colors)),
            )
        }
    }
}

/** Segment colour: completed steps, the current step, then pending ones. */
private fun backgroundFor(index: Int, currentStep: Int, colors: ThaliaColors): Color =
    when {
        // With currentStep 1, segment 0 is success, segment 1 is warning and segment 2 is
        // surface3. A currentStep of STEP_COUNT or more colours every segment as success, and a
        // negative one leaves them all pending.
        index < currentStep -> colors.success
        index == currentStep -> colors.warning
        else -> colors.surface3
    }

/**
 * One signer-collection slot: a paired-device picker plus an air-gapped alternative. Ready
 * signers are passed up via [onReady].
 */
@Composable
private fun CollectSlot(
    slotIndex: Int,
    usedFingerprintHexes: List<String>,
    onReady: (String, SigningDeviceType) -> Unit,
    onAirgap: (AirgappedExport) -> Unit,
) {
    // Exclude the cosigners already picked in earlier slots from this slot's device picker;
    // fingerprints are parsed once per list.
    val usedFingerprints =
        remember(usedFingerprintHexes) {
            // remember is keyed on the hex list, so the parsing runs again only when a list that
            // is not equal to the previous one arrives.
            usedFingerprintHexes.map { hex -> fingerprintFromHex(hex) }
        }
    // Fingerprints from earlier slots go into the controller, so devices already used as cosigners
    // are excluded from this slot's picker.
    val controller = rememberPairAndUnlockController(
        excludeFingerprints = usedFingerprints,
    )
    // A plain remember holds this flag, so an open scan dialog does not survive a configuration
    // change.
    var airgapOpen by remember { mutableStateOf(false) }

    // Forward each ready signer up to the caller.
    LaunchedEffect(controller) {
        // The collector is keyed on the controller instance and is cancelled once CollectSlot
        // leaves composition, which happens when the phase moves away from CollectingSigner. Only
        // the device ID and type are passed up; the rest of the ready signer is dropped.
        controller.readySigner.collect { ready ->
            onReady(ready.device.deviceId, ready.deviceType)
        }
    }

    val c = LocalThaliaColors.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // The zero-based slot index is shown plus one, so slot 0 reads "Hardware signer 1 of 2".
        Text(
            "Hardware signer ${slotIndex + 1} of 2",
            style = MaterialTheme.typography.headlineMedium,
            color = c.textPrimary,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Connect the next signer (USB or Bluetooth) and pick it below, or add an air-gapped one. " +
                "We'll capture its extended public key for the multi-sig policy.",
            style = MaterialTheme.typography.bodyMedium,
            color = c.textSecondary,
        )
        Spacer(Modifier.height(16.dp))
        ThaliaCard(inset = ThaliaCardInset.Full) {
            // The controller's picker and unlock flow render inside the card, and their result
            // comes back through readySigner rather than through a callback here.
            PairAndUnlockHost(controller = controller)
        }
        Spacer(Modifier.height(16.dp))
        OutlinedButton(
            onClick = { airgapOpen = true },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Use air-gapped signer") }
    }

    // On a scan the dialog closes itself before it forwards the export, so it is not shown again
    // while the view model handles the signer.
    if (airgapOpen) {
        AirgappedScanDialog(
            onDismiss = { airgapOpen = false },
            onScanned = { export ->
                airgapOpen = false
                onAirgap(export)
            },
        )
    }
}

/** Completion screen with a gradient ring + check icon, and the wallet's name. */
@Composable
private fun DoneContent(accountName: String, colors: ThaliaColors) {
    // The Done layout is a ringed check icon followed by a centred title and message, with 16dp
    // between items.
    Spacer(Modifier.height(24.dp))
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 120dp circle is filled with the gradient, padded by 2dp, then clipped and filled
        // again with canvas. This leaves only a 2dp gradient ring around the inner content.
        Box(
            modifier =
                Modifier
                    .size(120.dp)
                    .clip(CircleShape)
                    .background(colors.gradientNavyGold)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(colors.canvas),
            contentAlignment = Alignment.Center,
        ) {
            // The inner 72dp circle uses a faint success tint at 12% alpha behind the check icon.
            Box(
                modifier =
                    Modifier
                        .size(72.dp)
                        .clip(CircleShape)
                        .background(colors.success.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                // contentDescription is null because the heading text below already states the
                // outcome, so screen readers skip the icon.
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = colors.success,
                )
            }
        }
        Text(
            text = "Multi-sig wallet ready",
            style = MaterialTheme.typography.headlineMedium,
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
        )
        // The account name shown here is the one passed to the screen, not a value read back from
        // the created account.
        Text(
            text = "$accountName is now in your accounts list. Spending from it requires a hardware-signer co-sign.",
            style = MaterialTheme.typography.bodyMedium,
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shows the failure hero and maps the view model's error to a readable message. The Try again and
 * Cancel buttons for this state come from the body's CTA logic.
 */
@Composable
private fun FailedContent(error: MultisigEnrollmentError) {
    val c = LocalThaliaColors.current
    Spacer(Modifier.height(8.dp))
    PhaseHero(
        title = "Wizard failed",
        subtitle = "We couldn't finish setting up your multi-sig wallet.",
        iconImageVector = Icons.Filled.Warning,
        iconColor = c.error,
        iconBackground = c.warning.copy(alpha = 0.18f),
    )
    Spacer(Modifier.height(12.dp))
    // This when is an expression with no else branch, so it compiles only while it covers every
    // MultisigEnrollmentError value. Any new error value needs its own message here.
    val errorMessage =
        when (error) {
            MultisigEnrollmentError.BackendNotReady -> "Your wallet is still starting up. Wait a moment and try again."
            // This message tells the user to change devices rather than retry, because
            // resubmitting the same signer would fail the same way.
            MultisigEnrollmentError.DuplicateSigner ->
                "That signer is already a cosigner. Each cosigner must be a different device — " +
                    "connect or scan another one."
            MultisigEnrollmentError.Unexpected ->
                "Something went wrong. Check your signing device is connected and unlocked, then try again."
        }
    // The banner shows the mapped message under a fixed title, below the warning hero.
    ErrorBanner(
        message = errorMessage,
        title = "What went wrong",
    )
}
