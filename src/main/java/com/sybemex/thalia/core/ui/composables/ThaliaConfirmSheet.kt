/*
 * Shows a centered confirmation prompt in a modal bottom sheet: a serif title, secondary body
 * text, a full-width confirm button taken from a CtaSpec, and a secondary dismiss button.
 * ThaliaConfirmSheet only hosts the sheet and hands all layout to ConfirmSheetContent, so the
 * content can also be composed without the sheet host. The sheet's own dismiss request and the
 * dismiss button both call the same onDismiss.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.sheetShape

@Composable
fun ThaliaConfirmSheet(
    title: String,
    body: String,
    confirm: CtaSpec,
    dismissText: String,
    onDismiss: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // skipPartiallyExpanded = false lets the sheet rest at a partial height as well as fully
    // expanded; the sheet stays up while this composable is in composition, so onDismiss is the
    // caller's cue to remove it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
        shape = sheetShape,
        containerColor = colors.surface2,
    ) {
        ConfirmSheetContent(title, body, confirm, dismissText, onDismiss)
    }
}

// Content of [ThaliaConfirmSheet] without the `ModalBottomSheet` host

@Composable
internal fun ConfirmSheetContent(
    title: String,
    body: String,
    confirm: CtaSpec,
    dismissText: String,
    onDismiss: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            style = SerifTitleStyle(21.sp),
        )
        Text(
            text = body,
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, lineHeight = 19.5.sp),
        )
        // Adds to the column's 12dp spacing, giving 12 + 4 + 12 = 28dp between the body text and
        // the confirm button.
        Spacer(Modifier.height(4.dp))
        // Text, action, variant and enabled state all come from the CtaSpec, and tapping it does
        // not call onDismiss, so closing after confirming is left to confirm.onClick.
        ThaliaButton(
            text = confirm.text,
            onClick = confirm.onClick,
            modifier = Modifier.fillMaxWidth(),
            variant = confirm.variant,
            enabled = confirm.enabled,
        )
        // Always enabled and always Secondary, so the user can back out even when the confirm
        // button is disabled.
        ThaliaButton(
            text = dismissText,
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Secondary,
        )
    }
}
