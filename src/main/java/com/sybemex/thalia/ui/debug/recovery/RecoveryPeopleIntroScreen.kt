/*
 * Renders a static explainer screen for recovering access through trusted contacts. The content
 * has headline and body text, a card with a Canvas diagram and a quorum caption, and a bordered
 * list of selection criteria. All of it is placed inside ThaliaScreen, which also receives the
 * back handler and the primary call to action. That action's click is passed straight through as
 * onPickPeople, and no state is held here. The shard count, the quorum and the three diagram nodes
 * are all literal values and must be changed together.
 */
package com.sybemex.thalia.ui.debug.recovery

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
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
import com.sybemex.thalia.core.ui.composables.CheckRow
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** Recovery People intro. Static info card with a shard-fanout
 *  illustration + selection criteria. The CTA calls [onPickPeople]. */
@Composable
fun RecoveryPeopleIntroScreen(
    onPickPeople: () -> Unit,
    onBack: () -> Unit,
) {
    // Read once from the composition local, so this screen must be composed under whatever
    // provides LocalThaliaColors.
    val colors = LocalThaliaColors.current

    // The trailing lambda below becomes the screen body, while title, back handling and the bottom
    // button are delegated to ThaliaScreen.
    ThaliaScreen(
        title = "Recovery People",
        onBack = onBack,
        primaryCta = CtaSpec(text = "Pick recovery people", onClick = onPickPeople),
    ) {
        Text(
            "Recover through people you trust.",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineLarge,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Your seed is split into encrypted shards. Each shard goes to a " +
                "trusted contact. If you lose access, a quorum of them can " +
                "help you back in — no single person can ever spend your money.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        )
        Spacer(Modifier.height(20.dp))

        // Diagram card
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape)
                .padding(horizontal = 18.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Takes a fixed 220x120 dp area, which the card centers horizontally.
            ShardDiagram()
            Spacer(Modifier.height(8.dp))
            // The base color here is textSecondary, and the span inside quorumAnnotated overrides
            // it with textPrimary, so only "2 needed" stands out.
            Text(
                quorumAnnotated(colors.textPrimary),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                textAlign = TextAlign.Center,
            )
        }

        Spacer(Modifier.height(16.dp))
        Text(
            "CHOOSE PEOPLE WHO",
            color = colors.textSecondary,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(inputShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, inputShape)
                .padding(horizontal = 14.dp),
        ) {
            // List order is display order, and the size drives how many dividers appear below.
            val criteria = listOf(
                "Have a Thalia account (or will)",
                "You trust long-term",
                "Don't all live in the same place",
            )
            // With three items, lastIndex is 2, so dividers follow indices 0 and 1, giving two
            // dividers and none after the last row; an empty list draws nothing.
            criteria.forEachIndexed { i, item ->
                CheckRow(label = item)
                if (i < criteria.lastIndex) RowDivider()
            }
        }
    }
}

/**
 * Inline Canvas illustration: a navy "You" center with three dashed lines
 * fanning out to small surface2 nodes (gold dots inside). Lines use the
 * surface3 color and a 3px/3px dash.
 */
@Composable
private fun ShardDiagram() {
    val colors = LocalThaliaColors.current
    val strokeColor = colors.surface3
    val navy = colors.navy
    val goldDot = colors.gold
    val nodeFill = colors.surface2
    val nodeStroke = colors.surface3

    // The Canvas matches the Box size, so the Box's centered "You" text lands exactly on the
    // canvas center where the navy circle is drawn.
    Box(
        modifier = Modifier.size(width = 220.dp, height = 120.dp),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier.size(width = 220.dp, height = 120.dp),
        ) {
            // cy reduces to h / 2, matching the viewport center at y = 60 of 120; for example, h =
            // 240 px gives cy = 120 px.
            val w = size.width; val h = size.height
            val cx = w / 2f; val cy = h / 120f * 60f

            // Node positions in a 220x120 viewport:
            //   center (110, 60)
            //   nodes at (30,30), (110,105), (190,30)
            val viewW = 220f; val viewH = 120f
            // Converts 220x120 viewport units to pixels; at 2x density w = 440 px, so sx = 2 and
            // the node at (30, 30) is drawn at (60, 60).
            val sx = w / viewW; val sy = h / viewH

            val lineNodes = listOf(
                Offset(30f * sx, 30f * sy),
                Offset(110f * sx, 105f * sy),
                Offset(190f * sx, 30f * sy),
            )

            // Dashed connectors (drawn first so nodes paint over them).
            for (node in lineNodes) {
                // Stroke width is converted from dp, but the dash intervals of 3 and 3 are raw
                // pixels, so dashes do not scale with density.
                drawLine(
                    color = strokeColor,
                    start = Offset(cx, cy),
                    end = node,
                    strokeWidth = 1.5.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(3f, 3f),
                    ),
                )
            }

            // Navy "You" center.
            val cRPx = 22.dp.toPx() * 0.9f
            // Drawn after the connectors so it covers their inner ends; the radius is 22 dp × 0.9
            // = 19.8 dp.
            drawCircle(color = navy, radius = cRPx, center = Offset(cx, cy))

            // Receiver nodes.
            for (node in lineNodes) {
                // Fill comes first, then the outline at the same 12.6 dp radius, then the gold dot
                // on top; reversing the order would hide the dot under the fill.
                drawCircle(color = nodeFill, radius = 14.dp.toPx() * 0.9f, center = node)
                drawCircle(
                    color = nodeStroke,
                    radius = 14.dp.toPx() * 0.9f,
                    center = node,
                    style = Stroke(width = 1.dp.toPx()),
                )
                // Dot radius is 4 dp × 0.9 = 3.6 dp, using the same 0.9 scale as the other
                // circles.
                drawCircle(color = goldDot, radius = 4.dp.toPx() * 0.9f, center = node)
            }
        }

        // "You" label over the navy center.
        Text(
            "You",
            color = colors.primaryButtonInk,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
    }
}

/** Builds the "3 shards · 2 needed to recover" caption with the "2 needed"
 *  span highlighted in [primary] and semi-bold. */
private fun quorumAnnotated(primary: Color): AnnotatedString =
    buildAnnotatedString {
        // The middle separator is a literal character inside the string rather than a styled span.
        append("3 shards · ")
        // Only the text appended inside this block receives the color and weight; the text before
        // and after keeps the caller's base style.
        withStyle(SpanStyle(color = primary, fontWeight = FontWeight.SemiBold)) {
            append("2 needed")
        }
        // Completes the caption as "3 shards · 2 needed to recover"; these numbers are fixed text,
        // not computed from any state.
        append(" to recover")
    }
