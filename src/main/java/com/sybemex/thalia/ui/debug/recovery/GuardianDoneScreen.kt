/*
 * Shows the confirmation a person sees after accepting a guardian invite: a check badge, a
 * heading, a message naming the inviter and a tip card, all inside ThaliaScreen. ThaliaScreen
 * receives the back callback and a gold Done call to action, so this screen holds no state and
 * runs no logic of its own. The outer Box stacks two decorative corner motifs over the bottom of
 * the screen. Because they are drawn after ThaliaScreen, they sit above it. inviterName is
 * inserted into two strings and is not checked, so an empty name leaves both sentences without a
 * subject.
 */
package com.sybemex.thalia.ui.debug.recovery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.MeanderCornerLarge
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** "You're a guardian." confirmation screen, naming the person who sent the invite. */
@Composable
fun GuardianDoneScreen(
    inviterName: String,
    onDone: () -> Unit,
    onBack: () -> Unit,
) {
    // Colour tokens come from this theme object, while typography still comes from MaterialTheme.
    val colors = LocalThaliaColors.current
    // The full-size Box gives the corner motifs their own bottom corners to align to, apart from
    // whatever layout ThaliaScreen applies to its content.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // onDone is handed to the CtaSpec labelled Done in its Gold variant, and onBack is
        // forwarded unchanged.
        ThaliaScreen(
            onBack = onBack,
            primaryCta = CtaSpec("Done", onDone, variant = ButtonVariant.Gold),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With Top arrangement nothing centres the content vertically, so this fixed 56dp
                // gap is what lowers the badge.
                Spacer(Modifier.height(56.dp))
                // clip must come before background so the success colour is painted as a circle;
                // swapping them would fill a square.
                Box(
                    modifier = Modifier
                        .size(88.dp)
                        .clip(CircleShape)
                        .background(colors.success),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null contentDescription marks the check as decorative; the heading carries
                    // the meaning. The 40dp icon in an 88dp circle leaves 24dp on each side.
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = colors.primaryButtonInk,
                    )
                }
                Spacer(Modifier.height(24.dp))
                Text(
                    "You're a guardian.",
                    style = MaterialTheme.typography.displayMedium.copy(fontSize = 40.sp),
                    color = colors.navy,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(16.dp))
                // widthIn caps the message at 300dp so it wraps narrower than the full-width
                // column on wide screens.
                Text(
                    "$inviterName has been notified. We'll reach out only if they start a recovery — otherwise you won't hear from us.",
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                    color = colors.textPrimary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.widthIn(max = 300.dp),
                )
                Spacer(Modifier.height(24.dp))
                // clip, then background, then border, then padding: padding comes last so the 14dp
                // inset lies inside the outline. Reusing cardShape for the border keeps it aligned
                // with the clipped corners.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(cardShape)
                        .background(colors.surface1)
                        .border(1.dp, colors.surface3, cardShape)
                        .padding(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        "TIP",
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
                        color = colors.textTertiary,
                    )
                    Spacer(Modifier.height(6.dp))
                    // The three pieces form one sentence with the name in the middle; for the name
                    // X it reads "…it holds the shard X may one day need."
                    Text(
                        "Keep this device updated and reachable — it holds the shard " + "$inviterName" + " may one day need.",
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                        color = colors.textPrimary,
                    )
                }
            }
        }

        // Meander motifs flank the bottom of the screen.
        MeanderCornerLarge(
            mirrored = false,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 28.dp, bottom = 110.dp)
                .size(110.dp),
        )
        // The mirrored copy uses the same 28dp side inset and 110dp size and lift as the left one,
        // so the pair stays symmetric.
        MeanderCornerLarge(
            mirrored = true,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 28.dp, bottom = 110.dp)
                .size(110.dp),
        )
    }
}
