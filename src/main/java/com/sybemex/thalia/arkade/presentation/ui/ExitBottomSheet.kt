/*
 * Shows a modal bottom sheet that walks the user through exiting funds to an on-chain Bitcoin
 * account, one step at a time, from a UiState owned by the caller. ExitBottomSheet picks one
 * stateless content composable for the current Step and turns most button taps into
 * Events.UiEvents values sent through sendEvent, so the step and the data shown only change when
 * the caller supplies a new uiState. Closing the sheet and the "Got it" button skip the events and
 * call onDismiss directly. An error banner above the steps reports addressError and offers retry
 * and dismiss events, while each step reads only its parameters and the theme colors.
 */
package com.sybemex.thalia.arkade.presentation.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.arkade.presentation.ExitSheetContract
import com.sybemex.thalia.arkade.presentation.ExitSheetContract.Events
import com.sybemex.thalia.arkade.presentation.ExitSheetContract.Step
import com.sybemex.thalia.arkade.presentation.ui.composables.ArkadeInfoRow
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.SpinnerArc
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset
import com.sybemex.thalia.core.util.shortAddress
import com.sybemex.thalia.protobuf.ExitKind
import com.sybemex.thalia.ui.components.AccountPickerList

/**
 * Holds no state of its own apart from the sheet state; every value it shows comes from uiState,
 * and every forward move is requested through sendEvent rather than done here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExitBottomSheet(
    uiState: ExitSheetContract.UiState,
    sendEvent: (ExitSheetContract.Events) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // With skipPartiallyExpanded set, the sheet opens straight to full height instead of stopping
    // half-expanded first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A swipe-down or a tap on the scrim, which is the canvas color at 60% alpha, goes straight to
    // onDismiss rather than through sendEvent.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = colors.surface1,
        scrimColor = colors.canvas.copy(alpha = 0.6f),
    ) {
        // The banner appears for any step whenever addressError is non-null. It sits outside
        // AnimatedContent, so it stays in place while the steps slide underneath it.
        uiState.addressError?.let {
            ErrorBanner(
                message = it,
                title = "Couldn't prepare the exit",
                onRetry = { sendEvent(Events.UiEvents.Retry) },
                onDismiss = { sendEvent(Events.UiEvents.DismissError) },
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            )
        }
        // The slide direction comes from Step ordinals, so the order in which Step's constants are
        // declared must follow the forward flow. For example, if Confirm is declared after
        // ChooseDestinationAccount, going from one to the other slides forward, and Back slides
        // the other way. Reordering the constants would reverse these animations.
        AnimatedContent(
            targetState = uiState.step,
            transitionSpec = {
                // Slide forward when advancing to a later step, backward otherwise
                val forward = targetState.ordinal > initialState.ordinal
                if (forward) {
                    // Forward: the new step enters from the right edge (offset of plus one full
                    // width) while the old one leaves to the left (minus one full width).
                    slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
                } else {
                    // Backward: the mirror image, with the new step entering from the left and the
                    // old one leaving to the right.
                    slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
                }
            },
        ) { step ->
            when (step) {
                // Picking a path only emits PickPath with the chosen ExitKind; this composable
                // never changes the step itself, so which step comes next depends on the uiState
                // sent back.
                Step.ChooseExitPath -> ChooseExitPathContent(
                    onPick = { sendEvent(Events.UiEvents.PickPath(it)) },
                )

                // "Got it" closes the whole sheet through onDismiss, while Back emits an event
                // that stays inside the flow.
                Step.NoBitcoinAccount -> NoBitcoinAccountContent(
                    onBack = { sendEvent(Events.UiEvents.Back) },
                    onDismiss = onDismiss,
                )

                // While resolving is true, taps on accounts are ignored and a spinner shows; only
                // the chosen account's id is sent upward.
                Step.ChooseDestinationAccount -> ChooseDestinationAccountContent(
                    accounts = uiState.onchainAccounts,
                    onPick = { sendEvent(Events.UiEvents.PickDestination(it)) },
                    onBack = { sendEvent(Events.UiEvents.Back) },
                    resolving = uiState.resolving,
                )

                // A null kind falls back to EXIT_KIND_UNKNOWN, which ConfirmContent shows as
                // "Unknown". resolvedAddress is passed on unchanged, and Confirm is not disabled
                // for either case here.
                Step.Confirm -> ConfirmContent(
                    kind = uiState.kind ?: ExitKind.EXIT_KIND_UNKNOWN,
                    destinationAddress = uiState.resolvedAddress,
                    onBack = { sendEvent(Events.UiEvents.Back) },
                    onConfirm = { sendEvent(Events.UiEvents.Confirm) },
                )
            }
        }
    }
}

/**
 * Each card sends a fixed ExitKind, collaborative or unilateral, so EXIT_KIND_UNKNOWN can never be
 * picked from this step.
 */
