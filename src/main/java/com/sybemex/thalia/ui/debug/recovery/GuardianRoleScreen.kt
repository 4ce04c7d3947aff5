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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

@Composable
fun GuardianRoleScreen(
    inviterName: String,
    onUnderstood: () -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current

    // Each entry is a title-to-body Pair. The list is rebuilt on every recomposition, so a changed
    // inviterName shows up in the three bodies that interpolate it.
    val rows = listOf(
        "You store an encrypted shard" to
            "A tiny piece of $inviterName's recovery key, locked to this device.",
        "You'll only act during recovery" to
            "Nothing happens until $inviterName loses access and asks for help.",
        "You cannot see their balances" to
            "Your shard is useless on its own \u2014 several guardians must agree.",
        "You cannot spend their money" to
            "Recovery hands access back to $inviterName, not to you.",
    )

    ThaliaScreen(
        title = "Guardian Role",
        onBack = onBack,
        primaryCta = CtaSpec("I understand", onUnderstood),
    ) {
        Text(
            "What being a guardian means.",
            style = MaterialTheme.typography.headlineLarge,
            color = colors.textPrimary,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Understand your responsibility before accepting.",
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            color = colors.textSecondary,
        )
        Spacer(Modifier.height(16.dp))

        // Clip comes before background so the fill is cut to cardShape's rounded corners, and
        // border traces the same shape. Swapping clip and background would paint square corners
        // under the outline.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape),
        ) {
            // The lambda destructures each Pair into title and body.
            rows.forEachIndexed { index, (title, body) ->
                GuardianRoleRow(title = title, body = body)
                // Dividers go only between rows. With four rows lastIndex is 3, so dividers follow
                // indexes 0, 1 and 2, giving three dividers and none after the last row.
                if (index < rows.lastIndex) RowDivider()
            }
        }
    }
}

@Composable
private fun GuardianRoleRow(title: String, body: String) {
    val colors = LocalThaliaColors.current
    // Alignment.Top keeps the badge level with the title when the body wraps onto several lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A 24dp circular badge that centres a 13dp check icon.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(colors.navySoft),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services,
            // since the neighbouring text carries the meaning.
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                tint = colors.linkInk,
                modifier = Modifier.size(13.dp),
            )
        }
        // weight(1f) gives the text column the width left after the badge and the 12dp gap, so
        // long bodies wrap instead of overflowing.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                color = colors.textPrimary,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                body,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = colors.textSecondary,
            )
        }
    }
}
