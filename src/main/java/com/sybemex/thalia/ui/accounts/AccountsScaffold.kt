/*
 * Builds the accounts screen as one scrollable column in which the fixed parts (the title, section
 * headers with add buttons and the divider) wrap composable slots supplied by the caller.
 * AccountsLoadingContent reuses the same shell and fills both section slots with SectionLoading,
 * so the loading and loaded layouts match. All colors come from LocalThaliaColors, so a provider
 * for it must be present in the composition.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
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
import com.sybemex.thalia.core.ui.composables.SectionHeaderWithAdd
import com.sybemex.thalia.core.ui.composables.ThaliaCard

/**
 * Scrollable layout shell for the accounts screen: the "Thalia" title, a hero
 * slot, the Bitcoin section header with its slot content, the meander divider,
 * and the Banking equivalent. Each section's slot is responsible for its own
 * state.
 */
@Composable
fun AccountsScaffold(
    onAddBitcoin: () -> Unit,
    onAddBanking: () -> Unit,
    bitcoinSection: @Composable ColumnScope.() -> Unit,
    bankingSection: @Composable ColumnScope.() -> Unit,
    hero: @Composable ColumnScope.() -> Unit = {},
) {
    val colors = LocalThaliaColors.current
    // verticalScroll comes before padding, so the background fills the viewport while the padding
    // scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Thalia",
            color = if (colors.isDark) colors.textPrimary else colors.navy,
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.SemiBold,
                fontSize = 26.sp,
            ),
        )
        Spacer(Modifier.height(16.dp))

        // The hero slot defaults to an empty lambda, but both spacers around it still apply, so
        // with no hero there is 36dp between the title and the Bitcoin header.
        hero()

        Spacer(Modifier.height(20.dp))

        SectionHeaderWithAdd(
            title = "Bitcoin",
            onAdd = onAddBitcoin,
        )
        Spacer(Modifier.height(8.dp))
        bitcoinSection()

        // No spacer is placed around the divider here, so it follows the Bitcoin slot content
        // directly.
        MeanderDivider()

        SectionHeaderWithAdd(
            title = "Banking",
            onAdd = onAddBanking,
        )
        Spacer(Modifier.height(8.dp))
        bankingSection()

        // This trailing space lets the last banking content scroll up past the bottom edge.
        Spacer(Modifier.height(80.dp))
    }
}

/**
 * Loading-state variant of the accounts screen — same shell, with a loading
 * placeholder inside each section.
 */
@Composable
fun AccountsLoadingContent(
    onAddBitcoin: () -> Unit = {},
    onAddBanking: () -> Unit = {},
) {
    // No hero is passed, so the loading view uses the empty default, and both add callbacks
    // default to no-ops.
    AccountsScaffold(
        onAddBitcoin = onAddBitcoin,
        onAddBanking = onAddBanking,
        bitcoinSection = { SectionLoading() },
        bankingSection = { SectionLoading() },
    )
}

@Composable
internal fun SectionLoading() {
    ThaliaCard {
        // The box fills the card's width, so the spinner is centred horizontally inside 24dp of
        // padding.
        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = LocalThaliaColors.current.gold)
        }
    }
}