@Composable
private fun ChooseExitPathContent(onPick: (ExitKind) -> Unit) {
    val colors = LocalThaliaColors.current
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp)) {
        Text(
            "Exit to Bitcoin",
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "Which path would you like to take?",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(16.dp))

        PathOptionCard(
            title = "Collaborative exit",
            subtitle = "Recommended",
            description =
                "Your funds arrive onchain in the next batch round (usually a few minutes) "
                        + "and the fee cost is shared with everyone else exiting together — "
                        + "so it's the cheapest path.\n\n"
                        + "Requires the Arkade server to be online and responsive. "
                        + "If the server is down, you'll be offered the unilateral path.",
            onClick = { onPick(ExitKind.EXIT_KIND_COLLABORATIVE) },
        )
        Spacer(Modifier.height(12.dp))
        PathOptionCard(
            title = "Unilateral exit",
            subtitle = "No server required",
            description =
                "Works even if the Arkade server disappears or refuses to cooperate — your funds "
                        + "are secured by presigned Bitcoin transactions you already hold.\n\n"
                        + "Takes about 7 days because of the onchain timelock. Costs more in "
                        + "onchain fees because every layer of the transaction tree has to be "
                        + "broadcast separately, paid for out of your onchain BTC balance.",
            onClick = { onPick(ExitKind.EXIT_KIND_UNILATERAL) },
        )
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * The whole card is one click target. SpaceBetween pushes the title and subtitle to opposite edges
 * of the row, and top alignment keeps the subtitle level with the first line if the title wraps.
 */
@Composable
private fun PathOptionCard(
    title: String,
    subtitle: String,
    description: String,
    onClick: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    ThaliaCard(
        modifier = Modifier.clickable(onClick = onClick),
        background = colors.surface2,
        inset = ThaliaCardInset.Full,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                title, color = colors.textPrimary,
                style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold,
            )
            Text(
                subtitle, color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            description, color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Shown when no on-chain account can receive the funds; it offers only going back or closing the
 * sheet, with no way to create an account from here.
 */
@Composable
private fun NoBitcoinAccountContent(
    onBack: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp)) {
        Text(
            "No Bitcoin account",
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Your funds need an on-chain Bitcoin account to land in. Create one first, "
                    + "then come back to exit.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(20.dp))
        // Giving both buttons weight(1f) splits the row width evenly between them, after the 8dp
        // gap.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ThaliaButton(
                modifier = Modifier.weight(1f),
                text = "Back",
                onClick = onBack,
                variant = ButtonVariant.Ghost,
            )
            ThaliaButton(
                modifier = Modifier.weight(1f),
                text = "Got it",
                onClick = onDismiss,
                variant = ButtonVariant.Primary,
            )
        }
    }
}

/**
 * Reports the picked account by its id string, not the Account object, so the caller must look it
 * up again in its own list.
 */
@Composable
private fun ChooseDestinationAccountContent(
    accounts: List<Account>,
    onPick: (String) -> Unit,
    onBack: () -> Unit,
    resolving: Boolean,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp)) {
        AccountPickerList(
            title = "Choose destination",
            subtitle = "Which account should receive your funds on-chain?",
            availableAccounts = accounts,
            onAccountSelected = { if (!resolving) onPick(it.id) },
        )
        // The spinner shows only while resolving; the picker list stays visible and scrollable
        // behind it.
        if (resolving) {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) { SpinnerArc() }
        }
        Spacer(Modifier.height(12.dp))
        // Back stays enabled even while resolving, so the user can leave the step during a lookup.
        ThaliaButton(text = "Back", onClick = onBack, variant = ButtonVariant.Ghost)
    }
}

/**
 * A read-only summary: only the path and the destination vary, and the caller decides what Confirm
 * does.
 */
@Composable
private fun ConfirmContent(
    kind: ExitKind,
    destinationAddress: String,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(20.dp)) {
        Text(
            "Confirm exit", color = colors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(16.dp))
        ArkadeCard {
            ArkadeInfoRow(
                "Path",
                when (kind) {
                    ExitKind.EXIT_KIND_COLLABORATIVE -> "Collaborative"
                    ExitKind.EXIT_KIND_UNILATERAL -> "Unilateral (~7 days)"
                    else -> "Unknown"
                },
            )
            ArkadeInfoRow("Destination", shortAddress(destinationAddress))
            // The amount is fixed text; no amount value is passed into this screen.
            ArkadeInfoRow("Amount", "All available funds")
        }
        // The timelock warning only shows for the unilateral path; collaborative and unknown kinds
        // show just the summary card.
        if (kind == ExitKind.EXIT_KIND_UNILATERAL) {
            Spacer(Modifier.height(12.dp))
            Text(
                "The unilateral exit takes about 7 days to complete because of the " +
                        "onchain timelock. You'll be able to finalise the sweep " +
                        "once the timelock expires.",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(20.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ThaliaButton(
                modifier = Modifier.weight(1f),
                text = "Back",
                onClick = onBack,
                variant = ButtonVariant.Ghost,
            )
            // Confirm only emits the event through onConfirm; it stays enabled whatever the kind
            // or address shown above.
            ThaliaButton(
                modifier = Modifier.weight(1f),
                text = "Confirm",
                onClick = onConfirm,
                variant = ButtonVariant.Primary,
            )
        }
    }
}
