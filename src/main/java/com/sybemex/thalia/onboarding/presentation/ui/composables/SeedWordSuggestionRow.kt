/*
 * Shows seed-word suggestions as one horizontally scrolling row of chips, in list order. Tapping a
 * chip hands that word back to the caller through onSuggestionSelected, and the row keeps no
 * selection state of its own.
 */
package com.sybemex.thalia.onboarding.presentation.ui.composables

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.composables.ThaliaFilterChip
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.onboarding.presentation.ui.SeedRestoreTestTags

@Composable
fun SeedWordSuggestionRow(
    suggestions: List<String>,
    onSuggestionSelected: (String) -> Unit,
) {
    // The fixed 36.dp height holds even when suggestions is empty, so the row keeps its space as
    // suggestions come and go.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Chips that overflow the width scroll sideways instead of wrapping, and the remembered
        // scroll state keeps the offset across recompositions.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each word's click lambda is remembered, keyed on the word and the callback, so the
            // chip keeps the same onClick unless one of them changes.
            suggestions.forEachIndexed { index, suggestion ->
                val onSelect = remember(suggestion, onSuggestionSelected) {
                    { onSuggestionSelected(suggestion) }
                }
                // The test tag follows the chip's position, not its word, so tag 0 always marks
                // whichever suggestion currently comes first.
                ThaliaFilterChip(
                    label = suggestion,
                    selected = false,
                    onClick = onSelect,
                    modifier = Modifier.testId(SeedRestoreTestTags.suggestion(index)),
                )
            }
        }
    }
}
