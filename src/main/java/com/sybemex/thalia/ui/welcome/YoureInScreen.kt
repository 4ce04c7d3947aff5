/*
 * Renders a welcome screen inside ThaliaScreen, which gets the back action and a single gold
 * primary button that calls onContinue. A small intro block of texts sits above a column of two
 * FeatureCard entries, one for bitcoin wallets and one for banking. Each card draws a solid circle
 * icon beside a label, a serif title and a description, all colored from LocalThaliaColors.
 * Neither function holds state, so the screen leaves the app only through the two callbacks passed
 * in.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.SerifTitleSmall

/**
 * The caller owns navigation: onContinue is wired only to the primary button, and onBack goes to
 * ThaliaScreen, which decides when it fires.
 */
@Composable
fun YoureInScreen(
    onContinue: () -> Unit,
    onBack: () -> Unit,
) {
    // Read once here so every text and both card backgrounds below come from the same theme
    // palette.
    val colors = LocalThaliaColors.current
    ThaliaScreen(
        onBack = onBack,
        primaryCta = CtaSpec("Continue to Thalia", onClick = onContinue, variant = ButtonVariant.Gold),
    ) {
        // Copies labelSmall and overrides only its size and weight, so the other settings still
        // follow the theme.
        Text("WELCOME", style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold), color = colors.gold)
        Spacer(Modifier.height(8.dp))
        Text("Two sides, one Thalia.", style = MaterialTheme.typography.headlineLarge, color = colors.textPrimary)
        Spacer(Modifier.height(16.dp))
        Text(
            "Add what you need, when you need it. You can always skip and come back.",
            style = MaterialTheme.typography.bodyLarge, color = colors.textSecondary,
        )
        // The wider 28dp gap sets the cards apart from the intro text above.
        Spacer(Modifier.height(28.dp))
        // spacedBy adds 12dp only between the two cards, not above the first or below the last.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            FeatureCard(
                label = "BITCOIN",
                title = "Self-custody wallets",
                description = "Hot wallets, cold storage, multi-sig. Your keys, your coins.",
                icon = Icons.Outlined.Bolt,
                iconBackground = colors.warning,
            )
            FeatureCard(
                label = "BANKING",
                title = "Swiss IBAN & cards",
                description = "CHF/USD/EUR accounts, virtual cards, wire in and out.",
                icon = Icons.Outlined.AccountBalance,
                iconBackground = colors.secCustodial,
            )
        }
    }
}

/**
 * iconBackground fills the circle, while the glyph is tinted with the canvas color so it stands
 * out against that fill.
 */
@Composable
private fun FeatureCard(
    label: String,
    title: String,
    description: String,
    icon: ImageVector,
    iconBackground: Color,
) {
    val colors = LocalThaliaColors.current
    ThaliaCard(inset = ThaliaCardInset.Full) {
        // Top alignment keeps the 44dp icon level with the label when a long description wraps and
        // the text column grows taller than the icon.
        Row(verticalAlignment = Alignment.Top) {
            CircleIcon(
                icon = icon,
                color = iconBackground,
                style = CircleIconStyle.Solid,
                size = 44.dp,
                iconSize = 22.dp,
                iconTint = colors.canvas,
            )
            Spacer(Modifier.width(14.dp))
            // The 3dp and 4dp spacers keep the label, title and description as one tight block
            // beside the icon.
            Column {
                Text(label, style = MaterialTheme.typography.labelSmall, color = colors.textTertiary)
                Spacer(Modifier.height(3.dp))
                Text(title, style = SerifTitleSmall, color = colors.textPrimary)
                Spacer(Modifier.height(4.dp))
                Text(description, style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary)
            }
        }
    }
}
