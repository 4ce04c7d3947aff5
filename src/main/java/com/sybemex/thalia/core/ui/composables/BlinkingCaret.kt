/*
 * Draws a 2 dp wide vertical bar that blinks like a text cursor, its alpha driven by an endless
 * transition. The default color comes from the theme: textPrimary when isDark is set, otherwise
 * navy.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun BlinkingCaret(
    modifier: Modifier = Modifier,
    height: Dp = 22.dp,
    color: Color = LocalThaliaColors.current.let { if (it.isDark) it.textPrimary else it.navy }
) {
    // The transition is remembered, so recomposition does not restart the blink, and it keeps
    // running for as long as the caret stays in composition.
    val infinite = rememberInfiniteTransition(label = "caret")
    val alpha by infinite.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            // Fully visible for the first half of each second, hidden for the second half.
            animation = keyframes {
                durationMillis = 1000
                1f at 0 using LinearEasing
                1f at 499 using LinearEasing
                // The 1 ms step from 499 to 500 makes the switch look instant rather than a fade;
                // for example, alpha is 1 at 250 ms and 0 at 750 ms.
                0f at 500 using LinearEasing
                0f at 999 using LinearEasing
            }
        ),
        label = "caret-alpha"
    )
    // Alpha is applied before background, so the filled color itself is what fades with the
    // animated value.
    Box(
        modifier = modifier
            .width(2.dp)
            .height(height)
            .alpha(alpha)
            .background(color)
    )
}
