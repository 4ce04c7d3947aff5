/*
 * Renders the account-creation screen: a passkey card, an "OR USE EMAIL" divider, an email field,
 * a phone field with a fixed +41 prefix, a one-line consent footer and the primary button.
 * CreateIdentityScreen holds all of the screen's state (email, phone and the passkey sheet flag)
 * in `remember`, and the private rows below stay stateless, getting only values and callbacks. The
 * passkey path goes from PasskeyRow to the sheet flag, then to PasskeySheet, which calls
 * onPasskey. The form path goes from the button to onContinue. The caller supplies inFlight and
 * error, and the screen only reflects them.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.core.util.PhoneNumberFormatter

/**
 * Account creation: a Passkey option, the Email/Phone form fallback, the consent footer
 * line and the CTA.
 *
 * Passkey → confirm in [PasskeySheet], then [onPasskey]; Email/Phone → [onContinue].
 */
@Composable
fun CreateIdentityScreen(
    onContinue: (email: String, phone: String) -> Unit,
    onBack: () -> Unit,
    onPasskey: (email: String) -> Unit = {},
    onTerms: () -> Unit = {},
    onPrivacy: () -> Unit = {},
    inFlight: Boolean = false,
    error: String? = null,
) {
    // Theme colours come from a composition local, so every composable in this file reads them
    // itself instead of taking them as parameters.
    val colors = LocalThaliaColors.current
    // Plain `remember` keeps the typed text across recompositions but not across a configuration
    // change or process death, since this is not `rememberSaveable`.
    var email by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    // Decides whether PasskeySheet is composed at all; only the two sheet callbacks set it back to
    // false.
    var showPasskeySheet by remember { mutableStateOf(false) }

    // The button is enabled only when the email has a non-blank character and no request is in
    // flight. The phone is never checked, so an empty phone still allows Continue. The click
    // lambda reads email and phone when it runs, so it sends the latest typed values.
    ThaliaScreen(
        primaryCta =
            CtaSpec(
                if (inFlight) "Creating account…" else "Continue",
                { onContinue(email, phone) },
                enabled = email.isNotBlank() && !inFlight,
            ),
        errorText = error,
        onBack = onBack,
        footerSlot = {
            val linkStyle =
                SpanStyle(
                    color = colors.linkInk,
                    fontWeight = FontWeight.SemiBold,
                    textDecoration = TextDecoration.Underline,
                )
            val openTerms = TextLinkStyles(linkStyle)
            val openPrivacy = TextLinkStyles(linkStyle)
            Text(
                buildAnnotatedString {
                    // The footer sentence is one AnnotatedString in which only the "Terms" and
                    // "Privacy Notice" spans are clickable. Taps on the plain text between them do
                    // nothing.
                    append("By continuing you agree to our ")
                    // "terms" and "privacy" are annotation tags, not visible text. The clickable
                    // lambda forwards to the caller's callback, and both links share the same
                    // underlined SemiBold style.
                    withLink(LinkAnnotation.Clickable("terms", openTerms) { onTerms() }) {
                        append("Terms")
                    }
                    append(" and ")
                    withLink(LinkAnnotation.Clickable("privacy", openPrivacy) { onPrivacy() }) {
                        append("Privacy Notice")
                    }
                    append(".")
                },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                color = colors.textTertiary,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
            )
        },
    ) {
        // The content lambda below becomes the scrolling body of ThaliaScreen, and its children
        // are laid out in the order written.
        Text(
            "Create your Thalia identity.",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineLarge,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Your Thalia account unlocks banking, cards and recovery. Your Bitcoin keys are set up separately, and stay yours alone.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(28.dp))

        // The card only raises the sheet flag. onPasskey is not called until the user confirms in
        // the sheet.
        PasskeyRow(onClick = { showPasskeySheet = true })

        Spacer(Modifier.height(20.dp))

        // Divider line with the "OR USE EMAIL" label between the two options
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both rules use weight(1f), so the space left after the label is split equally and
            // the label stays centred.
            Box(Modifier.weight(1f).height(1.dp).background(colors.surface3))
            Text(
                "OR USE EMAIL",
                color = colors.textTertiary,
                style =
                    MaterialTheme.typography.labelMedium.copy(
                        fontSize = 10.sp,
                        letterSpacing = 0.12.em,
                    ),
            )
            Box(Modifier.weight(1f).height(1.dp).background(colors.surface3))
        }

        Spacer(Modifier.height(16.dp))
        Text(
            "EMAIL",
            color = colors.textSecondary,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(start = 2.dp, bottom = 6.dp),
        )
        // Each keystroke writes to `email`, which recomposes the screen and re-evaluates whether
        // the button is enabled.
        ThaliaTextField(
            value = email,
            onValueChange = { email = it },
            placeholder = "you@example.com",
            leadingIcon = Icons.Outlined.Email,
            keyboardType = KeyboardType.Email,
        )
        Spacer(Modifier.height(14.dp))
        Text(
            "PHONE  ·  for recovery",
            color = colors.textSecondary,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(start = 2.dp, bottom = 6.dp),
        )
        // The phone state only ever holds values that have already passed through PhoneField's
        // normaliser, never raw keystrokes.
        PhoneField(phone = phone, onPhoneChange = { phone = it })
        Spacer(Modifier.height(16.dp))
    }

    // The sheet is composed after ThaliaScreen, outside its content slot. It shows a placeholder
    // address when the email is blank, but onPasskey still receives the real state, which can be
    // an empty string.
    if (showPasskeySheet) {
        PasskeySheet(
            email = email.ifBlank { "you@example.com" },
            onContinue = {
                showPasskeySheet = false
                onPasskey(email)
            },
            onDismiss = { showPasskeySheet = false },
        )
    }
}

