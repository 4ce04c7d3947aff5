/*
 * Shows a waiting screen while the user approves this sign-in on another device: a number to
 * match, a pulsing indicator and an expiry label, plus two fallbacks. A local scanning flag swaps
 * the whole screen for a QR scanner. A scan result clears the flag and passes the raw text to
 * onApproved, while backing out of the scanner only returns here. The secondary button leads to
 * recovery, and onBack leaves the screen. PulseDots draws the animated dots, and pushAnnotated
 * builds the instruction sentence with the device name emphasized.
 */
package com.sybemex.thalia.ui.debug.auth

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.QrCode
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.QrScannerScreen
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Holds no approval logic itself: matchNumber, deviceName and expiresInLabel are shown exactly as
 * given. Every outcome leaves through the three callbacks, and onApproved gets the scanner's raw
 * string unchanged, with no parsing here.
 */
@Composable
fun ApproveOnDeviceScreen(
    matchNumber: String,
    deviceName: String,
    expiresInLabel: String,
    onApproved: (qrJson: String) -> Unit,
    onUseRecovery: () -> Unit,
    onBack: () -> Unit,
) {
    val c = LocalThaliaColors.current
    // Held with remember rather than rememberSaveable, so it falls back to false if the activity
    // is recreated or this composable leaves composition.
    var scanning by remember { mutableStateOf(false) }

    // While scanning, the scanner takes over the entire screen, and the early return keeps
    // ThaliaScreen from being composed alongside it.
    if (scanning) {
        QrScannerScreen(
            onResult = { raw ->
                scanning = false
                onApproved(raw)
            },
            onBack = { scanning = false },
        )
        return
    }

    // The recovery action sits in the primary CTA slot, the tappable QR row goes in footerSlot,
    // and the trailing lambda supplies the body content.
    ThaliaScreen(
        onBack = onBack,
        primaryCta = CtaSpec(
            text = "Use recovery instead",
            onClick = onUseRecovery,
            variant = ButtonVariant.Secondary,
        ),
        footerSlot = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(inputShape)
                    .border(1.dp, c.surface3, inputShape)
                    .clickable { scanning = true }
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Decorative only; the two texts in the row carry the meaning for accessibility.
                Icon(
                    Icons.Outlined.QrCode,
                    contentDescription = null,
                    tint = c.textPrimary,
                    modifier = Modifier.size(20.dp),
                )
                // weight(1f) gives the text column all leftover width, which pins the chevron to
                // the row's right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "No other device nearby?",
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                        color = c.textPrimary,
                    )
                    Text(
                        "Scan a QR from the old device instead.",
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                        color = c.textSecondary,
                    )
                }
                // Also decorative, so it has no content description.
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = c.textTertiary,
                    modifier = Modifier.size(16.dp),
                )
            }
        },
    ) {
        Text(
            text = "STEP 2 OF 2",
            style = MaterialTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.SemiBold,
                fontSize = 12.sp,
            ),
            color = c.textTertiary,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Approve on your other device.",
            style = MaterialTheme.typography.headlineLarge,
            color = c.textPrimary,
        )
        Spacer(Modifier.height(8.dp))
        // The base color is textSecondary, and the span inside pushAnnotated overrides it with
        // textPrimary, so only the device name stands out.
        Text(
            text = pushAnnotated(deviceName, c.textPrimary),
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            color = c.textSecondary,
        )

        Spacer(Modifier.height(24.dp))

        // Modifier order matters here: clip runs before background so the fill follows cardShape,
        // the border reuses the same shape, and padding comes last so the content sits inside the
        // border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(c.surface1)
                .border(1.dp, c.surface3, cardShape)
                .padding(vertical = 30.dp, horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "MATCH THIS NUMBER",
                style = MaterialTheme.typography.labelSmall.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 12.sp,
                ),
                color = c.textTertiary,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = matchNumber,
                style = MaterialTheme.typography.displayLarge.copy(fontSize = 72.sp),
                color = c.textPrimary,
            )
            Spacer(Modifier.height(16.dp))
            PulseDots()
            Spacer(Modifier.height(16.dp))
            Text(
                text = "Waiting for approval",
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = c.textTertiary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(2.dp))
            // The label is inserted verbatim, so the caller must format it and keep it current.
            Text(
                text = "Expires in $expiresInLabel",
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = c.textSecondary,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun PulseDots() {
    val c = LocalThaliaColors.current
    // A single infinite transition drives all three dots, so they share one clock and stay in
    // phase relative to each other.
    val infinite = rememberInfiniteTransition(label = "pulse")
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Each dot runs 600 ms up and then reverses, giving a 1200 ms full cycle. The start
        // offsets stagger them by 180 ms each, so dot 0 starts at 0 ms, dot 1 at 180 ms and dot 2
        // at 360 ms, which makes a travelling wave.
        repeat(3) { i ->
            val progress by infinite.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(600, easing = FastOutSlowInEasing),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(i * 180),
                ),
                label = "pulse$i",
            )
            // This fixed 7×14 dp slot reserves the bounce height, so the row's size never changes
            // as the dots move, and it anchors each dot at the bottom.
            Box(
                modifier = Modifier
                    .width(7.dp)
                    .height(14.dp),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // progress maps to both lift and opacity. At 0 the dot rests at the bottom with
                // alpha 0.35, at 0.5 it is raised 3 dp with alpha 0.675, and at 1 it is raised 6
                // dp at full alpha. The 7 dp dot plus 6 dp of lift fits inside the 14 dp slot.
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .offset(y = -(6f * progress).dp)
                        .alpha(0.35f + progress * 0.65f)
                        .clip(CircleShape)
                        .background(c.navy),
                )
            }
        }
    }
}

/**
 * Builds the sentence in three appended pieces, and only the middle piece (the device name) gets
 * its own SpanStyle. The surrounding text inherits the color and style of the Text that displays
 * it.
 */
private fun pushAnnotated(deviceName: String, primary: Color): AnnotatedString =
    buildAnnotatedString {
        append("We sent a push to your iPhone named ")
        withStyle(SpanStyle(color = primary, fontWeight = FontWeight.SemiBold)) {
            append(deviceName)
        }
        append(". Tap the matching number there.")
    }
