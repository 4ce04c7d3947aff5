/*
 * Builds one Text from three spans: primary in tertiary ink, trailing in primary ink, then " BTC"
 * in tertiary ink. The text size is picked by variant.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle

/** A BTC amount whose leading zeros ([primary]) are muted before its significant digits ([trailing]). */
@Composable
fun BrokerBtcAmount(
  primary: String,
  trailing: String,
  variant: BrokerBtcAmountVariant,
) {
  val colors = LocalThaliaColors.current
  // Hero uses the 38 sp serif title style and Row uses body-large. For example, primary "0.00"
  // with trailing "125000" reads 0.00125000 BTC, with only 125000 in full ink.
  val style = when (variant) {
    BrokerBtcAmountVariant.Hero -> SerifTitleStyle(fontSize = 38.sp)
    BrokerBtcAmountVariant.Row -> MaterialTheme.typography.bodyLarge
  }
  Text(
    buildAnnotatedString {
      withStyle(SpanStyle(color = colors.textTertiary)) { append(primary) }
      withStyle(SpanStyle(color = colors.textPrimary)) { append(trailing) }
      // The space before the unit is added here, so callers pass digits only.
      withStyle(SpanStyle(color = colors.textTertiary)) { append(" BTC") }
    },
    style = style,
  )
}
