package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle

/**
 * Full-screen empty state used when there is no data to show at all.
 * Renders a large editorial [title] with a muted [body] line, vertically
 * and horizontally centered.
 *
 * An optional [watermark] paints once behind the text, so each screen
 * supplies its own decoration while the layout stays shared.
 *
 * For per-section empty states inside an otherwise-populated screen, use
 * [SectionEmptyState] instead.
 */
@Composable
fun ScreenEmptyState(
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    watermark: (@Composable () -> Unit)? = null
) {
    val colors = LocalThaliaColors.current
    EmptyStateFrame(
        modifier = modifier,
        titleBodyGap = 8.dp,
        background = watermark,
        title = {
            Text(
                text = title,
                color = colors.textPrimary,
                style = MaterialTheme.typography.headlineLarge.copy(fontSize = 24.sp)
            )
        },
        body = {
            Text(
                text = body,
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    )
}

/**
 * Compact empty state for a subsection of an already-rendered screen. Pass a
 * [rule] composable so the "rule · blank gap · centered text" pattern
 * activates; without it the block is vertically centered on its own.
 */
@Composable
fun SectionEmptyState(
    title: String,
    body: String? = null,
    modifier: Modifier = Modifier,
    bodyWidth: Dp? = null,
    rule: (@Composable () -> Unit)? = null
) {
    val colors = LocalThaliaColors.current
    EmptyStateFrame(
        modifier = modifier,
        titleBodyGap = if (body == null) 0.dp else 14.dp,
        top = rule?.let {
            {
                rule()
                // This 14dp gap between the rule and the title matches the title-to-body gap used
                // when a body is present.
                Spacer(Modifier.height(14.dp))
            }
        },
        title = {
            Text(
                text = title,
                color = colors.textSecondary,
                style = SerifTitleStyle(fontSize = 16.sp)
            )
        },
        body = {
            if (body != null) {
                // With bodyWidth set, the text wraps within that width and centers inside it.
                // Otherwise it sizes to its content.
                Text(
                    text = body,
                    color = colors.textTertiary,
                    textAlign = TextAlign.Center,
                    modifier = if (bodyWidth != null) Modifier.width(bodyWidth) else Modifier,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        lineHeight = 19.5.sp // 1.5 line-height
                    )
                )
            }
        }
    )
}

/**
 * Shared layout for both empty states: an optional background layer, then a centered column of
 * top, title, gap and body. The block fills the screen only if the modifier gives the Box a size.
 */
@Composable
private fun EmptyStateFrame(
    title: @Composable () -> Unit,
    body: @Composable () -> Unit,
    titleBodyGap: Dp,
    modifier: Modifier = Modifier,
    background: (@Composable () -> Unit)? = null,
    top: (@Composable () -> Unit)? = null
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Invoked before the Column so the Box stacks it underneath the text. A null background
        // adds nothing to the layout.
        background?.invoke()
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top content sits inside the centered column, so the rule moves with the block rather
            // than pinning to the top edge.
            top?.invoke()
            title()
            // The spacer is always emitted, so callers without a body pass a zero gap to avoid
            // empty space below the title.
            Spacer(Modifier.height(titleBodyGap))
            body()
        }
    }
}
