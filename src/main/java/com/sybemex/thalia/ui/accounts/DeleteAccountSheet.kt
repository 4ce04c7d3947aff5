/*
 * Compose UI for a bottom-sheet confirmation shown before an account is deleted.
 * DeleteAccountSheet hosts DeleteAccountSheetContent in a modal sheet. The content keeps the
 * user's typed text as local state and enables the destructive button only when that text matches
 * the expected token and no deletion is running. The caller owns the deletion itself: it supplies
 * isDeleting, errorText and fundedBalanceLabel, and reacts to onConfirm and onCancel.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.buttonShape
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/**
 * Destructive confirmation sheet for removing an account. A
 * type-the-account-name input gates the destroy CTA so a stray mis-tap on the
 * sheet can't accidentally remove an account. A prominent warning is shown
 * when the account still holds funds.
 *
 * Composable split: [DeleteAccountSheet] is the public entry that wraps the
 * content in `ModalBottomSheet`; [DeleteAccountSheetContent] is the bare
 * content without a sheet wrapper or sheet state.
 */
@Composable
fun DeleteAccountSheet(
    accountName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    errorText: String? = null,
    isDeleting: Boolean = false,
    fundedBalanceLabel: String? = null,
) {
    val colors = LocalThaliaColors.current
    // skipPartiallyExpanded makes the sheet open straight to full height. Both a dismiss request
    // and the Cancel button call the same onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = sheetShape,
        containerColor = colors.surface2,
    ) {
        DeleteAccountSheetContent(
            accountName = accountName,
            onCancel = onDismiss,
            onConfirm = onConfirm,
            errorText = errorText,
            isDeleting = isDeleting,
            fundedBalanceLabel = fundedBalanceLabel,
        )
    }
}

@Composable
fun DeleteAccountSheetContent(
    accountName: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    errorText: String? = null,
    isDeleting: Boolean = false,
    fundedBalanceLabel: String? = null,
) {
    val colors = LocalThaliaColors.current
    // Surrounding spaces are dropped, so "  Savings " expects "Savings". A blank or all-space name
    // falls back to the constant token, so the gate never asks the user to type nothing.
    val expected = accountName.trim().ifBlank { FALLBACK_DELETE_TOKEN }
    // Held with remember and no keys, so the text survives recompositions but is not reset if
    // accountName changes while the sheet is shown.
    var typed by remember { mutableStateOf("") }
    // The input is trimmed too, and the comparison is case-sensitive. For example, " Savings"
    // matches "Savings" but "savings" does not. Any true isDeleting forces false regardless of the
    // text.
    val canConfirm = typed.trim() == expected && !isDeleting

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 4.dp, bottom = 32.dp),
    ) {
        Text(
            text = "Delete this account?",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = "Transactions, notes, and any pending sends will be removed from this device.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        )
        // The warning appears for any non-null label, including an empty one. Only null hides it.
        if (fundedBalanceLabel != null) {
            Spacer(Modifier.height(12.dp))
            FundedAccountWarning(balanceLabel = fundedBalanceLabel)
        }
        Spacer(Modifier.height(20.dp))
        Text(
            text = confirmLabel(expected, colors.textPrimary),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
        )
        Spacer(Modifier.height(8.dp))
        // The placeholder repeats the expected token, so the user sees exactly what to type.
        ThaliaTextField(
            value = typed,
            onValueChange = { typed = it },
            placeholder = expected,
        )
        // The error stays visible until the caller passes null again. Typing does not clear it
        // here.
        if (errorText != null) {
            Spacer(Modifier.height(10.dp))
            Text(
                errorText,
                color = colors.error,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            )
        }
        Spacer(Modifier.height(24.dp))
        // The label switches while deleting, and canConfirm is false then, so repeated taps cannot
        // fire onConfirm again mid-deletion.
        DestructiveCta(
            text = if (isDeleting) "Deleting…" else "Delete account",
            enabled = canConfirm,
            onClick = onConfirm,
        )
        Spacer(Modifier.height(10.dp))
        // Cancel is disabled while isDeleting is true, but the sheet's own dismiss request is not
        // gated by that flag.
        ThaliaButton(
            text = "Cancel",
            onClick = onCancel,
            variant = ButtonVariant.Ghost,
            enabled = !isDeleting,
        )
    }
}

@Composable
private fun FundedAccountWarning(balanceLabel: String) {
    val colors = LocalThaliaColors.current
    // Clipping comes before background, so the warning tint follows the 12 dp corners. The border
    // uses the same radius so its outline lines up with the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.warning.copy(alpha = 0.10f))
            .border(1.dp, colors.warning.copy(alpha = 0.45f), RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Text(
            text = "This account holds $balanceLabel.",
            color = colors.textPrimary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = "Funds remain safe in your seed, but Thalia can't yet auto-restore deleted accounts. Recovery requires re-creating an account at the same derivation path. Send funds out first if you're unsure.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
        )
    }
}

@Composable
private fun DestructiveCta(text: String, enabled: Boolean, onClick: () -> Unit) {
    val colors = LocalThaliaColors.current
    // When disabled, the button uses surface2, the same color as the sheet container, so only its
    // label in textTertiary stands out. When enabled, it switches to the error color with a
    // canvas-colored label.
    val bg = if (enabled) colors.error else colors.surface2
    val label = if (enabled) colors.canvas else colors.textTertiary
    // Clipping to buttonShape before clickable keeps the ripple inside the rounded shape.
    // clickable(enabled = false) ignores taps entirely rather than just dimming.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(buttonShape)
            .background(bg)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = label,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/** "Type <expected> to confirm." with the expected token emphasised. */
@Composable
private fun confirmLabel(expected: String, primaryColor: Color): AnnotatedString =
    buildAnnotatedString {
        append("Type ")
        // Only the expected token gets the primary color and semibold weight. The surrounding text
        // inherits the Text's secondary color.
        withStyle(SpanStyle(color = primaryColor, fontWeight = FontWeight.SemiBold)) {
            append(expected)
        }
        append(" to confirm.")
    }

/** Fallback token used when the account name is blank. */
private const val FALLBACK_DELETE_TOKEN = "delete"