/**
 * A stateless card in which the whole surface is the click target, because `clickable` is applied
 * to ThaliaCard's modifier rather than to the inner row.
 */
@Composable
private fun PasskeyRow(onClick: () -> Unit) {
    val colors = LocalThaliaColors.current
    ThaliaCard(Modifier.clickable(onClick = onClick)) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 22dp fingerprint glyph is drawn in the primary button ink on a 44dp solid navy
            // circle.
            CircleIcon(
                Icons.Outlined.Fingerprint,
                colors.navy,
                size = 44.dp,
                iconSize = 22.dp,
                style = CircleIconStyle.Solid,
                iconTint = colors.primaryButtonInk,
            )
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the two text lines all the width left between the icon and the
            // chevron, which keeps the chevron at the trailing edge.
            Column(Modifier.weight(1f)) {
                Text(
                    "Continue with Passkey",
                    color = colors.textPrimary,
                    style =
                        MaterialTheme.typography.titleMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                )
                Text(
                    "Face ID or Touch ID — no password to remember.",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The chevron is decorative, so contentDescription is null and accessibility services
            // skip it.
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.textTertiary,
            )
        }
    }
}

/** Phone field with a fixed +41 country prefix; input is normalized against that dial code. */
@Composable
private fun PhoneField(
    phone: String,
    onPhoneChange: (String) -> Unit,
) {
    // Reads colours the same way the parent screen does.
    val colors = LocalThaliaColors.current
    // The dial code is used only for normalisation. The visible prefix below is a separate
    // hardcoded string, so changing the country means editing both.
    val dialCode = "+41"
    // Every edit is passed through PhoneNumberFormatter.normalize with the dial code before
    // reaching the parent. The field therefore shows the normalised result rather than exactly
    // what was typed.
    ThaliaTextField(
        value = phone,
        onValueChange = { onPhoneChange(PhoneNumberFormatter.normalize(it, dialCode)) },
        placeholder = "79 123 45 67",
        keyboardType = KeyboardType.Phone,
        leading = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The flag and +41 are drawn in the leading slot and are not part of the field's
                // value.
                Text(
                    "🇨🇭 +41",
                    color = colors.textPrimary,
                    style =
                        MaterialTheme.typography.bodyLarge.copy(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                )
                Spacer(Modifier.width(6.dp))
                // A 12dp down-arrow is drawn after the prefix, with no content description.
                Icon(
                    Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = colors.textTertiary,
                )
                Spacer(Modifier.width(8.dp))
                // A 1dp by 20dp vertical rule separates the prefix from the text the user types.
                Box(Modifier.width(1.dp).height(20.dp).background(colors.surface3))
            }
        },
    )
}
