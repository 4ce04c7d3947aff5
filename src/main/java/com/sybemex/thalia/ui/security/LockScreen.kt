/*
 * Collects a PIN one digit at a time in local state and hands it to the caller once four digits
 * are entered. The caller does the checking and drives this screen through errorText,
 * cooldownRemainingMs and isBiometricEnabled. Keypad callbacks edit the entered string, PinDots
 * shows its length, and an effect clears it when the caller reports an error or starts a cooldown.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * App-unlock screen: 4-digit PIN entry with a keypad and an optional
 * Face ID action.
 */
@Composable
fun LockScreen(
    onPinComplete: (String) -> Unit,
    onFaceId: () -> Unit,
    onForgotPin: () -> Unit,
    isBiometricEnabled: Boolean = false,
    errorText: String? = null,
    cooldownRemainingMs: Long = 0L,
) {
    val colors = LocalThaliaColors.current
    // The entered digits live here, so PinDots and the keypad callbacks share them; a filled PIN
    // stays until the effect below clears it.
    var entered by remember { mutableStateOf("") }

    // Clear the entered digits when an error is shown or the cooldown starts.
    LaunchedEffect(errorText, cooldownRemainingMs > 0L) {
        // The effect is keyed on whether a cooldown is active, not on the raw milliseconds, so a
        // changing countdown does not rerun it; it reruns only when errorText changes value or the
        // cooldown starts or ends.
        if (errorText != null || cooldownRemainingMs > 0L) entered = ""
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(colors.canvas)
            // Takes every touch the lock's own controls don't, so none reaches the screens beneath.
            .pointerInput(Unit) {}
            .windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LockHeader()
        Spacer(Modifier.height(18.dp))

        // Title block
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Enter your PIN",
                style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(4.dp))
            LockSubtitle(cooldownRemainingMs, errorText, isBiometricEnabled)
        }

        PinDots(filledCount = entered.length)

        // The keypad is disabled while any cooldown time remains, so no digits can be added then.
        PinKeypad(
            enabled = cooldownRemainingMs <= 0L,
            onDigit = { d ->
                if (entered.length < 4) {
                    // For example, with "123" entered, pressing 7 gives "1237" and calls
                    // onPinComplete("1237"); later digits are ignored until the string is cleared.
                    entered += d
                    if (entered.length == 4) onPinComplete(entered)
                }
            },
            onBackspace = { if (entered.isNotEmpty()) entered = entered.dropLast(1) },
            onBiometric = if (isBiometricEnabled) onFaceId else null,
        )

        ForgotPinFooter(onForgotPin)
    }
}
