/*
 * Renders the Arkade part of an account's detail screen in Compose, built from the account's
 * arkadeDetails payload and the flows of ArkadeViewModel. ArkadeAccountSection collects inFlight,
 * lastError and onchainAccounts, lays out the balance, renewal and exit cards, and sends button
 * taps back to the view model with the account id. Starting or retrying an exit only sets a local
 * flag. That flag opens a bottom sheet backed by a per-account ExitSheetViewModel, whose StartExit
 * event calls startExit and closes the sheet. The two formatting helpers turn unix seconds into
 * absolute or relative text and treat zero or negative values as absent.
 */
package com.sybemex.thalia.arkade.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.arkade.presentation.ArkadeViewModel
import com.sybemex.thalia.arkade.presentation.ExitSheetContract
import com.sybemex.thalia.arkade.presentation.ExitSheetViewModel
import com.sybemex.thalia.arkade.presentation.ui.composables.ArkadeInfoRow
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset
import com.sybemex.thalia.protobuf.ArkadeAccountDetails
import com.sybemex.thalia.protobuf.RenewalStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.Instant

/**
 * Arkade-specific UI, shown when the account carries an `arkadeDetails`
 * payload. Shows the VTXO balance breakdown, the renewal status with a
 * "renew now" affordance (only when there are VTXOs to renew; disabled
 * while an operation is in flight), the exit card, and the exit bottom
 * sheet when it is open.
 */
@Composable
fun ArkadeAccountSection(
    account: Account,
    viewModel: ArkadeViewModel,
) {
    val colors = LocalThaliaColors.current
    // Without arkadeDetails the composable emits nothing and returns before any flow is collected.
    val details = account.arkadeDetails ?: return
    val inFlight by viewModel.inFlight.collectAsState()
    val lastError by viewModel.lastError.collectAsState()
    val onchainAccounts by viewModel.onchainAccounts.collectAsState()
    // The sheet flag lives only in composition through plain remember, so it is lost when this
    // section leaves composition.
    var exitSheetOpen by remember { mutableStateOf(false) }
    // The same flag gates the renew button and is passed to the exit card.
    val hasVtxos = details.vtxos.isNotEmpty()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Arkade",
            color = colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(12.dp))

        VtxoBalanceCard(details)
        Spacer(Modifier.height(12.dp))
        val renewal = details.renewal
        // The spacer after the renewal card sits inside this branch, so a missing renewal leaves
        // no doubled gap.
        if (renewal != null) {
            RenewalCard(
                renewal = renewal,
                inFlight = inFlight,
                hasVtxos = hasVtxos,
                onRenewNow = {
                    viewModel.renewNow(account.id)
                },
            )
            Spacer(Modifier.height(12.dp))
        }
        val exit = details.exit
        // Start and retry both just open the same sheet, while complete and cancel go straight to
        // the view model.
        ExitCard(
            exit = exit,
            inFlight = inFlight,
            hasVtxos = hasVtxos,
            onStart = { exitSheetOpen = true },
            onComplete = { viewModel.completeExit(account.id) },
            onCancel = { viewModel.cancelExit(account.id) },
            onRetry = { exitSheetOpen = true },
        )
        // The banner shows while lastError is non-null, and dismissing it hands off to clearError.
        lastError?.let { err ->
            Spacer(Modifier.height(12.dp))
            ErrorBanner(
                message = err,
                onDismiss = { viewModel.clearError() },
            )
        }
        Spacer(Modifier.height(24.dp))
    }

    if (exitSheetOpen) {
        // Per-account VMs are keyed by the ViewModel `key` so every account
        // gets an independent exit sheet instance.
        val key = "exit-sheet-${account.id}"
        val exitVm: ExitSheetViewModel =
            viewModel(key = key) {
                ExitSheetViewModel(
                    sourceAccountId = account.id,
                    onchainAccounts = onchainAccounts,
                    getReceiveAddress = { viewModel.getReceiveAddress(it) },
                )
            }
        // Fires once each time the sheet enters composition, so a reused view model starts again
        // from the current account list.
        LaunchedEffect(Unit) {
            exitVm.sendEvent(
                ExitSheetContract.Events.UiEvents
                    .Reset(onchainAccounts),
            )
        }
        // Keyed on the list, so it fires on first composition too, alongside Reset, and again on
        // every change.
        LaunchedEffect(onchainAccounts) {
            exitVm.sendEvent(
                ExitSheetContract.Events.UiEvents
                    .AccountsChanged(onchainAccounts),
            )
        }
        val exitState by exitVm.uiState.collectAsState()

        // Collect the sheet's one-time events on Dispatchers.Main.immediate,
        // start the requested exit and close the sheet.
        LaunchedEffect(Unit) {
            withContext(Dispatchers.Main.immediate) {
                // The collect call suspends for the effect's whole lifetime and is cancelled when
                // the sheet leaves composition.
                exitVm.oneTimeEvents.collect { event ->
                    when (event) {
                        is ExitSheetContract.Events.OneTimeEvents.StartExit -> {
                            viewModel.startExit(
                                accountCode = account.id,
                                kind = event.kind,
                                destinationAddress = event.destinationAddress,
                                amountSats = event.amountSats,
                            )
                            // Clearing the flag removes the sheet, which also cancels this
                            // collector and the other effects.
                            exitSheetOpen = false
                        }
                    }
                }
            }
        }

        ExitBottomSheet(
            uiState = exitState,
            sendEvent = exitVm::sendEvent,
            onDismiss = { exitSheetOpen = false },
        )
    }
}

