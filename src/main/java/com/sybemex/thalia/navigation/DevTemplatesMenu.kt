/*
 * Draws a small round floating button that opens a dropdown of jump targets: two fixed entries
 * first, then one entry per item in a static label/route list. Every item closes the menu before
 * calling a callback the caller supplies. For list entries that callback receives the entry's
 * route. The open/closed flag lives inside the composable, so the caller only has to handle
 * navigation.
 */
package com.sybemex.thalia.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Science
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import kotlin.collections.listOf

/**
 * Pairs the text shown in the menu with the route that is handed to onNavigate when the entry is
 * picked.
 */
private data class DevTemplate(val label: String, val route: Route)

/**
 * List order is menu order. Routes are built once, so GuardianInvite always carries the same fixed
 * argument.
 */
private val devTemplates =
    listOf(
        DevTemplate("Auth · Sign in", DebugRoutes.SignIn),
        DevTemplate("Banking · KYC", DebugRoutes.BankIntro),
        DevTemplate("Cards", DebugRoutes.Cards),
        DevTemplate("Cloud backup · Passphrase", DebugRoutes.CloudPassphrase),
        DevTemplate("Preview · Accounts (Full)", DebugRoutes.AccountsFull),
        DevTemplate("Preview · Send error", DebugRoutes.SendError),
        DevTemplate("Recovery · Guardian invite", DebugRoutes.GuardianInvite("Alice")),
        DevTemplate("Recovery · Trusted people", DebugRoutes.RecoveryPeopleIntro),
        DevTemplate("NFC/QR Scan + LNURL", DebugRoutes.Scan),
    )

/**
 * Debug-only floating affordance to jump between app sections for screen templating.
 */
@Composable
fun DevTemplatesMenu(
    onNavigate: (Route) -> Unit,
    onBackToStart: () -> Unit,
    onBackToWelcome: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThaliaColors.current
    /**
     * remember keeps the flag across recompositions but not across configuration changes, so the
     * menu reopens closed after those.
     */
    var expanded by remember { mutableStateOf(false) }

    /**
     * Modifier order matters here. Insets and padding come before size, so the 32dp circle sits
     * 40dp from the start and 72dp above the navigation bar. clip comes before background, so the
     * fill is drawn round.
     */
    Box(
        modifier =
            modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(start = 40.dp, top = 0.dp, end = 0.dp, bottom = 72.dp)
                .size(32.dp)
                .clip(CircleShape)
                .background(colors.surface1.copy(alpha = 0.85f))
                .border(1.dp, colors.surface3, CircleShape)
                .clickable { expanded = true },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Filled.Science,
            contentDescription = "Dev templates menu",
            modifier = Modifier.size(16.dp),
            tint = colors.textPrimary,
        )

        // The menu is anchored to the enclosing Box. A dismiss request, such as a tap outside,
        // resets the flag.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Each onClick clears expanded before invoking its callback, so the menu never stays
            // open after a choice.
            DropdownMenuItem(
                text = { Text("Start") },
                onClick = {
                    expanded = false
                    onBackToStart()
                },
            )
            HorizontalDivider()
            DropdownMenuItem(
                text = { Text("Back to welcome") },
                onClick = {
                    expanded = false
                    onBackToWelcome()
                },
            )
            HorizontalDivider()
            // Adds one item per template in list order. Its click forwards that template's route
            // to onNavigate.
            devTemplates.forEach { template ->
                DropdownMenuItem(
                    text = { Text(template.label) },
                    onClick = {
                        expanded = false
                        onNavigate(template.route)
                    },
                )
            }
        }
    }
}
