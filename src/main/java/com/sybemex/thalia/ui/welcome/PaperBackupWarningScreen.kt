/*
 * Shows a warning step before a recovery phrase is revealed: a header, a card of numbered rules
 * and a consent checkbox, all inside ThaliaScreen with two calls to action. The only state is the
 * remembered consented flag. Ticking ConsentRow flips it, and recomposition passes the new value
 * to the primary CtaSpec as enabled. onProceed is handed only to that primary CtaSpec, while the
 * top bar's back and the ghost "Back" button both call onBack. WarningRule pairs each title with
 * its body, and the list order sets the numbers shown on screen.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.ConsentRow
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * 3-rule warning + an explicit consent checkbox before we let the user see the words. The CTA is
 * gated on the consent box so users can't accidentally proceed reflexively.
 */
@Composable
fun PaperBackupWarningScreen(
    onProceed: () -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // remember keeps the flag across recompositions, but it starts at false each time this screen
    // enters composition, so a user who comes back here must tick the box again.
    var consented by remember { mutableStateOf(false) }
    // The order of this list is the order and the numbering on screen, and its size decides where
    // dividers go. It is rebuilt on each recomposition.
    val rules = listOf(
        WarningRule("This is the only copy.", "If you lose these 12 words, your Bitcoin is gone. No one — not Thalia, not support — can bring it back."),
        WarningRule("Anyone with these words owns your Bitcoin.", "Treat them like cash. Never type them into a website, email, or message."),
        WarningRule("Do not photograph or screenshot.", "Photos sync to clouds. Clouds get breached. Pen and paper only."),
    )

    ThaliaScreen(
        title = "Paper Backup",
        onBack = onBack,
        primaryCta = CtaSpec("I'm ready — show me the words", onProceed, enabled = consented),
        secondaryCta = CtaSpec("Back", onBack, variant = ButtonVariant.Ghost),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircleIcon(
                icon = Icons.Outlined.WarningAmber,
                color = colors.warning,
                size = 44.dp,
                iconSize = 22.dp,
                style = CircleIconStyle.Solid,
                iconTint = colors.primaryButtonInk,
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = "Before we show you the words.",
                style = MaterialTheme.typography.headlineLarge,
                color = colors.textPrimary,
                modifier = Modifier.weight(1f),
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Read these carefully. Self-custody means the responsibility is on you.",
            style = MaterialTheme.typography.bodyMedium,
            color = colors.textSecondary,
        )
        Spacer(Modifier.height(20.dp))

        ThaliaCard {
            // index is zero-based. It drives both the badge label and the divider check below.
            rules.forEachIndexed { index, rule ->
                Row(
                    modifier = Modifier.padding(14.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // clip comes before background so the goldSoft fill is cut to the circle, and
                    // the border then draws a 1 dp warning-coloured ring on the same shape.
                    Box(
                        modifier = Modifier
                            .size(22.dp)
                            .clip(CircleShape)
                            .background(colors.goldSoft)
                            .border(1.dp, colors.warning, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Shows index + 1, so the three rules read 1, 2 and 3.
                        Text(
                            "${index + 1}",
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = MaterialTheme.typography.titleLarge.fontFamily,
                            ),
                            color = colors.warning,
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) lets the rule text fill the width beside the 22 dp badge and 12
                    // dp spacer, and wrap inside it.
                    Column(Modifier.weight(1f)) {
                        Text(
                            rule.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.SemiBold,
                            ),
                            color = colors.textPrimary,
                        )
                        Spacer(Modifier.height(3.dp))
                        Text(
                            rule.body,
                            style = MaterialTheme.typography.bodyMedium,
                            color = colors.textSecondary,
                        )
                    }
                }
                // Draws a divider only between rows. With three rules, indices 0 and 1 get one and
                // index 2 does not, which gives two dividers. An empty list draws no rows and no
                // dividers.
                if (index < rules.size - 1) RowDivider()
            }
        }

        Spacer(Modifier.height(16.dp))
        ConsentRow(
            text = "I understand that losing these words means losing my Bitcoin permanently.",
            checked = consented,
            onToggle = { consented = !consented },
        )
    }
}

/** One numbered rule of the warning: a bold [title] over its [body]. */
private data class WarningRule(val title: String, val body: String)
