/*
 * Renders the email-verification step inside ThaliaScreen: a headline, a subtitle naming the
 * address, an OtpInput for the code, a resend hint and a change-email footer. The typed code lives
 * only in this composable's local state, and the primary button hands it to onVerify. The caller
 * drives inFlight and error, which change the button label, enable the button and show an error
 * line. Three private builders produce the styled AnnotatedString texts.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.OtpInput
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Verify email.
 *
 * 6-digit code entry via OtpInput. Big "Check your email." headline, subtitle
 * echoes the address the code was sent to (bold). Shows a resend hint and a
 * "Wrong email? Change it." line.
 */
@Composable
fun VerifyEmailScreen(
    email: String,
    onVerify: (String) -> Unit,
    onBack: () -> Unit,
    onResend: () -> Unit = {},
    onChangeEmail: () -> Unit = {},
    inFlight: Boolean = false,
    error: String? = null,
) {
    val colors = LocalThaliaColors.current
    // The code is kept with remember, not rememberSaveable, so it survives recomposition but
    // starts empty again after a configuration change.
    var code by remember { mutableStateOf("") }

    val primaryLabel = if (inFlight) "Verifying…" else "Verify"
    // The lambda is rebuilt only when onVerify changes, yet it still sends the latest digits,
    // because reading the delegated code reads the backing state at click time.
    val onPrimaryClick = remember(onVerify) { { onVerify(code) } }
    // The button turns on only at exactly six characters with no request pending. For example,
    // "12345" keeps it off, and "123456" with inFlight true also keeps it off, so a tap during
    // verification does nothing.
    val primaryEnabled = code.length == 6 && !inFlight

    ThaliaScreen(
        onBack = onBack,
        primaryCta = CtaSpec(
            text = primaryLabel,
            onClick = onPrimaryClick,
            enabled = primaryEnabled,
        ),
        errorText = error,
        footerSlot = {
            Text(
                text = changeEmailAnnotated(
                    linkColor = colors.linkInk,
                ),
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                color = colors.textTertiary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        content = {
            Text(
                text = "Check your email.",
                color = colors.textPrimary,
                style = MaterialTheme.typography.headlineLarge,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = subtitleAnnotated(email, colors.textPrimary),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(Modifier.height(28.dp))
            OtpInput(value = code, onValueChange = { code = it })

            Spacer(Modifier.height(20.dp))
            Text(
                text = resendAnnotated(
                    linkColor = colors.linkInk,
                    tertiary = colors.textTertiary,
                ),
                modifier = Modifier.fillMaxWidth(),
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
    )
}

/**
 * Builds one sentence in which only the address is recolored and semibold, while the surrounding
 * words take the Text's secondary color.
 */
private fun subtitleAnnotated(
    email: String,
    primaryColor: Color,
): AnnotatedString = buildAnnotatedString {
    append("We sent a 6-digit code to ")
    withStyle(SpanStyle(color = primaryColor, fontWeight = FontWeight.SemiBold)) {
        // ifBlank treats both an empty string and a whitespace-only string as blank.
        append(email.ifBlank { "you@example.com" })
    }
    append(". Enter it below to continue.")
}

/**
 * Only "Resend" gets the link styling. The timer text is plain text in the tertiary color.
 */
private fun resendAnnotated(
    linkColor: Color,
    tertiary: Color,
): AnnotatedString = buildAnnotatedString {
    append("Didn't get it? ")
    withStyle(
        SpanStyle(
            color = linkColor,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline,
        ),
    ) {
        append("Resend")
    }
    // Two spaces on each side of the dot give the link and the timer some separation.
    append("  ·  ")
    withStyle(SpanStyle(color = tertiary)) {
        append("in 42s")
    }
}

/**
 * Styles "Change it" like the resend link, while "Wrong email?" and the final period keep the
 * footer's tertiary color.
 */
private fun changeEmailAnnotated(
    linkColor: Color,
): AnnotatedString = buildAnnotatedString {
    append("Wrong email? ")
    withStyle(
        SpanStyle(
            color = linkColor,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline,
        ),
    ) {
        append("Change it")
    }
    append(".")
}
