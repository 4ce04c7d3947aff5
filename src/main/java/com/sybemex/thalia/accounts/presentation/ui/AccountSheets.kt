/*
 * Builds the bottom-sheet content that confirms creating an on-device wallet account. The sheet
 * shows three risk rows and a consent checkbox, and the create button is enabled only while the
 * box is ticked. HotWalletConfirmSheetContent passes its rows as the content lambda to
 * SheetContent, which draws the title and subtitle above them and spaces the rows apart. Each
 * RiskRow gets its circle and icon colours from riskTonePair based on a RiskTone. The consent flag
 * is local remembered state, and onConfirm is handed to the button untouched.
 */
package com.sybemex.thalia.accounts.presentation.ui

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PriorityHigh
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.ThaliaButton

/** Bottom-sheet content for HotWallet confirm. */

@Composable
fun HotWalletConfirmSheetContent(
    onConfirm: () -> Unit,
    initialConsented: Boolean = false
) {
    val c = LocalThaliaColors.current
    // Because remember has no keys, initialConsented is read only on first composition. Later
    // changes to the argument do not reset a box the user has already toggled.
    var consented by remember { mutableStateOf(initialConsented) }
    SheetContent(
        title = "Everyday Wallet",
        subtitle = "Keys stay on this phone. Best for spending, not savings."
    ) {
        // The rows appear in this order. The tone picks their colours, so Warning gives a
        // warning-coloured circle with a canvas-tinted icon.
        RiskRow(Icons.Default.Check,          "Keys never leave this device", "Your phone signs every transaction directly.",                    RiskTone.Positive)
        RiskRow(Icons.Default.PriorityHigh,   "Lose the phone, lose the funds","There is no password reset. Only the recovery phrase restores access.", RiskTone.Warning)
        RiskRow(Icons.Default.AccountBalanceWallet, "Made for everyday spending","For larger balances, consider a savings account.",           RiskTone.Neutral)
        Spacer(Modifier.height(8.dp))
        // The whole row is the tap target, so tapping the sentence toggles consent just as tapping
        // the box does. Clip comes before background, border and clickable so the fill and the
        // ripple follow the 10dp corners. The padding comes after clickable, so the padded area
        // responds to taps too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(if (consented) c.goldSoft else c.surface1)
                .border(1.dp, if (consented) c.gold else c.surface3, RoundedCornerShape(10.dp))
                .clickable { consented = !consented }
                .padding(14.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This is a hand-drawn 20dp checkbox. When ticked it has a gold fill and border;
            // otherwise it has a canvas fill and a surface3 border.
            Box(
                modifier = Modifier.size(20.dp).clip(RoundedCornerShape(4.dp))
                    .background(if (consented) c.gold else c.canvas)
                    .border(1.5.dp, if (consented) c.gold else c.surface3, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The check is drawn only when ticked, tinted canvas so it stands out on the gold
                // fill. Its content description is null.
                if (consented) Icon(
                    Icons.Default.Check,
                    null,
                    tint = c.canvas,
                    modifier = Modifier.size(13.dp)
                )
            }
            Spacer(Modifier.width(10.dp))
            // The first sentence is overridden to textPrimary in semibold through a SpanStyle. The
            // appended remainder keeps the textSecondary colour passed below.
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = c.textPrimary, fontWeight = FontWeight.SemiBold)) {
                        append("I understand I am responsible for backing up my recovery phrase.")
                    }
                    append(" Without it, my funds cannot be recovered.")
                },
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                color = c.textSecondary
            )
        }
        Spacer(Modifier.height(12.dp))
        // consented is passed as the enabled flag, so the button follows the checkbox. With
        // initialConsented set to true, the button starts enabled.
        ThaliaButton("Create account", onConfirm, variant = ButtonVariant.Primary, enabled = consented)
        Spacer(Modifier.height(8.dp))
    }
}

/** Risk / feature row with a tinted icon, title and body. */
@Composable
private fun RiskRow(
    icon: ImageVector,
    title: String,
    body: String,
    tone: RiskTone = RiskTone.Neutral
) {
    val c = LocalThaliaColors.current
    // This takes the circle colour (first) and the icon tint (second) from the tone.
    val (bg, fg) = riskTonePair(tone, c)

    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        CircleIcon(
            icon = icon,
            color = bg,
            iconTint = fg,
            size = 28.dp,
            iconSize = 16.dp,
            style = CircleIconStyle.Solid
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column the width left after the 28dp icon and the 12dp gap, so
        // long bodies wrap rather than overflow.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
                color = c.textPrimary
            )
            Spacer(Modifier.height(2.dp))
            Text(body, style = MaterialTheme.typography.bodyMedium, color = c.textSecondary)
        }
    }
}

/**
 * The when covers every RiskTone, so adding a tone will not compile until it gets a colour pair
 * here.
 */
private fun riskTonePair(tone: RiskTone, c: ThaliaColors): Pair<Color, Color> = when (tone) {
    RiskTone.Positive -> c.success to c.canvas
    RiskTone.Warning  -> c.warning to c.canvas
    RiskTone.Neutral  -> c.navy to c.primaryButtonInk
}

/** Shared chrome: title + subtitle + body content. */
@Composable
private fun SheetContent(
    title: String,
    subtitle: String,
    content: @Composable () -> Unit
) {
    val c = LocalThaliaColors.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp)
    ) {
        Text(title, style = MaterialTheme.typography.headlineLarge, color = c.textPrimary)
        Spacer(Modifier.height(6.dp))
        Text(subtitle, style = MaterialTheme.typography.bodyLarge, color = c.textSecondary)
        Spacer(Modifier.height(20.dp))
        // spacedBy adds 10dp between children on top of their own spacing. After the last RiskRow,
        // its 8dp bottom padding, 10dp, the 8dp Spacer and another 10dp give 36dp before the
        // consent row.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) { content() }
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * The tone is used only to choose colours in riskTonePair.
 */
private enum class RiskTone { Positive, Warning, Neutral }
