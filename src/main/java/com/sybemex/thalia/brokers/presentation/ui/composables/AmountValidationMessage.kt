package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.brokers.presentation.models.AmountValidation
import com.sybemex.thalia.brokers.presentation.ui.validationMessageFor
import com.sybemex.thalia.core.ui.composables.FieldError

/** The amount's standing against the broker's quote, as an error line; nothing when it's fine. */
@Composable
fun AmountValidationMessage(validation: AmountValidation) {
  validationMessageFor(validation)?.let { FieldError(it, Modifier.padding(top = 6.dp)) }
}
