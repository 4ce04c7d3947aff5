/*
 * Shows a card PIN in four digit tiles that turn into bullets once a frame-driven countdown runs
 * out, with a shrinking ring and a label giving the time left. ViewPinScreen holds one piece of
 * state, the elapsed time, which a LaunchedEffect advances on every frame. The remaining seconds,
 * ring fraction and expired flag are all recomputed from that state on each recomposition.
 * CountdownArc draws the ring from the fraction it is given, and ChangePinButton lays an icon over
 * a secondary button in the screen footer.
 */
package com.sybemex.thalia.ui.debug.cards

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import kotlin.math.ceil
import kotlinx.coroutines.isActive

/**
 * ViewPinScreen — View Card PIN. Shows the 4-digit PIN with a
 * show-then-hide countdown and a no-screenshot note. Debug-only.
 */
@Composable
fun ViewPinScreen(
    pin: String,
    onBack: () -> Unit,
    onChangePin: () -> Unit,
    onDone: () -> Unit,
    totalSeconds: Int = 30,
) {
    val colors = LocalThaliaColors.current
    // Elapsed is measured in seconds since the first frame and kept as a float so the ring moves
    // smoothly rather than in one-second steps. It lives in remember, so if the screen leaves
    // composition and comes back, the countdown starts again from zero.
    var elapsed by remember { mutableFloatStateOf(0f) }
    // Keyed on Unit, so the effect runs once per entry into composition. If totalSeconds changes
    // later, the effect does not restart, although the derived values below do use the new total.
    LaunchedEffect(Unit) {
        // Start stays at -1 until the first frame arrives, so timing is counted from that frame's
        // timestamp and not from when the coroutine launched.
        var start = -1L
        // The loop ends when elapsed reaches totalSeconds, which the clamp below makes it hit
        // exactly. If totalSeconds is zero or less, the loop never runs and the PIN is hidden from
        // the start.
        while (isActive && elapsed < totalSeconds) {
            withFrameMillis { ms ->
                if (start < 0) start = ms
                // For example, 12,500 ms after the first frame gives 12.5. The clamp stops elapsed
                // from going past totalSeconds, so the exit test above ends on equality.
                elapsed = ((ms - start) / 1000f).coerceAtMost(totalSeconds.toFloat())
            }
        }
    }
    // With totalSeconds 30 and elapsed 12.5, remaining is 17.5, remainingInt rounds up to 18 and
    // the fraction is about 0.583. Because ceil rounds up, the label still reads 1 right until
    // remaining reaches exactly 0.
    val remaining = (totalSeconds - elapsed).coerceAtLeast(0f)
    val remainingInt = ceil(remaining).toInt()
    val remainingFrac = (remaining / totalSeconds).coerceIn(0f, 1f)
    // The PIN counts as hidden only when the remaining time has dropped all the way to zero, not
    // when it first falls below one second.
    val expired = remainingInt <= 0

    ThaliaScreen(
        title = "Card PIN",
        onBack = onBack,
        secondaryCta = CtaSpec("Done", onDone, variant = ButtonVariant.Ghost),
        footerSlot = { ChangePinButton(onClick = onChangePin) },
    ) {
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(12.dp))
            Text(
                "YOUR 4-DIGIT PIN",
                color = colors.textSecondary,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.08.sp,
                ),
            )
            Spacer(Modifier.height(16.dp))
            // PIN digits, or bullets once hidden
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Padding a short PIN with bullets and cutting a long one to four always gives
                // exactly four tiles. For example, "12" shows 1, 2, •, • and "123456" shows 1, 2,
                // 3, 4.
                pin.padEnd(4, '•').take(4).forEach { d ->
                    Box(
                        modifier = Modifier
                            .size(width = 56.dp, height = 72.dp)
                            .shadow(1.dp, RoundedCornerShape(12.dp))
                            .clip(RoundedCornerShape(12.dp))
                            .background(colors.surface1)
                            .border(1.dp, colors.surface3, RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Once expired, every tile shows a bullet whatever its digit was, so after
                        // the countdown the PIN cannot be read from this screen.
                        Text(
                            text = if (expired) "•" else d.toString(),
                            color = colors.navy,
                            style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
                        )
                    }
                }
            }
            Spacer(Modifier.height(18.dp))
            // Countdown hint
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, RoundedCornerShape(20.dp))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The ring switches to the warning colour at the same five-second point as the
                // highlighted number in the label, so the two change colour together.
                CountdownArc(fraction = remainingFrac, warning = remainingInt <= 5)
                Text(
                    buildAnnotatedString {
                        // While time remains, the label reads "Hidden in N seconds", with N in
                        // bold and tinted. It uses the singular "second" only when exactly one
                        // second remains.
                        if (!expired) {
                            append("Hidden in ")
                            withStyle(
                                SpanStyle(
                                    color = if (remainingInt <= 5) colors.warning else colors.navy,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                            ) { append("$remainingInt ${if (remainingInt == 1) "second" else "seconds"}") }
                        } else {
                            // After expiry, the countdown label is replaced by a fixed "PIN
                            // hidden" message, and the ring is empty because the fraction is zero.
                            append("PIN ")
                            withStyle(SpanStyle(color = colors.navy, fontWeight = FontWeight.SemiBold)) {
                                append("hidden")
                            }
                        }
                    },
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp, fontWeight = FontWeight.Medium),
                )
            }
            Spacer(Modifier.height(24.dp))
            // No-screenshot note
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cardShape)
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, cardShape)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                CircleIcon(
                    Icons.Filled.Security,
                    colors.navy,
                    size = 20.dp,
                    iconSize = 11.dp,
                    style = CircleIconStyle.Outlined,
                )
                Text(
                    "Thalia only shows your PIN while you're looking at this screen. Screenshots are blocked. " +
                        "Memorize it — don't write it on the card.",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                )
            }
        }
    }
}