@Composable
private fun VtxoBalanceCard(details: ArkadeAccountDetails) {
    val colors = LocalThaliaColors.current
    // Each VTXO lands in exactly one of recoverable or offchainTotal, while preconfirmed overlaps
    // both. For example, a recoverable 1000 sat VTXO plus a preconfirmed non-recoverable 500 sat
    // one gives recoverable 1000, offchain 500 and preconfirmed 500.
    val recoverable = details.vtxos.filter { it.recoverable }.sumOf { it.amount }
    val offchainTotal = details.vtxos.filter { !it.recoverable }.sumOf { it.amount }
    val preconfirmed = details.vtxos.filter { it.preconfirmed }.sumOf { it.amount }
    ArkadeCard {
        Text(
            text = "Balance",
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(8.dp))
        ArkadeInfoRow(
            label = "Onchain (fee budget)",
            value = "${details.onchainSpendableSats} sat",
        )
        ArkadeInfoRow(
            label = "Offchain (VTXOs)",
            value = "$offchainTotal sat",
        )
        // The maturing row is hidden when maturingSats is zero.
        if (details.maturingSats > 0) {
            // The suffix appears only for a positive timestamp, for example " (in 2d 3h)", and
            // otherwise is empty.
            val maturesAt =
                details.nextMaturityUnix
                    .takeIf { it > 0 }
                    ?.let { " (${formatRelativeFuture(it)})" } ?: ""
            ArkadeInfoRow(
                label = "Maturing",
                value = "${details.maturingSats} sat$maturesAt",
            )
        }
        // The preconfirmed and recoverable rows appear only when their sums are positive.
        if (preconfirmed > 0) {
            ArkadeInfoRow(
                label = "Preconfirmed",
                value = "$preconfirmed sat",
            )
        }
        if (recoverable > 0) {
            ArkadeInfoRow(
                label = "Recoverable (expired)",
                value = "$recoverable sat",
            )
        }
        ArkadeInfoRow(
            label = "VTXOs",
            value = details.vtxos.size.toString(),
        )
    }
}

@Composable
private fun RenewalCard(
    renewal: RenewalStatus,
    inFlight: Boolean,
    hasVtxos: Boolean,
    onRenewNow: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    ArkadeCard {
        Text(
            text = "Renewal",
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(8.dp))
        val lastRenewalText =
            renewal.lastRenewalAtUnix
                .takeIf { it > 0 }
                ?.let(::formatUnix) ?: "never"
        ArkadeInfoRow(label = "Last renewal", value = lastRenewalText)
        val nextRenewalText =
            renewal.nextRenewalAtUnix
                .takeIf { it > 0 }
                ?.let(::formatRelativeFuture) ?: "no VTXOs"
        ArkadeInfoRow(label = "Next renewal", value = nextRenewalText)
        // Integer division truncates, so 129600 seconds (1.5 days) shows "1 day" and anything
        // under a day shows "0 days".
        val thresholdDays = renewal.thresholdSeconds / 86_400L
        ArkadeInfoRow(
            label = "Threshold",
            value = "$thresholdDays day${if (thresholdDays == 1L) "" else "s"} before expiry",
        )
        // An ongoing renewal replaces the button. The button appears only when nothing is in
        // progress and VTXOs exist, and it is disabled while inFlight.
        if (renewal.renewalInProgressSinceUnix > 0) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Renewal in progress…",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        } else if (hasVtxos) {
            Spacer(Modifier.height(12.dp))
            ThaliaButton(
                text = "Renew now",
                onClick = onRenewNow,
                variant = ButtonVariant.Secondary,
                enabled = !inFlight,
            )
        }
    }
}

/**
 * Arkade detail card on the surface tone 2 with full inset.
 */
@Composable
fun ArkadeCard(content: @Composable () -> Unit) {
    val colors = LocalThaliaColors.current
    ThaliaCard(
        background = colors.surface2,
        inset = ThaliaCardInset.Full,
        content = { content() },
    )
}

fun formatUnix(unixSeconds: Long): String {
    if (unixSeconds <= 0) return "—"
    val instant = Instant.fromEpochSeconds(unixSeconds)
    // Produces ISO-8601 UTC text; for example, epoch second 0 gives 1970-01-01T00:00:00Z.
    return instant.toString()
}

fun formatRelativeFuture(unixSeconds: Long): String {
    if (unixSeconds <= 0) return "—"
    val now = Clock.System.now()
    val nowSecs = now.epochSeconds
    val deltaSecs = unixSeconds - nowSecs
    // Times at or before the current clock reading show "any moment" rather than a negative
    // duration.
    if (deltaSecs <= 0) return "any moment"
    // Worked example: a delta of 93780 s gives 1 day, hours (93780 % 86400) / 3600 = 2 and minutes
    // (93780 % 3600) / 60 = 3, so the result is "in 1d 2h" and the minutes are dropped. A delta of
    // 59 s gives "in 0m".
    val days = deltaSecs / 86_400L
    val hours = (deltaSecs % 86_400L) / 3_600L
    val minutes = (deltaSecs % 3_600L) / 60L
    return when {
        days > 0 -> "in ${days}d ${hours}h"
        hours > 0 -> "in ${hours}h ${minutes}m"
        else -> "in ${minutes}m"
    }
}
