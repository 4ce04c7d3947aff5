/*
 * Draws a static credit-card mockup in Compose from layered gradient brushes, an image motif and
 * text rows, with the card details passed in as plain strings. VirtualCard builds the card shape
 * and background, then places the header, chip, masked number and bottom labels in a full-size
 * Column. Small private composables supply the pill, contactless arcs, chip art and label pairs.
 * The frozen flag adds a tint in the background pass and a centred overlay drawn last. Every
 * stroke in the glyph and chip art is scaled from a fixed design grid to the actual canvas size.
 */
package com.sybemex.thalia.ui.debug.cards

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import calmevan.composeapp.generated.resources.Res
import calmevan.composeapp.generated.resources.meander_corner

/**
 * Shared text and tint colour for almost every element on the card, including the motif tint;
 * CardNavy below is used only for the pill's label.
 */
val CardCream = Color(0xFFF5EFD8)
val CardNavy = Color(0xFF1F2B3A)

/**
 * Virtual card mockup at the 1.586 card aspect ratio: layered gradients, a meander
 * corner motif at α 0.18, the Λ Thalia header with a contactless glyph and a
 * VIRTUAL pill, a chip, a masked PAN ending in [last4], cardholder and expiry
 * labels, and a Λ PAY mark bottom right. When [frozen] a cool tint and a centred
 * FROZEN pill are added.
 */
