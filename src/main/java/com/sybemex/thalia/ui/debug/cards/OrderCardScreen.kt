/*
 * Renders a card-ordering screen in which the caller supplies the card type options and callbacks,
 * and the screen keeps only the index of the chosen option in remembered state. That one choice
 * drives three things: which radio card is marked, which option the Create card button hands to
 * onCreate, and whether the delivery section is muted and shows the virtual-card message. The
 * funding row shows only the title, balance and hint it is given and passes taps to
 * onPickFundingSource. defaultCardTypeOptions builds a ready-made three-entry list to pass as
 * options.
 */
package com.sybemex.thalia.ui.debug.cards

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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.KeyboardArrowDown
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RadioOptionCard
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.SectionLabelTone
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Select a card type, show its funding source and delivery section, and order the card.
 */
@Composable
fun OrderCardScreen(
    options: List<CardTypeOption>,
    fundedFromTitle: String,
    fundedFromBalance: String,
    fundedFromHint: String,
    onBack: () -> Unit,
    onCreate: (CardTypeOption) -> Unit,
    onPickFundingSource: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // The index starts at 0 and is remembered across recompositions, but it is not keyed on
    // options. So options must be non-empty, and any new list passed in must still hold an entry
    // at the current index, or the lookup below throws.
    var selectedIdx by remember { mutableIntStateOf(0) }
    // Recomputed on every composition, so the button lambda, the label tone and the placeholder
    // all read the same option. For example, tapping the second card sets selectedIdx to 1, the
    // screen recomposes, and selected becomes options[1].
    val selected = options[selectedIdx]

    // The primaryCta lambda captures the selected value of the current composition, so after a
    // selection change the rebuilt lambda passes the newly chosen option to onCreate.
    ThaliaScreen(
        title = "New Card",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
        primaryCta = CtaSpec(
            text = "Create card",
            onClick = { onCreate(selected) },
            variant = ButtonVariant.Primary,
        ),
        footerSlot = {
            Text(
                "Available instantly in Apple Pay & Google Pay",
                modifier = Modifier.fillMaxWidth(),
                color = colors.textTertiary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        },
    ) {
        // Card visual preview, capped at 280dp wide.
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 18.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The outer Box centres the preview, and widthIn keeps VirtualCard from growing wider
            // than 280dp on wide screens.
            Box(modifier = Modifier.widthIn(max = 280.dp), contentAlignment = Alignment.TopStart) {
                VirtualCard()
            }
        }

        SectionLabel("CARD TYPE")
        Spacer(Modifier.height(8.dp))
        // Exactly one card is marked, the one whose index equals selectedIdx, and tapping a card
        // only updates that index. The spacer is skipped for index 0, so n options get n−1 gaps of
        // 8dp.
        options.forEachIndexed { i, opt ->
            if (i > 0) Spacer(Modifier.height(8.dp))
            RadioOptionCard(
                title = opt.title,
                subtitle = opt.subtitle,
                selected = i == selectedIdx,
                onClick = { selectedIdx = i },
                trailing = {
                    Text(
                        opt.price,
                        color = colors.navy,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 13.sp,
                        ),
                    )
                },
            )
        }

        Spacer(Modifier.height(20.dp))
        SectionLabel("FUNDED FROM")
        Spacer(Modifier.height(8.dp))
        // Funding source row; tapping it calls onPickFundingSource.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape)
                .clickable(onClick = onPickFundingSource)
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                modifier = Modifier.size(36.dp).clip(CircleShape).background(colors.secCustodial),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.AccountBalance, null, Modifier.size(18.dp), tint = colors.primaryButtonInk)
            }
            // weight(1f) gives the text column all the width the badge and chevron leave free,
            // which pushes the chevron to the row's end edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    fundedFromTitle,
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold, fontSize = 14.sp),
                )
                Spacer(Modifier.height(2.dp))
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        fundedFromBalance,
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold, fontSize = 12.sp),
                    )
                    // The separator is part of the same string, so it always follows the balance,
                    // even when fundedFromHint is empty.
                    Text(
                        " · $fundedFromHint",
                        color = colors.textTertiary,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    )
                }
            }
            // The chevron has a null content description, so it is decorative only. The whole row,
            // not the icon, carries the click.
            Icon(Icons.Filled.KeyboardArrowDown, null, Modifier.size(14.dp), tint = colors.textTertiary)
        }

        Spacer(Modifier.height(20.dp))
        // When the selected option is virtual the label is muted, matching the placeholder text
        // below that says no address is needed.
        SectionLabel(
            "DELIVERY ADDRESS",
            tone = if (selected.isVirtual) SectionLabelTone.Muted else SectionLabelTone.Default,
        )
        Spacer(Modifier.height(8.dp))
        DeliveryPlaceholder(virtual = selected.isVirtual)
    }
}

/**
 * Shows a fixed message only, with no input and no callback, so the screen collects no delivery
 * address itself.
 */
@Composable
private fun DeliveryPlaceholder(virtual: Boolean) {
    val colors: ThaliaColors = LocalThaliaColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(colors.surface2)
            .border(1.dp, colors.surface3, cardShape)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // For example, the first default option has isVirtual true and shows the "Not needed"
        // line, while both physical options show the add-address line.
        val text = if (virtual) "Not needed for Virtual. Switch to a physical card above."
        else "Add a delivery address to receive your physical card."
        Text(
            text,
            color = colors.textTertiary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
        )
    }
}

/**
 * The entry order matters because the screen starts at index 0. With this list the screen opens on
 * Virtual, whose fourth argument sets isVirtual to true by position, so the delivery label starts
 * muted.
 */
fun defaultCardTypeOptions(): List<CardTypeOption> = listOf(
    CardTypeOption("Virtual", "Instant — tokenize to Apple Pay", "Free", true),
    CardTypeOption("Physical · Metal", "Ships in 5–7 days · Worldwide", "One-time €49", isVirtual = false),
    CardTypeOption("Physical · Plastic", "Ships in 5–7 days", "Free", isVirtual = false),
)
