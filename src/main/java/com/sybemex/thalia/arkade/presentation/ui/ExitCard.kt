/*
 * Shows an exit-to-Bitcoin card whose body is picked from the exit's current state, with a null
 * exit shown the same as idle. ExitCard reads the state and hands the exit, flags and callbacks to
 * one private content composable. Those composables hold no state and only show fields and forward
 * clicks. The inFlight flag disables every action button. The hasVtxos flag decides whether a
 * start button appears at all.
 */
package com.sybemex.thalia.arkade.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.arkade.presentation.ui.composables.ArkadeInfoRow
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.util.shortAddress
import com.sybemex.thalia.protobuf.ExitState
import com.sybemex.thalia.protobuf.ExitStatus

/**
 * Exit surface whose content and actions follow the exit state machine ([ExitStatus.state]):
 * "Exit to Bitcoin" → cancel before the commitment → "Finalise exit" once the CSV timelock
 * has matured.
 */
@Composable
fun ExitCard(
    exit: ExitStatus?,
    inFlight: Boolean,
    hasVtxos: Boolean,
    onStart: () -> Unit,
    onComplete: () -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    val c = LocalThaliaColors.current
    ArkadeCard {
        Text("Exit to Bitcoin", style = MaterialTheme.typography.titleSmall, color = c.textPrimary)
        Spacer(Modifier.height(8.dp))

        // A null exit falls back to IDLE, so the caller can pass null before any exit exists and
        // get the same screen as UNKNOWN. COMPLETED and FAILED are separate branches, and their
        // buttons can start the flow again.
        when (exit?.state ?: ExitState.EXIT_STATE_IDLE) {
            ExitState.EXIT_STATE_IDLE,
            ExitState.EXIT_STATE_UNKNOWN,
            -> ExitIdleContent(inFlight, hasVtxos, onStart)
            ExitState.EXIT_STATE_STARTED,
            ExitState.EXIT_STATE_COLLABORATIVE_AWAITING_COMMITMENT,
            -> ExitAwaitingCommitmentContent(exit, inFlight, onCancel)
            ExitState.EXIT_STATE_UNILATERAL_WAITING_CONFIRMATIONS ->
                ExitWaitingConfirmationsContent(exit, inFlight, onCancel)
            ExitState.EXIT_STATE_UNILATERAL_WAITING_CSV -> ExitWaitingCsvContent(exit)
            ExitState.EXIT_STATE_UNILATERAL_READY_TO_SWEEP ->
                ExitReadyToSweepContent(exit, inFlight, onComplete)
            ExitState.EXIT_STATE_COMPLETED -> ExitCompletedContent(exit, inFlight, hasVtxos, onStart)
            ExitState.EXIT_STATE_FAILED -> ExitFailedContent(exit, inFlight, onRetry, onCancel)
        }
    }
}

/**
 * Without VTXOs this shows only a hint and no button, so onStart can't be reached from the idle
 * state. The completed state uses the same hasVtxos check.
 */
@Composable
private fun ExitIdleContent(inFlight: Boolean, hasVtxos: Boolean, onStart: () -> Unit) {
    val c = LocalThaliaColors.current
    if (!hasVtxos) {
        Text(
            "Nothing to exit yet — receive some Bitcoin first.",
            style = MaterialTheme.typography.bodySmall,
            color = c.textSecondary,
        )
    } else {
        Text(
            "Move your funds from Arkade to onchain Bitcoin.",
            style = MaterialTheme.typography.bodySmall,
            color = c.textSecondary,
        )
        Spacer(Modifier.height(12.dp))
        ThaliaButton(
            text = "Exit to Bitcoin",
            onClick = onStart,
            variant = ButtonVariant.Primary,
            enabled = !inFlight,
        )
    }
}

@Composable
private fun ExitAwaitingCommitmentContent(
    exit: ExitStatus?,
    inFlight: Boolean,
    onCancel: () -> Unit,
) {
    ArkadeInfoRow("Status", "Waiting for server commitment…")
    // When exit is null, an empty string is passed to shortAddress instead of null. The other
    // content blocks show the destination the same way.
    ArkadeInfoRow("Destination", shortAddress(exit?.destinationAddress.orEmpty()))
    Spacer(Modifier.height(12.dp))
    // This cancel happens before the commitment. The same onCancel also backs the round-0 cancel
    // and the Clear button after a failure.
    ThaliaButton("Cancel", onClick = onCancel, variant = ButtonVariant.Ghost, enabled = !inFlight)
}

