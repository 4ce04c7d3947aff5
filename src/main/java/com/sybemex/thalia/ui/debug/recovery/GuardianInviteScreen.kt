/*
 * Shows the invite screen for someone asked to act as a recovery guardian, built from three plain
 * strings about the inviter and three callbacks. The strings are only displayed; the screen checks
 * and stores nothing. Each callback goes straight to ThaliaScreen, so continuing, declining and
 * going back are handled by the caller. Content is one centered column: an icon badge, a label, a
 * headline and explanation that use the inviter's name, then a card identifying the inviter.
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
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
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** Recipient's side of the guardian invite. */
@Composable
fun GuardianInviteScreen(
    inviterName: String,
    inviterEmail: String,
    inviterInitial: String,
    onContinue: () -> Unit,
    onDecline: () -> Unit,
    onBack: () -> Unit,
) {
    // Read once per composition; the screen needs the ThaliaColors local to be provided above it.
    val colors = LocalThaliaColors.current
    // Continue is the primary action and decline is the secondary one, drawn with the Ghost
    // variant; both labels are fixed English strings.
    ThaliaScreen(
        onBack = onBack,
        primaryCta = CtaSpec("Continue", onContinue),
        secondaryCta = CtaSpec("Decline invite", onDecline, variant = ButtonVariant.Ghost),
    ) {
        // The 28dp horizontal padding narrows the content, and centering applies to every child
        // placed below.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(24.dp))
            // Clip comes before background so the navy fill is painted as a circle; with the order
            // reversed the fill would be a square.
            Box(
                Modifier
                    .size(68.dp)
                    .clip(CircleShape)
                    .background(colors.navy),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription marks the icon as decorative, because the text below
                // carries the meaning.
                Icon(
                    Icons.Filled.Group,
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = colors.primaryButtonInk,
                )
            }
            Spacer(Modifier.height(16.dp))
            Text(
                "YOU'VE BEEN INVITED",
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                color = colors.gold,
            )
            Spacer(Modifier.height(8.dp))
            // The name is inserted exactly as given; an empty name leaves the sentence starting
            // with " asked".
            Text(
                "$inviterName asked you to be a recovery person.",
                style = MaterialTheme.typography.headlineLarge,
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            // Capping the width at 300dp keeps lines short on wide layouts, while on narrow ones
            // the column width limits the text first.
            Text(
                "If $inviterName ever loses access to their Thalia wallet, you and the other guardians can help recover it. You will never have access to their money alone.",
                modifier = Modifier.widthIn(max = 300.dp),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            // Clip, background and border all use cardShape so the fill and outline line up;
            // padding comes last so the content sits inside the border.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(cardShape)
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, cardShape)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The avatar shows inviterInitial as passed in; it is not derived from
                // inviterName, so the caller must keep the two consistent.
                Box(
                    Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(colors.gradientNavyGold)
                        .border(1.dp, colors.surface3, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        inviterInitial,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                        color = colors.navy,
                    )
                }
                // weight(1f) gives this column the row width left after the 36dp avatar and the
                // 12dp spacing, so a long name wraps here instead of pushing the avatar out.
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                    Text(
                        inviterName,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                        color = colors.textPrimary,
                    )
                    // The "verified" suffix is always appended; this screen checks nothing about
                    // the email it shows.
                    Text(
                        "$inviterEmail · verified",
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                        color = colors.textTertiary,
                    )
                }
            }
        }
    }
}
