/*
 * Draws the lock screen heading: a centred title above a small "LOCKED" label, followed by a
 * centred meander divider. Colours come from LocalThaliaColors and text styles from the Material
 * theme, with the sizes and weight overridden through copy.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.MeanderDivider

@Composable
internal fun LockHeader() {
    val colors = LocalThaliaColors.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "Thalia",
            color = colors.navy,
            style = MaterialTheme.typography.headlineLarge.copy(fontSize = 34.sp),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "LOCKED",
            color = colors.textTertiary,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.12.sp,
            ),
        )
    }
    // This Spacer and the Box are emitted beside the Column, not inside it, so the caller's layout
    // places all three, and the 12 dp gap reads as vertical space only inside a parent that stacks
    // its children vertically.
    Spacer(Modifier.height(12.dp))
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        MeanderDivider()
    }
}
