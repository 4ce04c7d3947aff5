/*
 * A column of label, caller content and optional error line, with 14 dp under the whole field to
 * space out consecutive fields.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.composables.FieldError
import com.sybemex.thalia.core.ui.composables.SectionLabel

/** A form input under its label, with the field's [error] (if any) below it. */
@Composable
fun BrokerLabeledField(
  label: String,
  modifier: Modifier = Modifier,
  error: String? = null,
  content: @Composable () -> Unit,
) {
  Column(modifier.padding(bottom = 14.dp)) {
    // 6 dp separates the label from the input.
    SectionLabel(label, Modifier.padding(bottom = 6.dp))
    content()
    // The field grows by one line only while error is non-null.
    error?.let { FieldError(it, Modifier.padding(top = 4.dp)) }
  }
}
