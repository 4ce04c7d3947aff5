/*
 * Draws a full-screen welcome screen: a decorative meander frieze layered behind a centred column
 * of title, taglines, two action buttons and a footer. It holds no state and only passes taps to
 * its two callbacks, so the caller decides what Get Started and sign-in lead to. Colours come from
 * the Thalia palette composition local and type styles from MaterialTheme.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.MeanderFriezeLarge
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.core.ui.utils.testId

@Composable
fun WelcomeScreen(
    onGetStarted: () -> Unit,
    onSignIn: () -> Unit,
) {
    // Reads the palette from the nearest provider above this composable, so every colour below
    // follows whichever palette the caller's theme supplies, dark or light.
    val colors = LocalThaliaColors.current

    // Box draws its children in declaration order, so the frieze box, declared first, sits beneath
    // the Column. The frieze box does not apply the safe-drawing insets, so its 60 dp top offset
    // is measured from the window edge, not from below the status bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas),
    ) {
        // Meander positioned near the header, drawn behind content
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 60.dp),
        // Large elegant meander frieze behind the title
        contentAlignment = Alignment.TopCenter,
        ) {
            MeanderFriezeLarge(size = 402.dp)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = 28.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This weight spacer and the one after the subtitle split the free height equally, so
            // the title block stays centred between the top insets and the buttons; removing
            // either moves the block to the top or bottom.
            Spacer(Modifier.weight(1f))

            Text(
                text = "Thalia",
                style = MaterialTheme.typography.displayLarge,
                color = if (colors.isDark) colors.textPrimary else colors.navy,
            )
            Spacer(Modifier.height(16.dp))

            // Navy-to-gold horizontal gradient line
            Box(
                modifier = Modifier
                    .width(56.dp)
                    .height(2.dp)
                    .background(colors.gradientNavyGold),
            )
            Spacer(Modifier.height(20.dp))

            Text(
                text = "Your finances. One place.",
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp),
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(6.dp))

            Text(
                text = "Bitcoin self-custody meets private banking.",
                style = MaterialTheme.typography.bodyMedium,
                color = colors.textTertiary,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.weight(1f))

            // Get Started uses the Gold variant and the sign-in button below uses Ghost, which
            // marks Get Started as the main action.
            ThaliaButton(
                text = "Get Started",
                onClick = onGetStarted,
                modifier = Modifier.testId("welcome_get_started"),
                variant = ButtonVariant.Gold,
            )
            Spacer(Modifier.height(8.dp))
            ThaliaButton(
                text = "I already have an account",
                onClick = onSignIn,
                variant = ButtonVariant.Ghost,
            )

            // The footer is the last child, so it sits at the bottom of the column, just above the
            // 40 dp bottom padding and the safe-drawing inset.
            Spacer(Modifier.height(8.dp))

            // Trust footer
            Text(
                text = "Swiss-engineered  |  Open source",
                style = MaterialTheme.typography.labelMedium,
                color = colors.textTertiary,
            )
        }
    }
}
