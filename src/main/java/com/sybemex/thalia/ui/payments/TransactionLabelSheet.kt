/*
 * Shows a bottom sheet where the user types, edits or clears a short text label for a transaction.
 * TransactionLabelSheet hosts the content in a ModalBottomSheet and passes swipe-away or
 * outside-tap dismissal to onDismiss. TransactionLabelSheetContent keeps the edited text in local
 * state, starting from initialLabel. It passes that text to onSave only when the button is
 * pressed.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton

@Composable
fun TransactionLabelSheet(
    initialLabel: String = "",
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Remembered so the sheet's expand and hide state survives recompositions; it uses the default
    // settings.
    val sheet = rememberModalBottomSheetState()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheet,
        shape = sheetShape,
        containerColor = colors.surface2,
    ) {
        // onDismiss is not passed on, so the content can only report a save; closing the sheet
        // after saving is left to the caller.
        TransactionLabelSheetContent(initialLabel = initialLabel, onSave = onSave)
    }
}

@Composable
fun TransactionLabelSheetContent(initialLabel: String = "", onSave: (String) -> Unit) {
    val colors = LocalThaliaColors.current
    // remember has no key, so initialLabel is read only on first composition; if the caller later
    // passes a different value while the sheet is shown, the field keeps the user's text.
    var label by remember { mutableStateOf(initialLabel) }
    Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 4.dp, bottom = 32.dp)) {
        Text(
            text = "Label this transaction",
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            color = colors.textPrimary,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Labels are stored locally. Thalia never sees them.",
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
            color = colors.textSecondary,
        )
        Spacer(Modifier.height(16.dp))
        // Text field with MAX_LEN live count
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colors.surface1)
                .border(1.5.dp, colors.navy, RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = label,
                onValueChange = { nv -> if (nv.length <= TRANSACTION_LABEL_MAX_LEN) label = nv },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                singleLine = true,
                cursorBrush = SolidColor(colors.navy),
            )
            // Live counter, e.g. "7 / 120" after typing "Grocery".
            Text(
                text = "${label.length} / $TRANSACTION_LABEL_MAX_LEN",
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = colors.textTertiary,
            )
        }
        Spacer(Modifier.height(24.dp))
        // "Remove label" only when the transaction started with a label and the field is now
        // empty. Starting empty and saving empty still reads "Save label". In both cases onSave
        // receives the empty string.
        val saveLabel = when {
            initialLabel.isNotEmpty() && label.isEmpty() -> "Remove label"
            else -> "Save label"
        }
        ThaliaButton(text = saveLabel, variant = ButtonVariant.Primary, onClick = { onSave(label) })
    }
}

/**
 * The single limit shared by the input filter and the counter.
 */
private const val TRANSACTION_LABEL_MAX_LEN = 120
