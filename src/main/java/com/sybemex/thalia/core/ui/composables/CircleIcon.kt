package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * A standard circular icon container used throughout the app.
 * Supports four visual styles.
 *
 * @param icon The vector icon to display
 * @param color The accent color for tinting the circle background and default icon color
 * @param modifier Modifier for the composable
 * @param size Size of the circle container
 * @param iconSize Size of the icon inside the circle
 * @param style One of Soft, Solid, SoftWhite, or Outlined
 * @param contentDescription Accessibility description
 * @param rotation Rotation of the icon in degrees
 * @param iconTint Overrides the style's default icon color when set
 */
@Composable
fun CircleIcon(
    icon: ImageVector,
    color: Color,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    iconSize: Dp = 20.dp,
    style: CircleIconStyle = CircleIconStyle.Soft,
    contentDescription: String? = null,
    rotation: Float = 0f,
    iconTint: Color? = null,
) {
    val colors = LocalThaliaColors.current
    // Only Solid fills at full strength. The other styles thin the accent color, and Outlined is
    // the faintest because its full-color border carries it.
    val bgColor = when (style) {
        CircleIconStyle.Soft -> color.copy(alpha = 0.25f)
        CircleIconStyle.SoftWhite -> color.copy(alpha = 0.85f)
        CircleIconStyle.Solid -> color
        CircleIconStyle.Outlined -> color.copy(alpha = 0.18f)
    }
    val defaultIconTint = when (style) {
        CircleIconStyle.Soft -> color
        CircleIconStyle.SoftWhite -> Color.White
        // The opaque accent fill needs the theme's inverse text color for the icon to stay
        // readable.
        CircleIconStyle.Solid -> colors.textInverse
        CircleIconStyle.Outlined -> color
    }
    // An explicit iconTint wins over every style's default, including the inverse text color on
    // Solid.
    val resolvedIconTint = iconTint ?: defaultIconTint

    // Soft paints a blurred, fainter wash of the same color behind the circle.
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center,
    ) {
        if (style == CircleIconStyle.Soft) {
            // Drawn before the circle so it sits beneath it. Unbounded edges let the blur spill
            // past the container instead of being cut square at its bounds.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .blur(8.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
                    .clip(CircleShape)
                    .background(color.copy(alpha = 0.20f)),
            )
        }
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(bgColor)
                .then(
                    if (style == CircleIconStyle.Outlined) {
                        Modifier.border(1.dp, color, CircleShape)
                    } else Modifier
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Rotation turns only the glyph, not the circle. At 0 degrees no rotate modifier is
            // added.
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(iconSize)
                    .then(if (rotation != 0f) Modifier.rotate(rotation) else Modifier),
                tint = resolvedIconTint,
            )
        }
    }
}
