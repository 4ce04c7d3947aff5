/*
 * Renders a notification feed from a fixed list of groups, lets the user filter it with chips, and
 * tracks which rows count as read on top of the incoming data. The data flows from initialGroups,
 * through the readIds overlay that clears unread flags, then through the selected filter, and
 * finally into the rendered group cards. Row, call-to-action and mark-all-read taps only ever add
 * ids to readIds, which recomputes the overlaid and filtered lists. Read state is never passed
 * back to the caller except through the row and call-to-action callbacks. A demo builder at the
 * end supplies sample groups.
 */
package com.sybemex.thalia.ui.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.SouthWest
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ThaliaFilterChip
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * All matches every kind, and each other filter matches a fixed set of kinds. Among the seven
 * kinds handled by iconAndBg, each one belongs to exactly one non-All filter: Transactions takes
 * four kinds, Security takes two and Signers takes one.
 */
private fun matchesFilter(kind: NotifKind, f: NotifFilter): Boolean = when (f) {
    NotifFilter.All -> true
    NotifFilter.Transactions ->
        kind == NotifKind.Received || kind == NotifKind.Fee || kind == NotifKind.Confirm || kind == NotifKind.Card
    NotifFilter.Security -> kind == NotifKind.Security || kind == NotifKind.Backup
    NotifFilter.Signers -> kind == NotifKind.Signer
}

/** Notification feed with filter chips and a local read-state overlay. */
@Composable
fun NotificationsScreen(
    initialGroups: List<NotificationGroup>,
    onRowClick: (NotificationRow) -> Unit,
    onCtaClick: (NotificationRow) -> Unit,
    title: String = "Notifications",
    onBack: () -> Unit = {},
) {
    val colors = LocalThaliaColors.current
    // Held with remember, so the chosen chip survives recomposition but resets to All when the
    // composable leaves the composition.
    var selected by remember { mutableStateOf(NotifFilter.All) }
    // Ids of rows treated as read; starts with the rows that arrived already read.
    val readIds = remember {
        // The remember has no key, so this seed is built only once; if a later initialGroups
        // arrives, it does not reseed the set. Ids are only ever added afterwards.
        mutableStateOf(initialGroups.flatMap { g -> g.rows.filterNot { it.unread }.map { it.id } }.toSet())
    }
    // Recomputes whenever the source list or the read set changes. The overlay can only clear
    // unread, never set it: for example, once n-recv-1 is in readIds, its copy gets unread =
    // false, and a row that arrived read stays read.
    val groups = remember(initialGroups, readIds.value) {
        initialGroups.map { g -> g.copy(rows = g.rows.map { if (readIds.value.contains(it.id)) it.copy(unread = false) else it }) }
    }
    // Both counts use the overlaid groups rather than visibleGroups, so the summary describes the
    // whole feed whatever chip is selected. With the demo data this gives 7 total and 2 unread.
    val totalCount = groups.sumOf { it.rows.size }
    val unreadCount = groups.sumOf { g -> g.rows.count { it.unread } }

    // Groups with no rows under the current filter are dropped, so no empty header is drawn. With
    // the demo data, Signers leaves only the Today group holding its single signer row.
    val visibleGroups = remember(groups, selected) {
        groups.mapNotNull { g ->
            val rows = g.rows.filter { matchesFilter(it.kind, selected) }
            if (rows.isEmpty()) null else g.copy(rows = rows)
        }
    }

    ThaliaScreen(title = title, onBack = onBack, contentHorizontalPadding = 20.dp) {
        // Summary + mark-all-read row.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Zero rows gives the empty wording, all read gives only the total, and otherwise both
            // counts show, as in "2 new · 7 total".
            Text(
                text = when {
                    totalCount == 0 -> "No notifications yet"
                    unreadCount == 0 -> "$totalCount total"
                    else -> "$unreadCount new · $totalCount total"
                },
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                modifier = Modifier.weight(1f),
            )
            // The link is shown only while at least one row is unread, so it disappears after it
            // is used.
            if (unreadCount > 0) {
                // The click handler captures groups rather than visibleGroups, so rows hidden by
                // the current filter are also marked read.
                Text(
                    text = "Mark all read",
                    color = colors.linkInk,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(onClick = NotificationsScreenMarkAllRead(readIds, groups))
                        .padding(4.dp),
                )
            }
        }
        Spacer(Modifier.height(14.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // One chip is drawn per NotifFilter entry, in declaration order, and tapping a chip
            // replaces the selection.
            NotifFilter.entries.forEach { f ->
                ThaliaFilterChip(label = f.label, selected = selected == f, onClick = { selected = f })
            }
        }
        Spacer(Modifier.height(2.dp))

        // The empty message uses the selected filter's label in lower case. Under All, it shows
        // only when there are no rows at all.
        if (visibleGroups.isEmpty()) {
            Spacer(Modifier.height(48.dp))
            Text(
                text = "No ${selected.label.lowercase()} notifications.",
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        }

        visibleGroups.forEach { g ->
            Spacer(Modifier.height(14.dp))
            Text(
                text = g.label.uppercase(),
                color = colors.textTertiary,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.05.sp,
                ),
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
            )
            Spacer(Modifier.height(8.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cardShape)
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, cardShape),
            ) {
                // Each tap marks the row read before forwarding it to the caller. The readIds
                // change re-runs the overlay, so the row's unread tint goes away on the next
                // composition.
                g.rows.forEachIndexed { i, row ->
                    NotificationRowItem(
                        row = row,
                        onClick = {
                            markRead(readIds, row.id)
                            onRowClick(row)
                        },
                        onCta = {
                            markRead(readIds, row.id)
                            onCtaClick(row)
                        },
                    )
                    // Dividers go only between rows, so a group with one row has none.
                    if (i < g.rows.lastIndex) {
                        Box(Modifier.fillMaxWidth().height(1.dp).background(colors.surface3))
                    }
                }
            }
        }

        Spacer(Modifier.height(18.dp))
        Text(
            text = "Older notifications are archived after 30 days",
            color = colors.textTertiary,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(80.dp))
    }
}

