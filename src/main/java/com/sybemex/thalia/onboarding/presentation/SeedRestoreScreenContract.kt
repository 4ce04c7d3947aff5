package com.sybemex.thalia.onboarding.presentation

/**
 * MVI contract for the seed-phrase restore screen.
 *
 * The user enters a mnemonic word by word. Restore is enabled only when every word is filled in
 * and no restore is already being submitted.
 */
object SeedRestoreScreenContract {

    /**
     * One entry per mnemonic cell; the list size sets how many cells must be filled before restore
     * is allowed.
     */
    data class UiState(
        val words: List<String>,
        val focusedIndex: Int? = null,
        val suggestions: List<String> = emptyList(),
        val status: RestoreStatus = RestoreStatus.Editing,
    ) {
        /**
         * Whitespace-only words count as unfilled. Failed does not block, so a retry is possible.
         * An empty word list passes the all check and yields true.
         */
        val canRestore: Boolean get() = status !is RestoreStatus.Submitting && words.all { it.isNotBlank() }
    }

    sealed interface RestoreStatus {
        data object Editing : RestoreStatus

        data object Submitting : RestoreStatus

        data object Failed : RestoreStatus
    }

    sealed interface Events {
        sealed interface UiEvents : Events {
            data class CellFocused(val index: Int) : UiEvents

            data class WordChanged(val index: Int, val value: String) : UiEvents

            data class SuggestionSelected(val suggestion: String) : UiEvents

            data class WordCountSelected(val count: Int) : UiEvents

            data object RestoreTapped : UiEvents
        }

        sealed interface OneTimeEvents : Events {
            data class SubmitRestore(val mnemonic: String) : OneTimeEvents

            /**
             * Navigation targets emitted while restoring.
             */
            sealed interface Destination : OneTimeEvents {
                data object DerivingAccounts : Destination
            }
        }
    }
}
