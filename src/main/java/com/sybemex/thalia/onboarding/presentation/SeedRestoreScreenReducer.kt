/*
 * Turns seed-restore screen events into the next UiState using pure functions, where only
 * RestoreTapped can also yield a SubmitRestore effect. Word edits, word-count changes and
 * suggestion picks all rebuild the word list, then recompute suggestions from the text of the
 * focused cell. reduceRestoreFailed is separate because it is applied from outside, after a
 * submitted restore fails.
 */
package com.sybemex.thalia.onboarding.presentation

import com.sybemex.thalia.core.util.bip39.normalizeBip39EnglishInput
import com.sybemex.thalia.core.util.bip39.suggestBip39EnglishWords

/** Folds a user intent into the next state plus an optional one-time effect. */
internal fun reduceSeedRestoreUiEvent(
    state: SeedRestoreScreenContract.UiState,
    event: SeedRestoreScreenContract.Events.UiEvents,
): ReduceResult =
    when (event) {
        is SeedRestoreScreenContract.Events.UiEvents.WordChanged ->
            ReduceResult(reduceWordChanged(state, event.index, event.value))

        is SeedRestoreScreenContract.Events.UiEvents.WordCountSelected ->
            ReduceResult(reduceWordCountSelected(state, event.count))

        is SeedRestoreScreenContract.Events.UiEvents.CellFocused ->
            ReduceResult(state.copy(
                focusedIndex = event.index,
                suggestions = suggestionsFor(state.words, event.index),
            ))

        is SeedRestoreScreenContract.Events.UiEvents.SuggestionSelected ->
            ReduceResult(reduceSuggestionSelected(state, event.suggestion))

        // This is the only branch that can return a one-time effect; every other branch wraps just
        // a new state.
        SeedRestoreScreenContract.Events.UiEvents.RestoreTapped ->
            reduceRestoreTapped(state)
    }

// ── Word editing ───────────────────────────────────────────────────────────

private fun reduceWordChanged(
    state: SeedRestoreScreenContract.UiState,
    index: Int,
    value: String,
): SeedRestoreScreenContract.UiState {
    // index must be inside state.words, or the single-token write below throws
    // IndexOutOfBoundsException.
    val normalized = normalizeBip39EnglishInput(value)
    // Paste/autofill can deliver a whole phrase into one cell — distribute it
    // across successive cells instead of shoving the blob into a single one.
    val tokens = normalized.split(Regex("\\s+")).filter { it.isNotEmpty() }
    val words = state.words.toMutableList()
    // Example: pasting "abandon ability able" into index 10 of a 12-word grid fills cells 10 and
    // 11, and "able" is dropped because index 12 is out of range.
    if (tokens.size > 1) {
        tokens.forEachIndexed { offset, token ->
            val target = index + offset
            if (target in words.indices) words[target] = token
        }
    } else {
        // With zero or one token the whole normalized value is stored, so clearing a cell stores
        // whatever normalization returns for blank input.
        words[index] = normalized
    }
    // Suggestions follow the focused cell, not the edited one, so editing or pasting into other
    // cells still refreshes the focused cell's list.
    return state.copy(words = words, suggestions = suggestionsFor(words, state.focusedIndex))
}

private fun reduceWordCountSelected(
    state: SeedRestoreScreenContract.UiState,
    count: Int,
): SeedRestoreScreenContract.UiState {
    // Grow or shrink the grid in place, keeping the words already typed.
    val words = List(count) { index -> state.words.getOrElse(index) { "" } }
    // Focus on a cell that no longer exists is cleared, for example index 20 after shrinking to
    // 12, which also empties the suggestions.
    val focusedIndex = state.focusedIndex?.takeIf { it in words.indices }
    return state.copy(
        words = words,
        focusedIndex = focusedIndex,
        suggestions = suggestionsFor(words, focusedIndex),
    )
}

// ── Autocomplete ───────────────────────────────────────────────────────────

private fun reduceSuggestionSelected(
    state: SeedRestoreScreenContract.UiState,
    suggestion: String,
): SeedRestoreScreenContract.UiState {
    // With no focused cell the pick is ignored and the state is returned unchanged.
    val focused = state.focusedIndex ?: return state
    val words = state.words.toMutableList()
    words[focused] = suggestion
    // Focus moves to the next cell; picking on the last cell clears focus, so suggestions become
    // empty.
    val nextIndex = (focused + 1).takeIf { next -> next in words.indices }
    return state.copy(words = words, focusedIndex = nextIndex, suggestions = suggestionsFor(words, nextIndex))
}

/**
 * Returns an empty list when there is no focus or the focused index is outside words.
 */
private fun suggestionsFor(words: List<String>, focusedIndex: Int?): List<String> =
    focusedIndex?.let { index -> words.getOrNull(index) }?.let(::suggestBip39EnglishWords).orEmpty()

// ── Restore driver ─────────────────────────────────────────────────────────

private fun reduceRestoreTapped(state: SeedRestoreScreenContract.UiState): ReduceResult =
    if (!state.canRestore) {
        // The tap is ignored with no effect when canRestore is false.
        ReduceResult(state)
    } else {
        // Lowercase + trim each word so the submitted mnemonic is canonical.
        val mnemonic = state.words.joinToString(" ") { it.trim().lowercase() }
        // Status becomes Submitting in the same result that carries the mnemonic, so the UI
        // changes state as the submission starts.
        ReduceResult(
            updatedState = state.copy(status = SeedRestoreScreenContract.RestoreStatus.Submitting),
            oneTimeEvent = SeedRestoreScreenContract.Events.OneTimeEvents.SubmitRestore(mnemonic),
        )
    }

/**
 * Only the status changes, so the typed words stay in place for a retry.
 */
internal fun reduceRestoreFailed(state: SeedRestoreScreenContract.UiState): SeedRestoreScreenContract.UiState =
    state.copy(status = SeedRestoreScreenContract.RestoreStatus.Failed)
