/*
 * Renders a debug recovery step that shows invitations going out to a list of recipients, with one
 * row and one status badge per recipient. SendingInvitesScreen holds no state of its own: it takes
 * the threshold string and the recipient rows as plain inputs, so each recomposition redraws
 * straight from whatever the caller passes. It forwards the back and "Continue in background"
 * actions to ThaliaScreen unchanged. InviteRowItem draws each row and delegates the right-hand
 * status to InviteStatusBadge, while thresholdAnnotated turns the threshold into the sentence
 * inside the reminder card.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SpinnerArc
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * The caller owns progress. To move a recipient from Queued to Delivered, it must pass in a new
 * list, because nothing here changes a row's status.
 */
@Composable
fun SendingInvitesScreen(
    threshold: String,
    recipients: List<InviteRow>,
    onContinueInBackground: () -> Unit,
    onBack: () -> Unit,
) {
    // Read once from the composition local and shared by the footer note, the header texts and
    // both cards below.
    val colors = LocalThaliaColors.current

    // The lambda after the named arguments is the screen body; the footer note and the primary
    // button are passed in as separate slots.
    ThaliaScreen(
        title = "Sending",
        onBack = onBack,
        primaryCta = CtaSpec(text = "Continue in background", onClick = onContinueInBackground),
        footerSlot = {
            Text(
                text = "You'll be notified as each person accepts.",
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = colors.textTertiary,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        },
    ) {
        // The step counter is fixed text and is not computed from any argument.
        Text(
            "STEP 3 OF 4",
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            color = colors.textTertiary,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "Sending invitations.",
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
            color = colors.textPrimary,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Each person gets an encrypted shard. They'll need to accept on their device.",
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            color = colors.textSecondary,
        )

        Spacer(Modifier.height(16.dp))

        // Threshold reminder card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The raw threshold string is shown large on the left, for example "2/3", while the
            // text to its right spells it out.
            Text(
                threshold,
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
                color = colors.navy,
            )
            // weight(1f) gives this text the width left over after the threshold figure, so a long
            // sentence wraps instead of pushing the figure aside.
            Text(
                text = thresholdAnnotated(threshold, colors.textPrimary),
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = colors.textSecondary,
                modifier = Modifier.weight(1f),
            )
        }

        Spacer(Modifier.height(16.dp))

        // All rows share one card. clip comes before background so the fill follows the corners of
        // cardShape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape),
        ) {
            // A divider is drawn only between rows. With three recipients, indices 0 and 1 get one
            // below them and index 2, the lastIndex, does not. A single recipient gets no divider,
            // and an empty list leaves an empty bordered card.
            recipients.forEachIndexed { i, r ->
                InviteRowItem(r)
                if (i < recipients.lastIndex) RowDivider()
            }
        }
    }
}

/**
 * One recipient line: an avatar circle with the initial, then the name above the handle, then the
 * status at the end.
 */
@Composable
private fun InviteRowItem(row: InviteRow) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A fixed 34 dp circle. The gradient fill is clipped to the circle first, and the border
        // is then drawn on the same shape.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(brush = colors.gradientNavyGold)
                .border(1.dp, colors.surface3, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                row.initial,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
                color = colors.navy,
            )
        }
        // Takes all the width between the avatar and the badge, so the badge stays at the right
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                row.name,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
                color = colors.textPrimary,
            )
            // Only the handle is limited to one line with an ellipsis; the name above it may wrap.
            Text(
                row.handle,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = colors.textTertiary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        InviteStatusBadge(row.status)
    }
}

/**
 * Maps each InviteStatus to an indicator and a label. Pending is labelled "Queued" rather than by
 * its own name.
 */
@Composable
private fun InviteStatusBadge(status: InviteStatus) {
    val colors = LocalThaliaColors.current
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        when (status) {
            InviteStatus.Delivered -> {
                // contentDescription is null because the "Delivered" label beside the icon already
                // carries the meaning.
                Icon(
                    Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = colors.success,
                )
                Text(
                    "Delivered",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    color = colors.success,
                )
            }
            InviteStatus.Sending -> {
                // SpinnerArc marks a send in progress. It is tinted navy, while its label uses
                // linkInk.
                SpinnerArc(color = colors.navy)
                Text(
                    "Sending",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    color = colors.linkInk,
                )
            }
            InviteStatus.Pending -> {
                // A plain grey dot with no icon marks a recipient whose invite has not started.
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(colors.surface3),
                )
                Text(
                    "Queued",
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    color = colors.textTertiary,
                )
            }
        }
    }
}

/** Builds the "Threshold: any 2 of 3 can help you recover." annotated string. */
private fun thresholdAnnotated(raw: String, primary: Color): AnnotatedString = buildAnnotatedString {
    // The prefix is unstyled. Only the middle part takes the primary color and SemiBold weight;
    // the surrounding text uses the color set on the caller's Text.
    append("Threshold: ")
    withStyle(SpanStyle(color = primary, fontWeight = FontWeight.SemiBold)) {
        // Example: "2/3" splits into ["2", "3"] and becomes "any 2 of 3". "3/5/7" gives three
        // parts and "2" gives one, so both fall through to the raw branch.
        val parts = raw.split('/')
        if (parts.size == 2) {
            // "N/M" is rendered as "any N of M"; anything else is shown as given.
            append("any ${parts[0]} of ${parts[1]}")
        } else {
            append(raw)
        }
    }
    // The suffix is appended whichever branch ran, so "2" produces "Threshold: 2 can help you
    // recover."
    append(" can help you recover.")
}
