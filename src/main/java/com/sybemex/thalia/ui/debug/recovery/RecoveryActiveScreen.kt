/*
 * Renders the screen shown once recovery is active: a success card with a check badge and a
 * summary of how many people accepted, followed by a card listing each recovery person.
 * RecoveryActiveScreen hands Done, Manage people and back to ThaliaScreen as callbacks, so
 * navigation stays with the caller. PersonRow draws one person and picks a green check or a
 * spinner from the person's state. thresholdAnnotated builds the summary sentence with the count
 * in bold. All parts read their palette from LocalThaliaColors.
 */
package com.sybemex.thalia.ui.debug.recovery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SpinnerArc
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** Recovery active. */
@Composable
fun RecoveryActiveScreen(
    acceptedCount: Int,
    totalCount: Int,
    people: List<RecoveryPerson>,
    onDone: () -> Unit,
    onManagePeople: () -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Done is the gold primary action and Manage people the ghost secondary action; the screen
    // only forwards the click callbacks.
    ThaliaScreen(
        title = "Recovery",
        onBack = onBack,
        primaryCta = CtaSpec("Done", onDone, variant = ButtonVariant.Gold),
        secondaryCta = CtaSpec("Manage people", onManagePeople, variant = ButtonVariant.Ghost),
    ) {
        // clip comes before background so the fill follows cardShape's corners, and the border
        // reuses the same shape so the outline matches the fill.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape)
                .padding(horizontal = 18.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(colors.success),
                contentAlignment = Alignment.Center,
            ) {
                // The badge icon has no content description, so accessibility services skip it;
                // the heading text below carries the meaning.
                Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(24.dp), tint = colors.primaryButtonInk)
            }
            Spacer(Modifier.height(12.dp))
            Text("Recovery is active.", style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp), color = colors.navy, textAlign = TextAlign.Center)
            Spacer(Modifier.height(6.dp))
            // The counts are shown exactly as passed, with no checks; for example, acceptedCount 2
            // and totalCount 3 render as "2 of 3 people have accepted — threshold reached."
            Text(
                thresholdAnnotated(acceptedCount, totalCount, colors.navy),
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(Modifier.height(16.dp))
        Text(
            "YOUR RECOVERY PEOPLE",
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.Medium),
            color = colors.textSecondary,
        )
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape),
        ) {
            // A divider follows every row except the last. With three people, lastIndex is 2, so
            // dividers appear after indexes 0 and 1. One person gets no divider, and an empty list
            // leaves an empty bordered card.
            people.forEachIndexed { index, person ->
                PersonRow(person)
                if (index < people.lastIndex) RowDivider()
            }
        }
    }
}

@Composable
private fun PersonRow(person: RecoveryPerson) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 34dp circular avatar on the navy-gold gradient shows person.initial as given, without
        // trimming or case changes.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(colors.gradientNavyGold)
                .border(1.dp, colors.surface3, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                person.initial,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
                color = colors.navy,
            )
        }
        // weight(1f) makes the name and status column take the remaining width, which pushes the
        // state icon to the row's trailing edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(person.name, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold), color = colors.textPrimary)
            Text(
                person.statusLine,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = if (person.state == RecoveryPersonState.Accepted) colors.success else colors.textTertiary,
            )
        }
        // The same Accepted test chooses the trailing indicator: accepted people get a small
        // check, and any other state shows a spinner in the tertiary color.
        if (person.state == RecoveryPersonState.Accepted) {
            Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp), tint = colors.success)
        } else {
            SpinnerArc(colors.textTertiary)
        }
    }
}

/**
 * Only the "accepted of total" part gets the primary color and SemiBold weight.
 */
private fun thresholdAnnotated(accepted: Int, total: Int, primary: androidx.compose.ui.graphics.Color): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = primary, fontWeight = FontWeight.SemiBold)) {
            append("$accepted of $total")
        }
        // The suffix has no span of its own, so it takes the color passed to the enclosing Text,
        // which is textPrimary in RecoveryActiveScreen.
        append(" people have accepted — threshold reached.")
    }
}
