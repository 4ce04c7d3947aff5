/*
 * Renders a passkey sign-in screen and passes user actions out through the callbacks it receives;
 * the only state it keeps is whether the switch-account confirmation dialog is open. ThaliaScreen
 * gets the back handler, a secondary "Use email instead" call to action and a footer holding the
 * recovery link, while the trailing body stacks the wordmark, greeting, Face ID button and
 * bound-account badge. Tapping the badge only opens the dialog, so onSwitchAccount reaches the
 * caller only after the user confirms there. Colors come from the LocalThaliaColors composition
 * local and corner shapes from shared core UI values.
 */
package com.sybemex.thalia.ui.debug.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Face
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.buttonShape
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Sign-in screen — wordmark, Face ID primary button, bound-account badge,
 * "Use email instead" alt path, and a "Can't sign in? Recover account" link.
 */
@Composable
fun SignInScreen(
    boundEmail: String,
    boundDeviceLabel: String,
    onSignInWithFaceId: () -> Unit,
    onSwitchAccount: () -> Unit,
    onUseEmail: () -> Unit,
    onRecoverAccount: () -> Unit,
    onBack: () -> Unit,
) {
    // Every color on this screen is read from c, so the screen follows whatever palette the
    // surrounding theme provides.
    val c = LocalThaliaColors.current
    // Plain remember keeps the flag across recompositions but not across activity recreation, so a
    // rotation closes an open dialog.
    var showSwitchConfirm by remember { mutableStateOf(false) }

    // The trailing lambda is the body; back navigation, the bottom call to action and the footer
    // are handed to ThaliaScreen to place.
    ThaliaScreen(
        onBack = onBack,
        primaryCta = CtaSpec("Use email instead", onUseEmail, variant = ButtonVariant.Secondary),
        footerSlot = {
            // "Can't sign in? Recover account" — tertiary ink plus underlined link.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(inputShape)
                    .clickable(onClick = onRecoverAccount)
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The trailing space separates the two Text pieces, because the Row adds no
                // spacing between its children.
                Text(
                    "Can't sign in? ",
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                    color = c.textTertiary,
                )
                // Only this half is underlined and link-colored, but the click handler sits on the
                // whole Row, so tapping either half calls onRecoverAccount.
                Text(
                    "Recover account",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        textDecoration = TextDecoration.Underline,
                    ),
                    color = c.linkInk,
                )
            }
        },
    ) {
        Spacer(Modifier.height(14.dp))

        // Brand wordmark + tagline.
        Text(
            text = "Thalia",
            style = MaterialTheme.typography.displayLarge.copy(fontSize = 54.sp),
            color = c.navy,
        )
        Spacer(Modifier.height(8.dp))
        // A 44 by 2 dp bar filled with the navy-gold gradient acts as a short rule under the
        // wordmark.
        Box(
            Modifier
                .width(44.dp)
                .height(2.dp)
                .background(c.gradientNavyGold),
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Welcome back.",
            style = MaterialTheme.typography.headlineLarge,
            color = c.textPrimary,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Sign in with your passkey — Face ID or Touch ID.",
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            color = c.textSecondary,
        )
        // The larger 30 dp gap separates the text block from the two tappable rows below it.
        Spacer(Modifier.height(30.dp))

        // Primary Face ID button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(buttonShape)
                .background(c.primaryButtonBg)
                .clickable(onClick = onSignInWithFaceId)
                .padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both icons pass a null contentDescription and so are decorative; the Text labels in
            // the Row carry the meaning for accessibility services.
            Icon(
                imageVector = Icons.Outlined.Face,
                contentDescription = null,
                tint = c.primaryButtonInk,
                modifier = Modifier.size(28.dp),
            )
            // weight(1f) lets the label column take the width the icons leave over, which pushes
            // the arrow to the end of the row.
            Column(Modifier.weight(1f)) {
                Text(
                    "Sign in with Face ID",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    color = c.primaryButtonInk,
                )
                Spacer(Modifier.height(2.dp))
                // The subtitle reuses the button ink at 75% alpha so that it ranks below the title
                // without a separate color.
                Text(
                    "Passkey on this device",
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    color = c.primaryButtonInk.copy(alpha = 0.75f),
                )
            }
            // The AutoMirrored arrow flips in right-to-left layouts, so it keeps pointing toward
            // the end of the row.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = c.primaryButtonInk,
                modifier = Modifier.size(18.dp),
            )
        }
        Spacer(Modifier.height(16.dp))

        // Bound-account badge — tapping it asks to switch to another account.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(inputShape)
                .background(c.surface1)
                .border(1.dp, c.surface3, inputShape)
                .clickable { showSwitchConfirm = true }
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clipping comes before background, so the gradient fills only the 32 dp circle; the
            // border is drawn on the same CircleShape.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(c.gradientNavyGold)
                    .border(1.dp, c.surface3, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The avatar shows the first character of boundEmail in upper case: an email
                // starting with "k" shows "K", and an empty string falls back to "T".
                Text(
                    text = boundEmail.firstOrNull()?.toString()?.uppercase() ?: "T",
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    color = c.navy,
                )
            }
            // As in the Face ID row, the weighted column pushes the "Switch" label to the end.
            Column(Modifier.weight(1f)) {
                Text(
                    boundEmail,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    color = c.textPrimary,
                )
                Text(
                    boundDeviceLabel,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    color = c.textTertiary,
                )
            }
            // "Switch" is only a label; the tap is handled by the Row's clickable, which opens the
            // confirmation dialog.
            Text(
                "Switch",
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                color = c.linkInk,
            )
        }
    }

    // The dialog is emitted after ThaliaScreen, outside its content, and appears in its own window
    // above the screen.
    if (showSwitchConfirm) {
        // Dismissing by back press or an outside tap only clears the flag. Confirming clears it
        // before calling onSwitchAccount, so the dialog does not stay open if the caller keeps
        // this screen shown.
        AlertDialog(
            onDismissRequest = { showSwitchConfirm = false },
            title = { Text("Switch to another account?") },
            text = {
                Text(
                    "You'll be signed out of $boundEmail on this device. Signing " +
                        "in with another account will require email verification " +
                        "and approval from one of your other trusted devices.",
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    showSwitchConfirm = false
                    onSwitchAccount()
                }) { Text("Switch") }
            },
            dismissButton = {
                TextButton(onClick = { showSwitchConfirm = false }) { Text("Cancel") }
            },
        )
    }
}