/**
 * Draws a full ring in the track colour, then draws a second arc over it. The second arc starts at
 * the top (-90 degrees) and runs clockwise across the given fraction of the circle. At fraction
 * 0.5 it covers the right half, and at 0 nothing is drawn over the track.
 */
@Composable
private fun CountdownArc(fraction: Float, warning: Boolean) {
    val colors = LocalThaliaColors.current
    val color = if (warning) colors.warning else colors.navy
    Canvas(Modifier.size(18.dp)) {
        // The stroke is 2/18 of the canvas's smaller side, which is 2 dp on the 18 dp canvas, and
        // it scales if that size changes. Both arcs are inset by half the stroke so the line stays
        // inside the canvas.
        val stroke = size.minDimension / 18f * 2f
        // track
        drawArc(
            color = colors.surface3,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = Offset(stroke / 2, stroke / 2),
            size = Size(size.width - stroke, size.height - stroke),
            style = Stroke(width = stroke),
        )
        // fill
        drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = 360f * fraction,
            useCenter = false,
            topLeft = Offset(stroke / 2, stroke / 2),
            size = Size(size.width - stroke, size.height - stroke),
            style = Stroke(width = stroke, cap = StrokeCap.Round),
        )
    }
}

/**
 * Puts the refresh icon on top of the button by drawing a row after it in the same Box. The icon's
 * position comes from this row's own 52 dp height and 24 dp start inset, not from the button's
 * layout. Its null contentDescription leaves the button text as the only spoken label.
 */
@Composable
private fun ChangePinButton(onClick: () -> Unit) {
    val colors = LocalThaliaColors.current
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        ThaliaButton("Change PIN", onClick, variant = ButtonVariant.Secondary)
        Row(
            modifier = Modifier.fillMaxWidth().height(52.dp).padding(start = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                Icons.Filled.Refresh,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.textPrimary,
            )
            Spacer(Modifier.width(8.dp))
        }
    }
}