@Composable
fun VirtualCard(
    modifier: Modifier = Modifier,
    last4: String = "4829",
    holder: String = "THALIA USER",
    expiry: String = "12/28",
    frozen: Boolean = false,
) {
    // Modifier order matters here. The shadow comes before clip so it is not cut off. drawBehind
    // comes after clip, so the gradients get the rounded corners. padding comes last, so the
    // gradients fill the whole card while children are inset. With aspectRatio 1.586 a 317.2 dp
    // wide card is 200 dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.586f)
            .shadow(14.dp, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .drawBehind {
                // Base: diagonal navy gradient.
                drawRect(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFF1A2433), Color(0xFF2C3E50)),
                        start = Offset.Zero,
                        end = Offset(size.width, size.height),
                    ),
                )
                // Gold radial glow anchored right of centre.
                drawRect(
                    Brush.radialGradient(
                        colorStops = arrayOf(
                            0.0f to Color(0xFFD4B450),
                            0.22f to Color(0xFFB8960C),
                            0.55f to Color(0xFF6B560A),
                            0.82f to Color(0x001F2B3A),
                        ),
                        center = Offset(size.width * 0.78f, size.height * 0.62f),
                        radius = size.width * 0.65f,
                    ),
                )
                // Faint white sheen fading out from the top-left corner.
                drawRect(
                    Brush.linearGradient(
                        colors = listOf(Color(0x1AFFFFFF), Color.Transparent),
                        start = Offset.Zero,
                        end = Offset(size.width * 0.4f, size.height * 0.7f),
                    ),
                )
                // The frozen tint is drawn last in the background pass, so it lies over all three
                // gradients but under every child. With no start or end given, the gradient spans
                // the whole rect.
                if (frozen) {
                    drawRect(
                        Brush.linearGradient(
                            listOf(Color(0x2DC8DCF0), Color(0x148CAAC8)),
                        ),
                    )
                }
            }
            .padding(horizontal = 20.dp, vertical = 18.dp),
    ) {
        // Meander corner motif top-right at α 0.18, 68 dp, rotated 270°,
        // nudged right 12 / up 10.
        Image(
            painter = painterResource(Res.drawable.meander_corner),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(12.dp, (-10).dp)
                .size(68.dp)
                .alpha(0.18f)
                .rotate(270f),
            colorFilter = ColorFilter.tint(CardCream),
        )
        // fillMaxSize gives the Column the full padded height, which the weighted spacer further
        // down needs to push the bottom row to the card's lower edge.
        Column(modifier = Modifier.fillMaxSize()) {
            // Header: Λ mark · Thalia · contactless · VIRTUAL pill.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The 12 dp right and 10 dp up nudge on the motif above stays within the 20/18 dp
                // padding, so the clip does not cut the motif. The header's Λ and Thalia texts
                // then start at the padded left edge.
                Text(
                    "Λ",
                    style = MaterialTheme.typography.headlineLarge.copy(
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                    color = CardCream,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    "Thalia",
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                    color = CardCream,
                )
                // A weighted spacer takes all the leftover row width, pinning the glyph and pill
                // against the right padding.
                Spacer(Modifier.weight(1f))
                ContactlessGlyph()
                Spacer(Modifier.width(10.dp))
                VirtualPill()
            }
            Spacer(Modifier.height(16.dp))
            // 42×32 gold-gradient EMV chip with dark pad lines.
            Chip()
            Spacer(Modifier.height(16.dp))
            // Masked dot-groups then the PAN tail, monospace.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The masked part is always three fixed four-dot groups, whatever last4 holds.
                Text(
                    "••••  ••••  ••••",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        fontFamily = FontFamily.Monospace,
                        letterSpacing = 0.22.em,
                    ),
                    color = CardCream.copy(alpha = 0.95f),
                )
                Spacer(Modifier.width(14.dp))
                // last4 is shown verbatim, and its length is not checked against the mask.
                Text(
                    last4,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.Monospace,
                        letterSpacing = 0.06.em,
                    ),
                    color = CardCream,
                )
            }
            // This spacer absorbs all vertical space left after the header, chip and number rows,
            // so the bottom row sits flush with the bottom padding at any card width.
            Spacer(Modifier.weight(1f))
            // Bottom: CARDHOLDER + VALID THRU on the left, Λ PAY right.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                LabelledValue("CARDHOLDER", holder)
                Spacer(Modifier.width(20.dp))
                LabelledValue("VALID THRU", expiry)
                // This pushes the Λ PAY mark to the right edge, while the two label pairs keep
                // their natural widths on the left.
                Spacer(Modifier.weight(1f))
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        "Λ",
                        style = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp),
                        color = CardCream,
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        "PAY",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.22.em,
                        ),
                        color = CardCream,
                        modifier = Modifier.padding(bottom = 3.dp),
                    )
                }
            }
        }
        // The overlay is declared after the Column in the same Box, so it is drawn on top of all
        // card content and centred in the padded area.
        if (frozen) {
            // Frozen: a translucent dark pill at the centre with a snowflake and label.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xB80F1419))
                    .padding(horizontal = 18.dp, vertical = 8.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Filled.AcUnit,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = Color(0xFFDCE7F0),
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        "FROZEN",
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.18.em,
                        ),
                        color = Color(0xFFDCE7F0),
                    )
                }
            }
        }
    }
}

/**
 * The cream capsule holds navy text, the reverse of the card's colours. Its size comes from the
 * text plus 10/4 dp padding.
 */
@Composable
private fun VirtualPill() {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(CardCream)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    ) {
        Text(
            "VIRTUAL",
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.14.em,
            ),
            color = CardNavy,
        )
    }
}

// The contactless "signal" glyph — three concentric arcs opening to the right.
@Composable
private fun ContactlessGlyph(modifier: Modifier = Modifier) {
    // All geometry is on a 24-unit grid. For example, at 18 dp and density 2 the canvas is 36 px,
    // so s = 1.5 and the stroke is 2.4 px.
    Canvas(modifier = modifier.size(18.dp)) {
        val s = size.minDimension / 24f
        val stroke = Stroke(width = 1.6f * s, cap = StrokeCap.Round)
        val color = CardCream.copy(alpha = 0.9f)
        // Each arc shares the centre (8, 12) units and sweeps from -60° to +60° around 0°, which
        // points right. The largest arc, r = 9, reaches x = 17 and y = 12 ± 7.8, staying inside
        // the 24-unit box.
        listOf(3.5f, 6.0f, 9.0f).forEach { r ->
            val rr = r * s
            val cx = 8f * s
            val cy = 12f * s
            drawArc(
                color = color,
                startAngle = -60f,
                sweepAngle = 120f,
                useCenter = false,
                topLeft = Offset(cx - rr, cy - rr),
                size = Size(rr * 2, rr * 2),
                style = stroke,
            )
        }
    }
}

