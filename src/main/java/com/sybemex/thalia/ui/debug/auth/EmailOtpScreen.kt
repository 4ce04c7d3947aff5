/*
 * Shows a screen for entering a six-character email code. The typed code lives in remembered local
 * state: OtpInput edits it, and the primary button sends it to onContinue. The caller drives the
 * network side. It sets inFlight to disable the button and change its label, and it supplies the
 * countdown text shown after the Resend link. Tapping that line calls onResend no matter what the
 * countdown says.
 */
package com.sybemex.thalia.ui.debug.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.OtpInput
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

@Composable
fun EmailOtpScreen(
    resendInLabel: String,
    onContinue: (code: String) -> Unit,
    onResend: () -> Unit,
    onBack: () -> Unit,
    inFlight: Boolean = false,
) {
    val colors = LocalThaliaColors.current
    // remember keeps the code across recompositions only, so it is lost on a configuration change
    // and starts empty each time the screen enters composition.
    var code by remember { mutableStateOf("") }

    // The click lambda is remembered per onContinue and not per code. It still sends the latest
    // value because it reads the delegated state when clicked. The button is enabled only at
    // exactly six characters with no request running. For example, five digits keep it disabled,
    // and six digits with inFlight true keep it disabled and show "Verifying…".
    ThaliaScreen(
        primaryCta = CtaSpec(
            text = if (inFlight) "Verifying…" else "Continue",
            onClick = remember(onContinue) { { onContinue(code) } },
            enabled = code.length == 6 && !inFlight,
        ),
        onBack = onBack,
    ) {
        Text("Enter the code.", color = colors.textPrimary, style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(8.dp))
        Text(
            "We sent a 6-digit code to the email linked to this account.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        )
        Spacer(Modifier.height(28.dp))
        // The setter is remembered without keys because it always writes the same state holder,
        // which keeps the lambda stable for OtpInput.
        OtpInput(value = code, onValueChange = remember { { code = it } })
        Spacer(Modifier.height(16.dp))

        // Clipping and border use the same inputShape so the fill and outline match. Top alignment
        // keeps the icon level with the first line when the notice wraps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(inputShape)
                .background(colors.navySoft)
                .border(1.dp, colors.surface3, inputShape)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A null content description marks the lock icon as decorative for accessibility
            // services.
            Icon(Icons.Outlined.Lock, null, modifier = Modifier.size(14.dp), tint = colors.linkInk)
            Text(
                "This device isn't recognized. After you verify, we'll ask your other device to approve.",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }

        Spacer(Modifier.height(16.dp))
        // The whole full-width text is clickable, not only the "Resend" span. Padding comes after
        // clickable, so the touch area includes the 8dp padding.
        Text(
            text = resendAnnotated(colors.linkInk, colors.textTertiary, resendInLabel),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onResend)
                .padding(8.dp),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
        )
    }
}

// Underlined "Resend" link followed by the countdown label in a muted color.
private fun resendAnnotated(linkColor: Color, tertiary: Color, inLabel: String): AnnotatedString =
    buildAnnotatedString {
        withStyle(SpanStyle(color = linkColor, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)) {
            append("Resend")
        }
        append("  ·  ")
        // The label is appended as given. An empty label leaves the dot separator trailing after
        // "Resend".
        withStyle(SpanStyle(color = tertiary)) { append(inLabel) }
    }
