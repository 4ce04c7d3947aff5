package com.sybemex.thalia.ui.security

/**
 * Contract for the PIN setup / change flow.
 *
 * This component runs in one of two flows:
 *
 * 1. **Setup** — no PIN exists yet.
 *    Flow: [EnterNew] → [ConfirmNew] → done. Ends with [Events.OneTimeEvents.EnableWithPin],
 *    which carries only the new PIN.
 *
 * 2. **Change** — a PIN already exists.
 *    Flow: [VerifyCurrent] → [EnterNew] → [ConfirmNew] → done.
 *    Ends with [Events.OneTimeEvents.ChangePin], which carries both the current and the new PIN.
 */
object PinSetupScreenContract {

    // ─── Step ────────────────────────────────────────────────────────────────

    enum class Step {
        /** Only present in the Change flow. User enters their existing PIN. */
        VerifyCurrent,

        /** User enters the new PIN for the first time. */
        EnterNew,

        /** User re-enters the new PIN to confirm it matches. */
        ConfirmNew,
    }

    // ─── UI state ────────────────────────────────────────────────────────────

    /**
     * @param step           Current logical step.
     * @param title          Screen title.
     * @param prompt         Prompt text above the PIN dots.
     * @param subtitle       Helper / error text below the dots.
     * @param subtitleIsError When true, [subtitle] is an error message.
     * @param filledDots     Number of filled PIN dots.
     * @param keypadEnabled  Whether the keypad accepts input.
     *
     * `currentPin` and `newPin` are NOT in UiState and are never rendered.
     */
    data class UiState(
        val step: Step = Step.EnterNew,
        val title: String = "Set your PIN",
        val prompt: String = "Set your PIN",
        val subtitle: String = "Pick a 4-digit PIN to unlock the app",
        val subtitleIsError: Boolean = false,
        val filledDots: Int = 0,
        val keypadEnabled: Boolean = true,
    )

    // ─── Events ──────────────────────────────────────────────────────────────

    sealed interface Events {

        // one time events  ───────────────────────────────────────────────────
        // (never reach the UI state — carry the PIN values upstream).

        sealed interface OneTimeEvents : Events {

            /**
             * Fired when enabling PIN (no previous PIN).
             * [newPin] is the confirmed new PIN.
             */
            data class EnableWithPin(val newPin: String) : OneTimeEvents

            /**
             * Fired when changing PIN.
             * Both PINs are provided in the same event.
             */
            data class ChangePin(
                val currentPin: String,
                val newPin: String,
            ) : OneTimeEvents
        }

        // ui events  ─────────────────────────────────────────────────────────

        sealed interface UiEvents : Events {

            /** Digit key pressed. */
            data class DigitPressed(val digit: String) : UiEvents

            /** Backspace pressed. */
            data object DeletePressed : UiEvents
        }
    }
}
