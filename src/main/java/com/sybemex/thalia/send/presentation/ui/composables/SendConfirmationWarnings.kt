/*
 * Emits the confirm screen's warning cards straight into the caller's layout, with no container of
 * its own, so their stacking comes from the parent. A null note or message is the only thing that
 * hides an optional card.
 */
package com.sybemex.thalia.send.presentation.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.composables.WarningCard
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.send.presentation.ui.SendTestTags

/**
 * The warnings stack on the confirm screen: first-time destination, coin-control note, dust.
 * The first-time warning is always shown; the other two appear conditionally.
 */
@Composable
fun SendConfirmationWarnings(
    coinControlNote: String?,
    dustWarning: String?,
) {
    // Carries no test tag, unlike the two optional cards below.
    WarningCard(
        lead = "First time sending to this address.",
        body = "Double-check before confirming.",
    )
    if (coinControlNote != null) {
        // Each gap sits before its optional card, so no space trails the last card shown.
        Spacer(modifier = Modifier.height(12.dp))
        WarningCard(
            lead = "Sending from selected coins only.",
            body = coinControlNote,
            modifier = Modifier.testId(SendTestTags.CoinControlWarning),
        )
    }
    if (dustWarning != null) {
        Spacer(modifier = Modifier.height(12.dp))
        WarningCard(
            lead = "Spending a dust input.",
            body = dustWarning,
            modifier = Modifier.testId(SendTestTags.DustWarning),
        )
    }
}
