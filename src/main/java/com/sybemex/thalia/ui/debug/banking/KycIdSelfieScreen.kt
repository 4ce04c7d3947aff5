/*
 * Renders the first identity-verification step: a list of document options, a notice about who
 * processes the capture, and a primary button that passes the chosen option to a callback. The
 * screen keeps one piece of state, the selected index. Each option row writes it on click, and the
 * button reads it when pressed. Each row is drawn with a thicker navy border and a check mark when
 * it is selected. A helper builds the notice text, and another function supplies a three-entry
 * list usable as the options argument.
 */
package com.sybemex.thalia.ui.debug.banking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ListItemRow
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** Step 1 — pick the document type to photograph. The selected option is handed to
 *  [onOpenCamera] when the camera is opened. */
@Composable
fun KycIdSelfieScreen(
  options: List<KycDocOption>,
  onOpenCamera: (KycDocOption) -> Unit,
  onBack: () -> Unit,
) {
  val colors = LocalThaliaColors.current
  // Starts at 0, so the first option is preselected. remember keeps the index across
  // recompositions.
  var selectedIdx by remember { mutableIntStateOf(0) }

  // The button's onClick lambda reads selectedIdx only when it is pressed, so it always passes the
  // option selected at that moment.
  ThaliaScreen(
    title = "Identity",
    onBack = onBack,
    primaryCta = CtaSpec(
      text = "Open camera",
      onClick = { onOpenCamera(options[selectedIdx]) },
      variant = ButtonVariant.Primary,
    ),
  ) {
    Text(
      "STEP 1 OF 3",
      style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
      color = colors.textTertiary,
    )
    Spacer(Modifier.height(8.dp))
    Text(
      "Verify your identity.",
      style = MaterialTheme.typography.headlineLarge,
      color = colors.textPrimary,
    )
    Spacer(Modifier.height(8.dp))
    Text(
      "Pick a document to photograph. We'll match it with a short selfie.",
      style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
      color = colors.textSecondary,
    )
    Spacer(Modifier.height(20.dp))

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
      // Each row compares its own index with selectedIdx, so only the matching row shows as
      // selected. Clicking a row stores its index, which triggers recomposition of every row.
      // Clicking the row that is already selected changes nothing.
      options.forEachIndexed { idx, opt ->
        KycOptionRow(
          title = opt.title,
          subtitle = opt.subtitle,
          selected = idx == selectedIdx,
          onClick = { selectedIdx = idx },
        )
      }
    }
    Spacer(Modifier.height(16.dp))
    // Modifier order matters here. clip comes before background so the fill follows inputShape.
    // The border uses the same shape. padding is applied last, so it sits inside the border.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .clip(inputShape)
        .background(colors.navySoft)
        .border(1.dp, colors.surface3, inputShape)
        .padding(horizontal = 12.dp, vertical = 10.dp),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      // The icon has a null contentDescription, so screen readers skip it and the text beside it
      // carries the meaning.
      Icon(
        Icons.Outlined.Lock,
        contentDescription = null,
        tint = colors.linkInk,
        modifier = Modifier.size(14.dp),
      )
      // The span style inside the annotated string overrides this color for the styled name only.
      // The rest of the sentence uses textSecondary.
      Text(
        text = sumsubAnnotated(colors.textPrimary),
        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
        color = colors.textSecondary,
      )
    }
  }
}

/**
 * Draws one tappable document option. When selected, the border goes from 1 dp in surface3 to 2 dp
 * in navy, and a trailing check icon appears.
 */
@Composable
private fun KycOptionRow(
  title: String,
  subtitle: String,
  selected: Boolean,
  onClick: () -> Unit,
) {
  val colors = LocalThaliaColors.current
  // clickable comes after clip, so the touch area and its ripple are bounded by cardShape.
  ListItemRow(
    modifier = Modifier
      .clip(cardShape)
      .background(colors.surface1)
      .border(
        width = if (selected) 2.dp else 1.dp,
        color = if (selected) colors.navy else colors.surface3,
        shape = cardShape,
      )
      .clickable(onClick = onClick),
    contentPadding = ThaliaPadding.Default,
    leading = {
      CircleIcon(
        Icons.Outlined.Badge,
        color = colors.navy,
        iconTint = colors.canvas,
        size = 40.dp,
        iconSize = 18.dp,
        style = CircleIconStyle.Solid,
      )
    },
    trailing = if (selected) {
      {
        // When the row is not selected, trailing receives null rather than an empty lambda.
        CircleIcon(
          Icons.Filled.Check,
          color = colors.navy,
          iconTint = colors.canvas,
          size = 18.dp,
          iconSize = 11.dp,
          style = CircleIconStyle.Solid,
        )
      }
    } else null,
    content = {
      Text(title, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold), color = colors.textPrimary)
      Text(subtitle, style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp), color = colors.textSecondary)
    },
  )
}

/**
 * The color is passed in as a parameter because this function is not composable and so cannot read
 * LocalThaliaColors.current. Only the name gets that color and semibold weight.
 */
private fun sumsubAnnotated(primary: Color) = buildAnnotatedString {
  append("Processed by ")
  withStyle(SpanStyle(color = primary, fontWeight = FontWeight.SemiBold)) {
    append("Sumsub")
  }
  append(" on our behalf. We never see your raw capture.")
}

/** The three document options offered by default. */
fun defaultKycDocOptions() = listOf(
  KycDocOption("Passport", "Recommended · fastest review"),
  KycDocOption("National ID card", "Both sides"),
  KycDocOption("Residence permit", "Switzerland B, C or L permit"),
)
