/*
 * Renders a stateless confirmation screen for a linked bank account. The caller supplies the IBAN
 * and footer text, and the screen shows them exactly as given. Its three callbacks go straight to
 * ThaliaScreen as the back handler and the two action buttons, so the caller handles all copying
 * and navigation. The content is one column stacked from top to bottom with fixed spacers, and it
 * ends in a card whose children are left-aligned.
 */
package com.sybemex.thalia.ui.debug.banking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * "You're banking." An 84dp round bank medallion, the headline, the
 * "add more currencies from Settings" body, then a bordered "Your CHF IBAN"
 * card showing the IBAN and a bank footer line.
 */
@Composable
fun BankLinkedScreen(
    iban: String,
    bankFooter: String,
    onBackToAccounts: () -> Unit,
    onCopyIban: () -> Unit,
    onBack: () -> Unit,
) {
    // Every color on the screen comes from this one lookup, so the screen follows whatever
    // LocalThaliaColors provider sits above it in the composition.
    val c = LocalThaliaColors.current
    // The Copy IBAN button only calls onCopyIban, and nothing here touches the clipboard, so the
    // caller must do the actual copy.
    ThaliaScreen(
        onBack = onBack,
        primaryCta = CtaSpec("Back to accounts", onBackToAccounts, variant = ButtonVariant.Gold),
        secondaryCta = CtaSpec("Copy IBAN", onCopyIban, variant = ButtonVariant.Ghost),
    ) {
        // The 28dp side padding narrows both the centered text and the card below, so the card is
        // inset by the same amount as the headline.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This 40dp top gap, plus the column's 8dp vertical padding, sets where the medallion
            // starts below ThaliaScreen's top area.
            Spacer(Modifier.height(40.dp))
            // The clip comes before the background so the fill is painted as a circle; swapping
            // them would paint a square behind a circular clip.
            Box(
                modifier = Modifier
                    .size(84.dp)
                    .clip(CircleShape)
                    .background(c.secCustodial),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription makes screen readers skip the icon, so the headline
                // carries the meaning. The 38dp icon sits centered inside the 84dp circle.
                Icon(
                    imageVector = Icons.Filled.AccountBalance,
                    contentDescription = null,
                    modifier = Modifier.size(38.dp),
                    tint = c.primaryButtonInk,
                )
            }
            Spacer(Modifier.height(24.dp))
            Text(
                text = "You're banking.",
                color = c.navy,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
            )
            Spacer(Modifier.height(12.dp))
            // widthIn(max = 300.dp) wraps this centered paragraph narrower than the card on wide
            // screens, keeping its lines short.
            Text(
                text = "Your Swiss CHF account is live. USD and EUR can be added from Settings at any time.",
                modifier = Modifier.widthIn(max = 300.dp),
                color = c.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            )
            Spacer(Modifier.height(24.dp))
            // Clip, background and border all use cardShape, so the fill and the 1dp outline share
            // the same corners. Padding is applied last, which insets the text inside the border.
            // Alignment.Start overrides the outer centering for this card only.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cardShape)
                    .background(c.surface1)
                    .border(1.dp, c.surface3, cardShape)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "YOUR CHF IBAN",
                    color = c.textTertiary,
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                Spacer(Modifier.height(6.dp))
                // The IBAN is shown verbatim with no grouping or validation. Monospace keeps each
                // character the same width, which helps when reading or comparing it.
                Text(
                    text = iban,
                    color = c.textPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontFamily = FontFamily.Monospace,
                    ),
                )
                Spacer(Modifier.height(4.dp))
                // This line still renders when bankFooter is empty, so the 4dp spacer above it and
                // a blank text line remain.
                Text(
                    text = bankFooter,
                    color = c.textSecondary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                )
            }
        }
    }
}
