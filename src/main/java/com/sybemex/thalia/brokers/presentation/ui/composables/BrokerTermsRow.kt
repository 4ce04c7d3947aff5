package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.composables.ConsentRow

/** The terms checkbox; the caller's [modifier] makes the whole row toggle it. */
@Composable
fun BrokerTermsRow(
  checked: Boolean,
  modifier: Modifier = Modifier,
) {
  ConsentRow("I accept the provider's terms of service", checked, modifier.padding(vertical = 12.dp))
}
