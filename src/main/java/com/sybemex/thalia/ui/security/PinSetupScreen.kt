/*
 * Renders one PIN setup step from a ready-made UI state: a centred prompt, a subtitle, the filled
 * dots and a keypad. Each key press is turned into an event for sendEvent. It keeps no state, so
 * the prompt text, the number of filled dots and whether keys work change only when the caller
 * passes a new uiState.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * PIN setup / change: prompt, dots and keypad. The steps and checks live in [PinSetupViewModel];
 * this screen only renders its state and forwards key presses.
 */
@Composable
fun PinSetupScreen(
    uiState: PinSetupScreenContract.UiState,
    sendEvent: (PinSetupScreenContract.Events) -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    ThaliaScreen(title = uiState.title, onBack = onBack) {
        Spacer(Modifier.height(24.dp))
        Text(
            text = uiState.prompt,
            style = MaterialTheme.typography.headlineMedium,
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(4.dp))
        // The same subtitle slot shows either guidance or an error; subtitleIsError alone switches
        // its colour to the theme's error colour.
        Text(
            text = uiState.subtitle,
            style = MaterialTheme.typography.bodySmall,
            color = if (uiState.subtitleIsError) colors.error else colors.textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        PinDots(filledCount = uiState.filledDots)
        // The biometric slot gets null, so that key stays blank and does not react while a PIN is
        // being set.
        PinKeypad(
            enabled = uiState.keypadEnabled,
            onDigit = { sendEvent(PinSetupScreenContract.Events.UiEvents.DigitPressed(it)) },
            onBackspace = { sendEvent(PinSetupScreenContract.Events.UiEvents.DeletePressed) },
            onBiometric = null,
        )
    }
}