@Composable
private fun ExitWaitingConfirmationsContent(
    exit: ExitStatus?,
    inFlight: Boolean,
    onCancel: () -> Unit,
) {
    val c = LocalThaliaColors.current
    // The round shows 0 when exit is null. Round 0 is the only case where the Cancel button below
    // is offered.
    ArkadeInfoRow("Status", "Broadcasting round ${exit?.round ?: 0u}")
    // Counts the broadcast packages and shows 0 if exit or its package list is null.
    ArkadeInfoRow("Packages", "${exit?.broadcastPackages?.size ?: 0}")
    ArkadeInfoRow("Destination", shortAddress(exit?.destinationAddress.orEmpty()))
    Spacer(Modifier.height(12.dp))
    // Cancel is offered only at round 0; otherwise explain why it is unavailable.
    if ((exit?.round ?: 0) == 0) {
        ThaliaButton("Cancel", onClick = onCancel, variant = ButtonVariant.Ghost, enabled = !inFlight)
    } else {
        Text(
            "Exit can no longer be cancelled — broadcast transactions must run to completion.",
            style = MaterialTheme.typography.bodySmall,
            color = c.textSecondary,
        )
    }
}

@Composable
private fun ExitWaitingCsvContent(exit: ExitStatus?) {
    ArkadeInfoRow("Status", "Waiting for onchain timelock")
    val matureAt = exit?.csvMaturesAtUnix
    // Only a positive timestamp is formatted. A null exit, a missing value or 0 all show "soon".
    // For example, csvMaturesAtUnix = 0 fails takeIf, so the elvis gives "soon".
    val text = matureAt?.takeIf { it > 0 }?.let { formatRelativeFuture(it) } ?: "soon"
    ArkadeInfoRow("Matures", text)
    ArkadeInfoRow("Destination", shortAddress(exit?.destinationAddress.orEmpty()))
}

@Composable
private fun ExitReadyToSweepContent(
    exit: ExitStatus?,
    inFlight: Boolean,
    onComplete: () -> Unit,
) {
    val c = LocalThaliaColors.current
    Text(
        "Timelock is up. Finalise to send your funds onchain.",
        style = MaterialTheme.typography.bodySmall,
        color = c.textSecondary,
    )
    ArkadeInfoRow("Destination", shortAddress(exit?.destinationAddress.orEmpty()))
    Spacer(Modifier.height(12.dp))
    // Finalise calls onComplete, and this is the only state that wires onComplete to a button.
    ThaliaButton("Finalise exit", onClick = onComplete, variant = ButtonVariant.Primary, enabled = !inFlight)
}

@Composable
private fun ExitCompletedContent(
    exit: ExitStatus?,
    inFlight: Boolean,
    hasVtxos: Boolean,
    onStart: () -> Unit,
) {
    ArkadeInfoRow("Status", "Completed")
    // The transaction row is left out completely when the id is null or empty, rather than shown
    // blank.
    exit?.exitTransactionId?.takeIf { it.isNotEmpty() }?.let {
        ArkadeInfoRow("Transaction", shortAddress(it))
    }
    // "Exit again" appears only while VTXOs remain, the same rule as the idle start button. It
    // calls the same onStart.
    if (hasVtxos) {
        Spacer(Modifier.height(12.dp))
        ThaliaButton(
            "Exit again",
            onClick = onStart,
            variant = ButtonVariant.Secondary,
            enabled = !inFlight,
        )
    }
}

@Composable
private fun ExitFailedContent(
    exit: ExitStatus?,
    inFlight: Boolean,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
) {
    val c = LocalThaliaColors.current
    // Only a null lastError falls back to the generic text. Whatever string the exit carries is
    // shown as it is.
    Text(
        text = exit?.lastError ?: "Exit failed",
        style = MaterialTheme.typography.bodySmall,
        color = c.textSecondary,
    )
    Spacer(Modifier.height(12.dp))
    // Each button has weight 1f, so Retry and Clear split the row width equally. Clear calls
    // onCancel, not a separate reset callback.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        ThaliaButton("Retry", onClick = onRetry, variant = ButtonVariant.Primary, enabled = !inFlight, modifier = Modifier.weight(1f))
        ThaliaButton("Clear", onClick = onCancel, variant = ButtonVariant.Ghost, enabled = !inFlight, modifier = Modifier.weight(1f))
    }
}
