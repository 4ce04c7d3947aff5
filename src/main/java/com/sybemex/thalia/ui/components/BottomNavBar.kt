/*
 * Draws a row with one equal-width, clickable item per `BottomNavTab` entry, in enum order. Each
 * item is an icon with its label. Only the tab equal to `selectedTab` is tinted `textPrimary`;
 * every other tab uses `textTertiary`. A tap reports the tab through `onTabSelected` and changes
 * nothing locally, so the caller must pass the new `selectedTab` back in.
 */
package com.sybemex.thalia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.utils.testId

import org.jetbrains.compose.resources.painterResource

/**
 * The app's bottom bar: one item per [BottomNavTab], the selected one in full ink.
 */
@Composable
fun BottomNavBar(
    selectedTab: BottomNavTab,
    onTabSelected: (BottomNavTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    // `background` comes before the navigation-bar inset padding, so the surface color also fills
    // the area behind the system navigation bar.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.surface1)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        BottomNavTab.entries.forEach { tab ->
            val tint = if (tab == selectedTab) colors.textPrimary else colors.textTertiary
            // `weight(1f)` gives every tab the same width. The test id is "tab_" plus the enum
            // constant's name.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onTabSelected(tab) }
                    .testId("tab_${tab.name}")
                    .padding(vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // No content description is set because the label below already names the tab.
                Icon(painterResource(tab.icon), contentDescription = null, tint = tint, modifier = Modifier.size(24.dp))
                Text(tab.label, style = MaterialTheme.typography.labelSmall, color = tint)
            }
        }
    }
}