/**
 * Builds a new set instead of mutating the old one, so the state write is observed. Re-adding an
 * id that is already present yields an equal set, which the default structural equality policy
 * treats as no change.
 */
private fun markRead(readIds: androidx.compose.runtime.MutableState<Set<String>>, id: String) {
    readIds.value = readIds.value + id
}

private fun markAllRead(
    readIds: androidx.compose.runtime.MutableState<Set<String>>,
    groups: List<NotificationGroup>,
) {
    // Adds every row id from the given groups in one write, so the overlay and counts recompute
    // once rather than once per row.
    readIds.value = readIds.value + groups.flatMap { it.rows.map { r -> r.id } }
}

/**
 * A function object that is passed straight to clickable. It holds the readIds state and the
 * groups list from the composition that created it, and marks all of those rows read when invoked.
 */
private class NotificationsScreenMarkAllRead(
            private val readIds: MutableState<Set<String>>,
            private val groups: List<NotificationGroup>,
        ) : () -> Unit {
            override fun invoke() {
                markAllRead(readIds, groups)
            }
        }

@Composable
private fun NotificationRowItem(row: NotificationRow, onClick: () -> Unit, onCta: () -> Unit) {
    val colors = LocalThaliaColors.current
    // The pair is destructured as background colour first and icon second, matching the order that
    // iconAndBg builds.
    val (bg, icon) = row.kind.iconAndBg(colors)
    // Unread rows get the navySoft background and read rows are transparent. This is the only
    // visual cue for unread state in a row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (row.unread) colors.navySoft else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(modifier = Modifier.padding(top = 2.dp)) {
            Box(
                modifier = Modifier.size(32.dp).clip(CircleShape).background(bg),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is decorative, so contentDescription is null and accessibility services
                // skip it. The row's text carries the meaning.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = colors.primaryButtonInk,
                )
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = row.title,
                    color = colors.textPrimary,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
                )
                Text(
                    text = row.time,
                    color = colors.textTertiary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
            }
            Spacer(Modifier.height(3.dp))
            Text(
                text = row.body,
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
            // The call-to-action chip is drawn only when cta is non-null. It has its own
            // clickable, so a tap on it calls onCta instead of the row's onClick; both paths mark
            // the row read.
            row.cta?.let { cta ->
                Spacer(Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(colors.navySoft)
                        .clickable(onClick = onCta)
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                ) {
                    Text(
                        text = cta,
                        color = colors.navy,
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
                    )
                }
            }
        }
    }
}

/**
 * Maps each kind to a circle background colour and an icon. Received and Confirm share the success
 * colour, Signer and Confirm share the check icon, and Security and Backup share textTertiary.
 */
private fun NotifKind.iconAndBg(colors: ThaliaColors): Pair<Color, ImageVector> = when (this) {
    NotifKind.Received -> colors.success to Icons.Filled.SouthWest
    NotifKind.Fee -> colors.secSinglesig to Icons.Filled.Schedule
    NotifKind.Signer -> colors.navy to Icons.Filled.Check
    NotifKind.Confirm -> colors.success to Icons.Filled.Check
    NotifKind.Card -> colors.secCustodial to Icons.Filled.CreditCard
    NotifKind.Security -> colors.textTertiary to Icons.Filled.Security
    NotifKind.Backup -> colors.textTertiary to Icons.Filled.Backup
}

/**
 * Sample feed of three groups and seven rows. Only the first two rows are unread, and three rows
 * carry a call-to-action label, so every kind, filter and chip style can be seen.
 */
fun demoNotificationGroups(): List<NotificationGroup> = listOf(
    NotificationGroup(
        label = "New",
        rows = listOf(
            NotificationRow("n-recv-1", NotifKind.Received, "Received 0.045 ₿", "From Exchange · $2,835.22", "2m", unread = true),
            NotificationRow("n-fee-1", NotifKind.Fee, "Transaction is taking longer than expected", "Low fee rate — you can bump it", "18m", unread = true, cta = "Bump fee"),
        ),
    ),
    NotificationGroup(
        label = "Today",
        rows = listOf(
            NotificationRow("n-signer-1", NotifKind.Signer, "Sarah signed your multisig tx", "Quorum met — broadcasting now", "09:12"),
            NotificationRow("n-confirm-1", NotifKind.Confirm, "Payment to Coffee Shop confirmed", "6 of 6 confirmations", "08:04"),
            NotificationRow("n-card-1", NotifKind.Card, "Card payment · Amazon", "−$42.19 · Linked to Banking", "06:30"),
        ),
    ),
    NotificationGroup(
        label = "Earlier",
        rows = listOf(
            NotificationRow("n-sec-1", NotifKind.Security, "New sign-in on iPad", "Paris · Safari · was that you?", "Tue", cta = "Review"),
            NotificationRow("n-backup-1", NotifKind.Backup, "Remember to back up", "You haven't verified your seed in 90 days", "Mon", cta = "Verify"),
        ),
    ),
)
