/*
 * Draws decorative meander ornaments as Compose images from bundled drawable resources. Each one
 * is tinted with a colour read from LocalThaliaColors, and most are faded with an alpha modifier.
 * The caller's Modifier comes before the built-in size, alpha and transform modifiers, so the
 * caller keeps control of placement. The corner fragment picks a rotation from a MeanderCorner
 * value, the large corner mirrors itself with a negative horizontal scale, and the frieze switches
 * its tint and opacity on dark themes. The functions share no state beyond the theme lookup.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import org.jetbrains.compose.resources.painterResource
import calmevan.composeapp.generated.resources.Res
import calmevan.composeapp.generated.resources.arc_meander
import calmevan.composeapp.generated.resources.corner_meander
import calmevan.composeapp.generated.resources.divider_meander
import calmevan.composeapp.generated.resources.meander_corner
import calmevan.composeapp.generated.resources.meander_corner_f
import calmevan.composeapp.generated.resources.no_tx_meander

/**
 * Meander ornamental components drawn from image assets, tinted at runtime.
 * [MeanderCorner] selects which corner a [MeanderCornerFragment] is rotated into.
 */
enum class MeanderCorner { TopLeft, TopRight, BottomLeft, BottomRight }

/** Corner fragment of the meander ("greek key") pattern. */
@Composable
fun MeanderCornerFragment(
    corner: MeanderCorner,
    modifier: Modifier = Modifier,
    size: Dp = 44.dp,
) {
    // One drawable serves all four corners. The asset is drawn as bottom-right at 0 degrees, and
    // each other corner is a clockwise multiple of a quarter turn; for example, TopLeft turns 180
    // degrees.
    val degrees = when (corner) {
        MeanderCorner.BottomRight -> 0f
        MeanderCorner.BottomLeft -> 90f
        MeanderCorner.TopLeft -> 180f
        MeanderCorner.TopRight -> 270f
    }
    val colors = LocalThaliaColors.current
    // Rotation is applied after sizing, so it pivots on the centre of a square box, and the turned
    // image stays inside the same bounds.
    Image(
        painter = painterResource(Res.drawable.meander_corner),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .alpha(0.9f)
            .rotate(degrees),
        colorFilter = ColorFilter.tint(colors.textSecondary),
    )
}

/**
 * Large corner meander fragment drawn as a faint watermark.
 * [mirrored] flips it horizontally.
 */
@Composable
fun MeanderCornerLarge(
    mirrored: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 130.dp,
) {
    val colors = LocalThaliaColors.current
    // A scaleX of -1 flips the image about its centre, so the mirrored fragment keeps the same
    // footprint and does not shift sideways.
    Image(
        painter = painterResource(Res.drawable.meander_corner_f),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .alpha(0.35f)
            .scale(scaleX = if (mirrored) -1f else 1f, scaleY = 1f),
        colorFilter = ColorFilter.tint(colors.textSecondary),
    )
}

/** Wide arch-meander frieze drawn as a faint watermark; tint and opacity
 *  depend on whether the theme is dark. */
@Composable
fun MeanderFriezeLarge(
    modifier: Modifier = Modifier,
    size: Dp = 402.dp,
) {
    val colors = LocalThaliaColors.current
    // Dark themes use the secondary text colour at 0.4 opacity, and light themes use the tertiary
    // text colour at 0.3.
    val tint = if (colors.isDark) colors.textSecondary else colors.textTertiary
    val opacity = if (colors.isDark) 0.4f else 0.3f
    Image(
        painter = painterResource(Res.drawable.arc_meander),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .alpha(opacity),
        colorFilter = ColorFilter.tint(tint),
    )
}

/** Centered meander section divider. */
@Composable
fun MeanderDivider(
    modifier: Modifier = Modifier,
    width: Dp = 260.dp,
) {
    val colors = LocalThaliaColors.current
    // The full-width Box centres the divider horizontally and adds 10 dp of space above and below
    // it.
    Box(
        modifier = modifier.fillMaxWidth().padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The height follows the width at a fixed ratio of 9.16 to 1. With the default width of
        // 260 dp, the divider is about 28.4 dp tall.
        Image(
            painter = painterResource(Res.drawable.divider_meander),
            contentDescription = null,
            modifier = Modifier
                .size(width, width / 9.16f)
                .alpha(0.9f),
            colorFilter = ColorFilter.tint(colors.textSecondary),
        )
    }
}

/** Faint navy meander watermark. */
@Composable
fun MeanderWatermark(
    modifier: Modifier = Modifier,
    size: Dp = 92.dp,
    opacity: Float = 0.18f,
) {
    val colors = LocalThaliaColors.current
    // The opacity comes straight from the caller and is passed to alpha unchanged. The tint is the
    // theme's navy colour rather than a text colour.
    Image(
        painter = painterResource(Res.drawable.no_tx_meander),
        contentDescription = null,
        modifier = modifier.size(size).alpha(opacity),
        colorFilter = ColorFilter.tint(colors.navy),
    )
}

/** Engraved corner mark for card panels, placed by the caller via [modifier]. */
@Composable
fun MeanderCardCorner(
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    // The size is fixed at 32 by 30 dp, and unlike the other ornaments, no alpha is applied, so
    // the mark draws at full tint strength.
    Image(
        painter = painterResource(Res.drawable.corner_meander),
        contentDescription = null,
        modifier = modifier.size(width = 32.dp, height = 30.dp),
        colorFilter = ColorFilter.tint(colors.textSecondary),
    )
}
