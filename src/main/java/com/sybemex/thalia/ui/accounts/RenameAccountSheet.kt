/*
 * Shows a modal bottom sheet for editing an account's label, with the sheet wrapper handing all
 * input handling to a separate content composable. The content keeps the typed name in local state
 * seeded from currentName and enables Save only when the trimmed name is non-empty, differs from
 * the trimmed current name, fits the length cap, and no save is running. Save passes the trimmed
 * name to onSave, and the caller feeds back errorText and isSaving.
 */
package com.sybemex.thalia.ui.accounts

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/**
 * Applied twice: keystrokes that would exceed it are rejected, and canSave refuses longer names,
 * which matters when currentName itself starts out longer.
 */
private const val MAX_ACCOUNT_NAME_LEN = 64

/**
 * Bottom sheet for renaming an account. The caller supplies the current
 * name, an optional error message, and a save-in-progress flag.
 */
@Composable
fun RenameAccountSheet(
  currentName: String,
  onDismiss: () -> Unit,
  onSave: (String) -> Unit,
  errorText: String? = null,
  isSaving: Boolean = false,
) {
  // Skipping the partially expanded state makes the sheet open straight to full height.
  val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  @Suppress("MagicNumber")
  val surface2 = LocalThaliaColors.current.surface2
  ModalBottomSheet(
    onDismissRequest = onDismiss,
    sheetState = state,
    shape = sheetShape,
    containerColor = surface2,
  ) {
    RenameAccountSheetContent(
      currentName = currentName,
      onSave = onSave,
      errorText = errorText,
      isSaving = isSaving,
    )
  }
}

@Composable
fun RenameAccountSheetContent(
  currentName: String,
  onSave: (String) -> Unit,
  errorText: String? = null,
  isSaving: Boolean = false,
) {
  val colors = LocalThaliaColors.current
  // remember has no key, so the name is seeded once; a later change to currentName does not reset
  // what the user typed.
  var name by remember { mutableStateOf(currentName) }

  val trimmed = name.trim()
  // Comparison is on trimmed text: with currentName "Savings", typing " Savings " trims to
  // "Savings" and leaves Save disabled.
  val canSave =
    !isSaving &&
      trimmed.isNotEmpty() &&
      trimmed != currentName.trim() &&
      trimmed.length <= MAX_ACCOUNT_NAME_LEN

  Column(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = "Rename account",
      color = colors.textPrimary,
      style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
    )
    Spacer(Modifier.height(6.dp))
    Text(
      text = "Only the label changes. Balance, transactions, and addresses stay the same.",
      color = colors.textSecondary,
      style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
    )
    Spacer(Modifier.height(20.dp))
    ThaliaTextField(
      value = name,
      onValueChange = { next ->
        if (next.length <= MAX_ACCOUNT_NAME_LEN) {
          name = next
        }
      },
      placeholder = "Account name",
    )
    if (errorText != null) {
      Spacer(Modifier.height(10.dp))
      Text(
        text = errorText,
        color = colors.error,
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
      )
    }
    Spacer(Modifier.height(24.dp))
    ThaliaButton(
      text = if (isSaving) "Saving…" else "Save",
      onClick = { onSave(trimmed) },
      variant = ButtonVariant.Primary,
      enabled = canSave,
    )
  }
}
