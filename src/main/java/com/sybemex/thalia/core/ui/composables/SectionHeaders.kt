package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Section header row with an uppercase eyebrow label and a "+" action: uppercase secondary text,
 * then a 24dp thin-bordered circular `+` button tinted `navy` pushed to the end of the row.
 */
@Composable
fun SectionHeaderWithAdd(
    title: String,
    onAdd: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Kotlin's uppercase() ignores the device locale, so the label's casing is the same on
        // every device.
        Text(
            text = title.uppercase(),
            color = colors.textSecondary,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.05.em,
            ),
        )
        // The weighted spacer takes all leftover width, so the add button always sits at the row's
        // end however short the title is.
        Spacer(Modifier.weight(1f))
        // Clipping before clickable keeps the press ripple inside the circle instead of the 24dp
        // square.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .border(1.dp, colors.surface3, CircleShape)
                .clickable(onClick = onAdd),
            contentAlignment = Alignment.Center,
        ) {
            // A 14dp icon centred in the 24dp circle leaves 5dp on each side.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "Add",
                modifier = Modifier.size(14.dp),
                tint = colors.navy,
            )
        }
    }
}

/**
 * Group eyebrow: the text uppercased and rendered as a [SectionLabelTone.Muted] [SectionLabel]
 * with vertical padding.
 */
@Composable
fun GroupLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The padding goes inside whatever the caller's modifier already sets, such as its own padding
    // or background.
    SectionLabel(
        text = text.uppercase(),
        modifier = modifier.padding(vertical = 6.dp),
        tone = SectionLabelTone.Muted,
    )
}

/** The eyebrow's colour tone — one sizing, three registers (default / quiet / error). */
enum class SectionLabelTone { Default, Muted, Error }

/**
 * The shared eyebrow label: 12sp, medium weight, 0.05em tracking, coloured by [tone].
 */
@Composable
fun SectionLabel(
    text: String,
    modifier: Modifier = Modifier,
    tone: SectionLabelTone = SectionLabelTone.Default,
) {
    val colors = LocalThaliaColors.current
    // Same style as the title in SectionHeaderWithAdd; change both together to keep eyebrows
    // consistent.
    val style = MaterialTheme.typography.labelSmall.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.05.em,
    )
    val toneColor = when (tone) {
        SectionLabelTone.Default -> colors.textSecondary
        SectionLabelTone.Muted -> colors.textTertiary
        SectionLabelTone.Error -> colors.error
    }
    Text(
        text = text,
        modifier = modifier,
        color = toneColor,
        style = style,
    )
}

/**
 * Inline field-level validation line. `error` colour, 12.5sp, medium weight, start-aligned.
 */
@Composable
fun FieldError(
    text: String,
    modifier: Modifier = Modifier,
) = ErrorLine(text, TextAlign.Start, modifier)

/**
 * Form-level validation line. `error` colour, 12.5sp, medium weight, full width and centered.
 */
@Composable
fun FormError(
    text: String,
    modifier: Modifier = Modifier,
) = ErrorLine(text, TextAlign.Center, modifier.fillMaxWidth())

/** Join-then-render form of [FormError] — renders nothing when there are no messages. */
@Composable
fun FormError(
    messages: List<String>,
    modifier: Modifier = Modifier,
) {
    // Returning early emits no Text, so an empty list takes no vertical space; ["A", "B"] renders
    // as two lines, "A" over "B".
    if (messages.isEmpty()) return
    FormError(text = messages.joinToString("\n"), modifier = modifier)
}

/**
 * FieldError and FormError share this so colour and size stay in step; only alignment and width
 * differ.
 */
@Composable
private fun ErrorLine(text: String, textAlign: TextAlign, modifier: Modifier) {
    val colors = LocalThaliaColors.current
    val style = MaterialTheme.typography.bodyMedium.copy(
        fontSize = 12.5.sp,
        fontWeight = FontWeight.Medium,
    )
    Text(text = text, modifier = modifier, color = colors.error, textAlign = textAlign, style = style)
}
