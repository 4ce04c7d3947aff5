/*
 * Draws a series of values as a smoothed, filled line chart in a fixed-height box, with optional
 * labels for the highest and lowest values. The canvas scales each value between the series
 * minimum and maximum, builds a cubic curve through the points, closes that curve down to a
 * baseline to fill it with a fading gradient, then strokes the line on top. The labels sit over
 * the canvas in the same Box and appear only when a formatter is given and the values differ.
 */
package com.sybemex.thalia.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun BalanceChart(
    points: List<Float>,
    modifier: Modifier = Modifier,
    height: Dp = 160.dp,
    formatLabel: ((Float) -> String)? = null
) {
    val colors = LocalThaliaColors.current
    val color = colors.navy
    val fillBrush = Brush.verticalGradient(
        listOf(color.copy(alpha = 0.22f), color.copy(alpha = 0f))
    )
    val gridColor = colors.surface2

    Box(modifier.fillMaxWidth().height(height)) {
        Canvas(Modifier.fillMaxSize()) {
            // Fewer than two points draw nothing; with one point, stepX would divide by zero.
            if (points.size < 2) return@Canvas
            val w = size.width
            val h = size.height
            val maxV = points.max()
            val minV = points.min()
            // A flat series has a span of zero, so this floor prevents division by zero; every
            // point then scales to 0 and lies on the baseline.
            val span = (maxV - minV).coerceAtLeast(0.0001f)

            val stepX = w / (points.size - 1)
            val bottomPad = h * 0.075f // keep the curve 7.5% of the height above the bottom of the canvas
            val baselineY = h - bottomPad

            // Control points can overshoot past the lowest point, so clamping stops the curve from
            // dipping into the bottom padding.
            fun clampY(y: Float): Float = if (y > baselineY) baselineY else y

            // subtle horizontal grid lines
            repeat(3) { i ->
                val y = h * (i + 1) / 4f
                drawLine(gridColor, Offset(0f, y), Offset(w, y), 1f)
            }

            val yVals = points.mapIndexed { i, v ->
                val normalized = (v - minV) / span
                // Example: with h = 160, bottomPad is 12, so the maximum maps to y = 160 - 136 -
                // 12 = 12 and the minimum maps to 148, which is baselineY.
                Offset(i * stepX, h - (normalized * h * 0.85f) - bottomPad)
            }

            // Smooth bezier line
            val linePath = Path().apply {
                moveTo(yVals[0].x, clampY(yVals[0].y))
                for (i in 0 until yVals.size - 1) {
                    // At either end, the missing neighbour repeats the endpoint, so that end's
                    // tangent uses only the one real segment.
                    val p0 = yVals.getOrElse(i - 1) { yVals[i] }
                    val p1 = yVals[i]
                    val p2 = yVals[i + 1]
                    val p3 = yVals.getOrElse(i + 2) { yVals[i + 1] }
                    val tension = 0.2f
                    val cp1 = Offset(
                        p1.x + (p2.x - p0.x) * tension,
                        clampY(p1.y + (p2.y - p0.y) * tension)
                    )
                    val cp2 = Offset(
                        p2.x - (p3.x - p1.x) * tension,
                        clampY(p2.y - (p3.y - p1.y) * tension)
                    )
                    cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, p2.x, clampY(p2.y))
                }
            }

            val fillPath = Path().apply {
                addPath(linePath)
                // The curve ends at x = w, so these lines drop to the baseline and return to x =
                // 0, enclosing the area under the curve.
                lineTo(w, baselineY)
                lineTo(0f, baselineY)
                close()
            }

            // The fill is drawn first so that the stroke stays visible on top of it.
            drawPath(fillPath, brush = fillBrush)
            drawPath(
                linePath,
                color = color,
                style = Stroke(width = 1.5f)
            )
        }

        // min/max value labels
        if (formatLabel != null && points.size >= 2) {
            val maxV = points.max()
            val minV = points.min()
            // Equal values mean a flat series, where both labels would show the same number.
            if (maxV != minV) {
                Text(
                    text = formatLabel(maxV),
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 2.dp, end = 4.dp),
                    color = colors.textTertiary,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
                )
                Text(
                    text = formatLabel(minV),
                    modifier = Modifier.align(Alignment.BottomEnd).padding(end = 4.dp, bottom = 2.dp),
                    color = colors.textTertiary,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
                )
            }
        }
    }
}
