/*
 * Shows a modal bottom sheet where the user types a short label for an address and saves it.
 * AddressLabelSheet wraps AddressLabelSheetContent in the sheet, and the content shows a heading,
 * the shortened address in a pill and AddressLabelEditor. The editor keeps the typed text in its
 * own state and reads only the status from AddressLabelSheetState, which it uses to lock input,
 * show an error or change the button text. Saving changes nothing here: it hands the current text
 * to onSave, and any new status must come back in through state.
 */
package com.sybemex.thalia.addressnotes.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.addressnotes.presentation.models.AddressLabelSheetState
import com.sybemex.thalia.addressnotes.presentation.ui.composables.AddressPill
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.util.middleTruncate

/**
 * Cap on label length in characters, enforced in the editor's onValueChange.
 */
private const val ADDRESS_LABEL_MAX_LEN = 32

/**
 * Modal bottom sheet for naming an address, drawn on `surface2` with [sheetShape].
 */
@Composable
fun AddressLabelSheet(
    state: AddressLabelSheetState,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
) {
    val colors = LocalThaliaColors.current
    // With skipPartiallyExpanded = false the sheet can rest at a partial height as well as fully
    // open; a swipe or scrim tap calls onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
        shape = sheetShape,
        containerColor = colors.surface2,
    ) {
        // The content gets no onDismiss, so saving does not close the sheet by itself.
        AddressLabelSheetContent(
            state = state,
            onSave = onSave,
        )
    }
}

/**
 * The sheet's body without the sheet, so it can be placed on its own; onSave defaults to a no-op.
 */
@Composable
fun AddressLabelSheetContent(
    state: AddressLabelSheetState,
    onSave: (String) -> Unit = {},
) {
    val colors = LocalThaliaColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Label this address",
            color = colors.textPrimary,
            style = androidx.compose.material3.MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Labels are stored locally. Thalia never sees them.",
            color = colors.textSecondary,
            style = androidx.compose.material3.MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
        )

        Spacer(Modifier.height(16.dp))
        // The address is shortened by middleTruncate before it reaches the pill; the label itself
        // is never truncated.
        AddressPill(addressShort = state.address.middleTruncate(6, 4, 14, "···"))

        Spacer(Modifier.height(16.dp))
        AddressLabelEditor(
            initialLabel = state.initialLabel,
            status = state.status,
            onSave = onSave,
        )
    }
}

@Composable
private fun AddressLabelEditor(
    initialLabel: String,
    status: AddressLabelSheetState.Status,
    onSave: (String) -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Only Saving locks the field and the button; SaveError leaves both enabled so the user can
    // try again.
    val saving = status == AddressLabelSheetState.Status.Saving
    // remember has no key, so the text is seeded from initialLabel once; a different initialLabel
    // arriving while the editor stays on screen does not replace what was typed.
    var label by remember { mutableStateOf(initialLabel) }

    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colors.surface1)
                .border(1.5.dp, colors.navy, RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An edit past the cap is dropped whole, not clipped: with 30 characters typed,
            // pasting 5 more gives 35, so label stays at its 30.
            BasicTextField(
                value = label,
                onValueChange = { new -> if (new.length <= ADDRESS_LABEL_MAX_LEN) label = new },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                singleLine = true,
                enabled = !saving,
                cursorBrush = SolidColor(colors.navy),
            )
            // This 32 is a literal equal to ADDRESS_LABEL_MAX_LEN, so changing the cap means
            // changing this text too.
            Text(
                text = "${label.length} / 32",
                color = colors.textTertiary,
                style = androidx.compose.material3.MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }

        // The error line shows only while status is SaveError and disappears with the next status.
        if (status == AddressLabelSheetState.Status.SaveError) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Couldn't save the label. Try again.",
                color = colors.error,
                style = androidx.compose.material3.MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }

        Spacer(Modifier.height(24.dp))
        // Saving is checked first; otherwise clearing an existing label, e.g. initialLabel "Home"
        // and label "", reads Remove label, while an empty label with no initial one still reads
        // Save label.
        val saveText = when {
            saving -> "Saving…"
            initialLabel.isNotEmpty() && label.isEmpty() -> "Remove label"
            else -> "Save label"
        }
        // onSave gets the text exactly as typed, including an empty string; no trimming happens
        // here.
        ThaliaButton(
            text = saveText,
            onClick = { onSave(label) },
            variant = ButtonVariant.Primary,
            enabled = !saving,
        )
    }
}
