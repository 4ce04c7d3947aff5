/*
 * Renders a centered row with a small star in the theme success color beside a semibold caption,
 * with colors taken from the theme composition local.
 */
package com.sybemex.thalia.brokers.presentation.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors

/** Trustpilot line: star and caption. */
@Composable
fun TrustLine() {
  val colors = LocalThaliaColors.current
  // Top alignment pins the 13 dp star to the top of the text instead of centering it on the line
  // height.
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top,
  ) {
    // A null contentDescription marks the star as decorative for accessibility services.
    Icon(
      imageVector = Icons.Filled.Star,
      contentDescription = null,
      modifier = Modifier.size(13.dp),
      tint = colors.success,
    )
    Spacer(Modifier.size(4.dp))
    // Only size and weight override bodyMedium; other style values carry over.
    Text(
      text = "Trustpilot",
      color = colors.textSecondary,
      style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold),
    )
  }
}
