package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.brokers.presentation.models.StepValidation
import com.sybemex.thalia.brokers.presentation.ui.unmappedErrorsFor
import com.sybemex.thalia.core.ui.composables.FormError

/**
 * Shows validation errors that can't be mapped to a field as general form error text, with a small
 * spacer above when there are any.
 */
@Composable
fun UnmappedFieldErrors(validation: StepValidation) {
  val messages = unmappedErrorsFor(validation)
  // The 4dp spacer is added only when there are messages, so an empty list leaves no gap.
  if (messages.isNotEmpty()) {
    Spacer(Modifier.height(4.dp))
  }
  // FormError is called even when the list is empty, so it decides what to show in that case.
  FormError(messages = messages)
}
