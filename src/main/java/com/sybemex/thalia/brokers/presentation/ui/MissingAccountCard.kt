/*
 * Shows a card that asks the user to add a missing Arkade or Bitcoin account. The two public
 * composables choose the title, body, button label, button enabled flag and optional error text.
 * They pass these to the private CreateAccountPromptCard, which draws an icon, title, body, a
 * full-width secondary button and, when given, an error line. Tapping the button only calls the
 * caller's callback, and the card keeps no state of its own.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.brokers.presentation.models.AccountCreationState
import com.sybemex.thalia.brokers.presentation.models.ReceivingAccount
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.FormError
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset

/**
 * Prompt shown when the user lacks the Arkade account that is needed,
 * asking them to add it. The button and error text follow the account
 * creation state.
 */
@Composable
fun MissingArkadeAccountCard(
    receivingAccount: ReceivingAccount.MissingArkade,
    onCreateArkadeAccount: () -> Unit,
) {
    // The card's look comes entirely from receivingAccount.creation, so a change to that state
    // redraws it with a different label, enabled flag or error.
    when (receivingAccount.creation) {
        // After a failure the button stays enabled so the user can retry with the same callback,
        // and the error line is added under it.
        AccountCreationState.Failed ->
            CreateAccountPromptCard(
                ARKADE_PROMPT_TITLE,
                ARKADE_PROMPT_BODY,
                "Add an Arkade account",
                true,
                "Couldn't add the account. Please try again.",
                onCreateArkadeAccount,
            )
        // While creation runs, the button is passed enabled = false and the label changes to
        // "Adding…", so the same account creation is not requested again.
        AccountCreationState.InProgress ->
            CreateAccountPromptCard(
                "You need an Arkade account",
                "We can add it now and carry on — it takes a moment and needs nothing from you.",
                "Adding…",
                false,
                null,
                onCreateArkadeAccount,
            )
        // The first prompt matches the Failed branch except that there is no error text.
        AccountCreationState.NotStarted ->
            CreateAccountPromptCard(
                ARKADE_PROMPT_TITLE,
                ARKADE_PROMPT_BODY,
                "Add an Arkade account",
                true,
                null,
                onCreateArkadeAccount,
            )
    }
}

/** Prompt shown when a Bitcoin account is needed but none exists. */
@Composable
fun MissingBitcoinAccountCard(onAddAccount: () -> Unit) {
    // This card has no creation state, so its button is always enabled and it never shows an
    // error.
    CreateAccountPromptCard(
        "You need a Bitcoin account",
        "It takes a few choices, and you'll be back here once it's added.",
        "Add a Bitcoin account",
        true,
        null,
        onAddAccount,
    )
}

/**
 * Callers pass arguments by position, so the order title, body, ctaText, ctaEnabled, error,
 * onClick must stay fixed when parameters are added.
 */
@Composable
private fun CreateAccountPromptCard(
    title: String,
    body: String,
    ctaText: String,
    ctaEnabled: Boolean,
    error: String?,
    onClick: () -> Unit,
) {
    val c = LocalThaliaColors.current
    ThaliaCard(inset = ThaliaCardInset.Full) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and read the title instead.
            Icon(
                imageVector = Icons.Outlined.AccountBalanceWallet,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = c.textTertiary,
            )
            Text(
                title,
                color = c.textPrimary,
                textAlign = TextAlign.Center,
                style = SerifTitleStyle(fontSize = 20.sp),
            )
            // A line height of 19.5.sp with a 13.sp font gives 1.5 line spacing for wrapped body
            // text.
            Text(
                body,
                color = c.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 13.sp,
                    lineHeight = 19.5.sp,
                ),
            )
            ThaliaButton(
                text = ctaText,
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.Secondary,
                enabled = ctaEnabled,
            )
            // A null error draws nothing, so the column keeps its usual height and spacing.
            if (error != null) {
                FormError(error)
            }
        }
    }
}

/**
 * The NotStarted and Failed branches share this title and body text.
 */
private const val ARKADE_PROMPT_TITLE = "You need an Arkade account"
private const val ARKADE_PROMPT_BODY =
    "We can add it now and carry on — it takes a moment and needs nothing from you."
