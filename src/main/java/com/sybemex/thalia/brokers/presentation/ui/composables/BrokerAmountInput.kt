/*
 * Wraps ThaliaTextField, fixes the keyboard to decimal entry and passes the trailing slot through.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/** Decimal amount field with an optional unit or currency control at its end. */
@Composable
fun BrokerAmountInput(
  value: String,
  onValueChange: (String) -> Unit,
  placeholder: String,
  modifier: Modifier = Modifier,
  trailingContent: (@Composable () -> Unit)? = null,
) {
  // Nothing is filtered here: value and onValueChange go straight through, and a null
  // trailingContent leaves the field without an end control.
  ThaliaTextField(
    value = value,
    onValueChange = onValueChange,
    placeholder = placeholder,
    modifier = modifier,
    trailing = trailingContent,
    keyboardType = KeyboardType.Decimal,
  )
}