// The chip: a 42×32 gold-gradient rounded rect with dark pad lines.
@Composable
private fun Chip() {
    // The shadow is applied before size and clip, so it follows the chip's 5 dp rounded outline
    // and is not clipped away.
    Box(
        modifier = Modifier
            .shadow(1.dp, RoundedCornerShape(5.dp))
            .size(width = 42.dp, height = 32.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(
                Brush.linearGradient(
                    listOf(Color(0xFFE8C76A), Color(0xFFB8960C), Color(0xFF8E7107)),
                ),
            ),
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            val dark = Color(0xFF6B560A).copy(alpha = 0.7f)
            // Original pad rects are on a 42×32 grid; scale strokes to the chip.
            val t = w / 42f * 0.8f
            // top highlight line
            drawLine(
                Color.White.copy(alpha = 0.35f),
                Offset(0f, 0.5f), Offset(w, 0.5f), strokeWidth = 1f,
            )
            // bottom shadow line
            drawLine(
                Color.Black.copy(alpha = 0.25f),
                Offset(0f, h - 0.5f), Offset(w, h - 0.5f), strokeWidth = 1f,
            )
            // This Stroke is used only for the contact rect's outline. The pad lines pass t
            // directly as strokeWidth.
            val stroke = Stroke(width = t)
            // left/right horizontal pad segments at y 10 and 22 of 32
            drawLine(dark, Offset(0f, h * (10f / 32f)), Offset(w * (1f / 3f), h * (10f / 32f)), strokeWidth = t)
            drawLine(dark, Offset(w * (2f / 3f), h * (10f / 32f)), Offset(w, h * (10f / 32f)), strokeWidth = t)
            drawLine(dark, Offset(0f, h * (22f / 32f)), Offset(w * (1f / 3f), h * (22f / 32f)), strokeWidth = t)
            drawLine(dark, Offset(w * (2f / 3f), h * (22f / 32f)), Offset(w, h * (22f / 32f)), strokeWidth = t)
            // centre contact rect (x 14–28, y 4–28 of 42×32)
            drawRoundRect(
                color = dark,
                topLeft = Offset(w * (14f / 42f), h * (4f / 32f)),
                size = Size(w * (14f / 42f), h * (24f / 32f)),
                cornerRadius = CornerRadius(w * (2f / 42f)),
                style = stroke,
            )
            // The contact rect's top is 4/32 and its height 24/32, so its vertical centre is
            // 16/32, half of h. This line splits the rect into upper and lower halves.
            drawLine(dark, Offset(w * (14f / 42f), h * (16f / 32f)), Offset(w * (28f / 42f), h * (16f / 32f)), strokeWidth = t)
            // centre vertical line
            drawLine(dark, Offset(w * (21f / 42f), h * (4f / 32f)), Offset(w * (21f / 42f), h * (28f / 32f)), strokeWidth = t)
        }
    }
}

/**
 * A small dim caption sits over a larger value, stacked with a 2 dp gap. The Column is as wide as
 * the wider of the two texts, which sets how far the next pair starts to the right.
 */
@Composable
private fun LabelledValue(label: String, value: String) {
    Column {
        Text(
            label,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 8.sp,
                letterSpacing = 0.14.em,
            ),
            color = CardCream.copy(alpha = 0.7f),
        )
        Spacer(Modifier.height(2.dp))
        Text(
            value,
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.06.em,
            ),
            color = CardCream,
        )
    }
}
