/*
 * Renders the confirmation screen shown once the identity key is ready, with a single action that
 * hands control back through onOpenThalia. A full-screen Box paints the canvas color and holds a
 * centered Column of glyph, heading, body copy and button. Two MeanderCornerLarge decorations are
 * drawn near the bottom corners. Colors come from LocalThaliaColors, and the screen keeps no state
 * of its own.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.MeanderCornerLarge
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.LocalThaliaColors

import org.jetbrains.compose.resources.painterResource

import calmevan.composeapp.generated.resources.Res
import calmevan.composeapp.generated.resources.fingerprint

/**
 * "All Set" screen.
 *
 * Shows the fingerprint glyph and centered copy over the canvas
 * color, with MeanderCorner decorations at the bottom corners and
 * the primary "Open Thalia" CTA.
 */
@Composable
fun SeedCompleteScreen(
    onOpenThalia: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // The background is set before windowInsetsPadding, so the canvas color fills behind the
    // system bars while the children stay inside the safe drawing area; swapping the two would
    // leave the inset strips unpainted.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box draws its children in order, so this column is painted first and the corner
        // decorations added after it sit on top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 28.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two weights split the leftover height 0.7 to 1.3. With 400dp free, 140dp goes
            // above the glyph and 260dp goes between the body text and the button, which pins the
            // button near the bottom.
            Spacer(modifier = Modifier.weight(0.7f))

            // A null contentDescription marks the glyph as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(Res.drawable.fingerprint),
                contentDescription = null,
                modifier = Modifier.size(140.dp),
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "All Set",
                color = colors.textPrimary,
                style = MaterialTheme.typography.displayMedium,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The text is capped at 300dp wide; on narrower screens it takes the column width
            // minus the 28dp side padding.
            Text(
                text = "Your identity key is ready. All future accounts and keys will be derived from this seed. Store it safely offline.",
                modifier = Modifier.widthIn(max = 300.dp),
                color = colors.textPrimary,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.weight(1.3f))

            ThaliaButton(
                text = "Open Thalia",
                onClick = onOpenThalia,
                variant = ButtonVariant.Gold,
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // Each corner sits 110dp above the safe area's bottom and 28dp from its side, matching the
        // column's padding; the second is mirrored.
        MeanderCornerLarge(
            mirrored = false,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 28.dp, bottom = 110.dp),
        )
        MeanderCornerLarge(
            mirrored = true,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 28.dp, bottom = 110.dp),
        )
    }
}
