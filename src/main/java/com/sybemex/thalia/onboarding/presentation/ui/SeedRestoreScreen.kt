/*
 * Renders the screen for restoring a wallet from a recovery phrase, as a two-column grid of
 * numbered word cells driven by a UI state and a single event callback. The stateful overload
 * collects that state with lifecycle awareness, turns each one-time DerivingAccounts destination
 * into onRestored, and hands off to the stateless overload, which can run from any plain state
 * value. Typing, focusing a cell, picking a suggestion, switching word count and tapping restore
 * all go back as events, while back navigation goes straight to onBack. Focus moves the other way:
 * the state's focused index drives the cells' focus requesters.
 */
package com.sybemex.thalia.onboarding.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaFilterChip
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.onboarding.presentation.SeedRestoreScreenContract
import com.sybemex.thalia.onboarding.presentation.SeedRestoreViewModel
import com.sybemex.thalia.onboarding.presentation.ui.composables.RestoreCell
import com.sybemex.thalia.onboarding.presentation.ui.composables.SeedWordSuggestionRow

/**
 * Cells per grid row; each flat word index is rebuilt from row and column with it, so 24 words
 * fill 12 rows of two.
 */
private const val GRID_COLUMNS = 2

@Composable
internal fun SeedRestoreScreen(
    viewModel: SeedRestoreViewModel,
    onRestored: () -> Unit,
    onBack: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the view model, so collection restarts only when a different instance is passed,
    // and every emitted DerivingAccounts destination calls onRestored once.
    LaunchedEffect(viewModel) {
        viewModel.destinations.collect { destination ->
            when (destination) {
                SeedRestoreScreenContract.Events.OneTimeEvents.Destination.DerivingAccounts ->
                    onRestored()
            }
        }
    }

    SeedRestoreScreen(
        uiState = uiState,
        sendEvent = remember(viewModel) { viewModel::sendEvent },
        onBack = onBack
    )
}

@Composable
internal fun SeedRestoreScreen(
    uiState: SeedRestoreScreenContract.UiState,
    sendEvent: (SeedRestoreScreenContract.Events) -> Unit,
    onBack: () -> Unit
) {
    val colors = LocalThaliaColors.current
    val focusManager = LocalFocusManager.current
    // One requester per cell, rebuilt whenever the word count changes, for example from 12 to 24,
    // so requesters stay aligned with the cells they belong to.
    val focusRequesters = remember(uiState.words.size) {
        List(uiState.words.size) { FocusRequester() }
    }

    // Keep the OS focus in sync with the model's focused index.
    LaunchedEffect(uiState.focusedIndex) {
        val target = uiState.focusedIndex
        if (target != null) {
            // getOrNull makes a focused index beyond the current list a no-op instead of an
            // out-of-bounds crash.
            focusRequesters.getOrNull(target)?.requestFocus()
        } else {
            // A null index means no cell should hold focus, so focus is cleared, which also drops
            // the keyboard.
            focusManager.clearFocus()
        }
    }

    // Submitting changes only the button label; whether it can be tapped comes from canRestore
    // alone.
    val isSubmitting = uiState.status is SeedRestoreScreenContract.RestoreStatus.Submitting
    val ctaLabel = if (isSubmitting) "Restoring…" else "Restore Wallet"

    ThaliaScreen(
        title = "Restore",
        onBack = onBack,
        scrollable = false,
        contentHorizontalPadding = 20.dp,
        primaryCta = CtaSpec(
            text = ctaLabel,
            onClick = { sendEvent(SeedRestoreScreenContract.Events.UiEvents.RestoreTapped) },
            enabled = uiState.canRestore,
            testId = "seed_restore_cta"
        ),
        errorText = when (uiState.status) {
            // Only Failed shows an error message; because the when has no else branch, every
            // status must be listed, so a new status has to be handled here.
            SeedRestoreScreenContract.RestoreStatus.Failed ->
                "Couldn't restore your wallet. Check your recovery phrase and try again."

            SeedRestoreScreenContract.RestoreStatus.Editing,
            SeedRestoreScreenContract.RestoreStatus.Submitting -> null
        },
        contentTopPadding = 20.dp,
    ) {
        Text(
            text = "Enter your recovery phrase.",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineMedium,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
        Spacer(Modifier.height(8.dp))
        // The word count in this hint follows the current list size, so it reads 12 or 24 to match
        // the grid.
        Text(
            text = "Enter your ${uiState.words.size}-word recovery phrase. " +
                "If you paste the full phrase into any cell, it will auto-fill from there.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(horizontal = 4.dp)
        )

        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.padding(horizontal = 4.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // A chip shows as selected when the list size equals its count; tapping it sends
            // WordCountSelected, and the resulting state decides the new size.
            WordCountChip(12, uiState.words.size, sendEvent)
            WordCountChip(24, uiState.words.size, sendEvent)
        }

        Spacer(Modifier.height(24.dp))
        SeedWordSuggestionRow(
            suggestions = uiState.suggestions,
            onSuggestionSelected = { sendEvent(SeedRestoreScreenContract.Events.UiEvents.SuggestionSelected(it)) }
        )

        Spacer(Modifier.height(12.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // chunked cuts the words into rows of GRID_COLUMNS; with an odd count the last row
            // would hold a single cell.
            uiState.words.chunked(GRID_COLUMNS).forEachIndexed { rowIndex, rowWords ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    rowWords.forEachIndexed { cellInRow, word ->
                        val index = rowIndex * GRID_COLUMNS + cellInRow
                        RestoreCell(
                            number = index + 1,
                            word = word,
                            focusRequester = focusRequesters[index],
                            onFocused = { sendEvent(SeedRestoreScreenContract.Events.UiEvents.CellFocused(index)) },
                            onWordChange = { sendEvent(SeedRestoreScreenContract.Events.UiEvents.WordChanged(index, it)) },
                            modifier = Modifier.weight(1f),
                            testId = SeedRestoreTestTags.cell(index)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Filter chip for one word-count option, labelled with its count, such as "12 words".
 */
@Composable
private fun WordCountChip(
    count: Int,
    currentCount: Int,
    sendEvent: (SeedRestoreScreenContract.Events) -> Unit
) {
    ThaliaFilterChip(
        label = "$count words",
        selected = currentCount == count,
        onClick = { sendEvent(SeedRestoreScreenContract.Events.UiEvents.WordCountSelected(count)) }
    )
}
