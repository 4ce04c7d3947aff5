/*
 * Holds ready-made composable lambdas that each draw one icon, or nothing, so callers can pass a
 * shared instance into a composable slot. The lambdas live in vals of a single object, so each one
 * is created once and reused. None of them sets a content description, so accessibility services
 * treat every icon as decorative.
 */
package network.chaintech.cmpimagepickncrop.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cmpimagepickncrop.cmpimagepickncrop.generated.resources.Res
import cmpimagepickncrop.cmpimagepickncrop.generated.resources.flip_horizontal
import cmpimagepickncrop.cmpimagepickncrop.generated.resources.flip_vertical
import cmpimagepickncrop.cmpimagepickncrop.generated.resources.ic_resize
import cmpimagepickncrop.cmpimagepickncrop.generated.resources.rotate_left
import cmpimagepickncrop.cmpimagepickncrop.generated.resources.rotate_right
import org.jetbrains.compose.resources.painterResource

object ComposableSingletons_ImageCropperDialogKt {
    /**
     * The five icons from rotateLeftIcon through resizeIcon load drawables from the generated
     * resources with painterResource and are tinted black, so they stay black whatever content
     * color surrounds them.
     */
    val rotateLeftIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.rotate_left),
            contentDescription = null,
            tint = Color.Black
        )
    }
    val rotateRightIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.rotate_right),
            contentDescription = null,
            tint = Color.Black
        )
    }
    val flipHorizontalIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.flip_horizontal),
            contentDescription = null,
            tint = Color.Black
        )
    }
    val flipVerticalIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.flip_vertical),
            contentDescription = null,
            tint = Color.Black
        )
    }
    val resizeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.ic_resize),
            contentDescription = null,
            tint = Color.Black
        )
    }
    /**
     * Draws a Material vector rather than a drawable, but is still tinted black like the resource
     * icons above.
     */
    val starIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Star,
            contentDescription = null,
            tint = Color.Black
        )
    }
    /**
     * Draws nothing, for slots that need a composable but should stay visibly empty.
     */
    val emptyContent: @Composable () -> Unit = { }
    /**
     * Sets no tint, so the icon takes the surrounding content color. The auto-mirrored arrow flips
     * in right-to-left layouts.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }
    /**
     * Also untinted, so it follows the surrounding content color like backIcon and doneIcon.
     */
    val refreshIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null
        )
    }
    val doneIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Done,
            contentDescription = null
        )
    }
}
