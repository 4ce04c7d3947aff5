/*
 * Shows the second recovery setup step, where the user marks the contacts to share with, and
 * reports the choice through callbacks. Selection lives only in each contact's selected flag,
 * which the caller owns. Tapping a row sends the contact id to onToggle, and the checkmark changes
 * only when the caller supplies an updated list. Each recomposition counts the flagged contacts to
 * build the counter text and the Continue label, and to decide whether Continue is enabled.
 * ContactRow draws one row, and countAnnotated builds the styled counter line.
 */
package com.sybemex.thalia.ui.debug.recovery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.Pill
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Screen 2 of the recovery setup: pick the contacts to share with.
 * Continue is enabled once at least [minSelected] contacts are selected.
 */
@Composable
fun PickContactsScreen(
    contacts: List<RecoveryContact>,
    minSelected: Int = 3,
    onToggle: (contactId: String) -> Unit,
    onSearch: () -> Unit,
    onContinue: (selected: List<RecoveryContact>) -> Unit,
    onBack: () -> Unit,
) {
    // The count is recomputed from the flags on every recomposition, so it always matches the list
    // the caller passed in.
    val colors = LocalThaliaColors.current
    val selectedCount = contacts.count { it.selected }
    // The minimum is inclusive: with minSelected 3, two selected gives false and three gives true.
    // With minSelected 0, Continue is enabled even when the list is empty.
    val canContinue = selectedCount >= minSelected

    // The label shows the live count even while the button is disabled. The click filters the list
    // at tap time, so onContinue receives only the selected contacts, in list order.
    ThaliaScreen(
        title = "Pick People",
        onBack = onBack,
        primaryCta = CtaSpec(
            text = "Continue with $selectedCount",
            onClick = { onContinue(contacts.filter { it.selected }) },
            enabled = canContinue,
        ),
    ) {
        Text(
            text = "STEP 2 OF 4",
            color = colors.textTertiary,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Pick 3 to 5 people.",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
        )
        Spacer(Modifier.height(8.dp))
        // Only the count span gets the primary color passed in here, and the rest of the sentence
        // uses the secondary color below.
        Text(
            text = countAnnotated(selectedCount, minSelected, colors.textPrimary),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
        )

        Spacer(Modifier.height(12.dp))
        // The field is a tappable row rather than a text input: it shows placeholder text and
        // hands the tap to onSearch. It is clipped before the background and the click, so both
        // the fill and the ripple follow inputShape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(inputShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, inputShape)
                .clickable(onClick = onSearch)
                .padding(horizontal = 14.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Icon(
                imageVector = Icons.Outlined.Search,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.textTertiary,
            )
            Text(
                text = "Search contacts",
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
            )
        }

        Spacer(Modifier.height(12.dp))
        // Clipping comes before the background so the rows' fills and ripples stay inside the
        // rounded card corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape),
        ) {
            // Each row toggles by contact id, and this screen never flips selected itself.
            contacts.forEachIndexed { i, contact ->
                ContactRow(
                    contact = contact,
                    onClick = { onToggle(contact.id) },
                )
                // Dividers go only between rows: three contacts give dividers after index 0 and
                // index 1, and an empty list draws no rows and no dividers.
                if (i < contacts.lastIndex) RowDivider()
            }
        }
    }
}

@Composable
private fun ContactRow(contact: RecoveryContact, onClick: () -> Unit) {
    val colors = LocalThaliaColors.current
    // A selected row gets a surface2 fill, and an unselected row stays transparent so the card's
    // surface1 shows through.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (contact.selected) colors.surface2 else androidx.compose.ui.graphics.Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The circular avatar displays the contact's initial over the gradient, with a thin
        // surface3 ring.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(androidx.compose.foundation.shape.CircleShape)
                .background(colors.gradientNavyGold)
                .border(1.dp, colors.surface3, androidx.compose.foundation.shape.CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = contact.initial,
                color = colors.navy,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
        // The weight takes all the width left after the avatar and checkbox, which keeps the
        // checkbox pinned to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = contact.name,
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                // The pill appears only for contacts whose onThalia flag is true.
                if (contact.onThalia) Pill("LUMEN")
            }
            // Long handles stay on one line and end in an ellipsis, so row heights stay equal.
            Text(
                text = contact.handle,
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // A selected check circle is solid navy with no border. An unselected one is transparent
        // with a 1.5dp surface3 outline.
        val boxBg = if (contact.selected) colors.navy else androidx.compose.ui.graphics.Color.Transparent
        val boxBorder = if (contact.selected) colors.navy else colors.surface3
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(androidx.compose.foundation.shape.CircleShape)
                .background(boxBg)
                .border(if (contact.selected) 0.dp else 1.5.dp, boxBorder, androidx.compose.foundation.shape.CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The check icon is drawn only for selected contacts, and an empty circle stands for
            // unselected.
            if (contact.selected) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = colors.primaryButtonInk,
                )
            }
        }
    }
}

/**
 * Builds the counter sentence with only the middle span emphasized. For example, selected 2 and
 * min 3 give "Selected 2 of 3+ needed", with "2 of 3+" in semibold primary.
 */
private fun countAnnotated(selected: Int, min: Int, primary: androidx.compose.ui.graphics.Color): AnnotatedString {
    return buildAnnotatedString {
        append("Selected ")
        withStyle(SpanStyle(color = primary, fontWeight = FontWeight.SemiBold)) {
            append("$selected of $min+")
        }
        append(" needed")
    }
}
