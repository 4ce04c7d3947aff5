/*
 * Collects four words of a twelve-word recovery phrase so the user can show they saved it, then
 * hands them to the caller on confirmation. Each text field's edits pass through a paste-aware
 * setter into one of four remembered state strings. Those strings are read back as a list that
 * feeds three things: the field values, the check that enables the call to action, and the confirm
 * callback.
 */
package com.sybemex.thalia.ui.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/**
 * Confirm your recovery phrase.
 *
 * Four input fields for words #4, #8, #10 and #12, below a row of numbered badges in which
 * those four positions are highlighted.
 *
 * Pasting several words into a field spreads them across that field and the ones after it. The
 * primary CTA ("Confirm") stays disabled unless all four fields are non-blank.
 *
 * @param onConfirm Fired with four trimmed, lowercased words in the prompt order.
 * @param onBack Reverse nav.
 * @param inFlight When true the CTA is disabled and reads "Saving…".
 * @param error Inline error message.
 */
@Suppress("ktlint", "LongMethod")
@Composable
fun SeedConfirmationScreen(
    onConfirm: (List<String>) -> Unit,
    onBack: () -> Unit,
    inFlight: Boolean = false,
    error: String? = null,
) {
    val colors = LocalThaliaColors.current
    // Zero-based positions of the words the user has to re-enter.
    val promptIndices = listOf(3, 7, 9, 11)
    // Slot n holds the answer for promptIndices[n], not for phrase position n. The value survives
    // recomposition through remember.
    var w1 by remember { mutableStateOf("") }
    var w2 by remember { mutableStateOf("") }
    var w3 by remember { mutableStateOf("") }
    var w4 by remember { mutableStateOf("") }

    // Rebuilt on every recomposition, so it always reflects the latest values of the four slots in
    // prompt order.
    val words = listOf(w1, w2, w3, w4)
    // These plain assignments do no splitting. The spreading setters below call them directly, so
    // a distributed token is never re-split.
    val rawSetters = listOf(
        remember { { value: String -> w1 = value } },
        remember { { value: String -> w2 = value } },
        remember { { value: String -> w3 = value } },
        remember { { value: String -> w4 = value } },
    )

    // When the OS / password manager pastes a full phrase into a single field, spread it across that field and the following ones.
    val setters = List(4) { index ->
        remember(index) {
            { input: String ->
                val tokens = input.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
                // For example, pasting "apple  banana cherry" into the second field (index 1)
                // yields three tokens. They fill indices 1, 2 and 3.
                if (tokens.size > 1) {
                    tokens.forEachIndexed { offset, token ->
                        val target = index + offset
                        // Tokens that would land past the fourth field are dropped. Pasting five
                        // words into index 2 fills indices 2 and 3 and discards the rest.
                        if (target in 0 until 4) rawSetters[target](token)
                    }
                } else {
                    // Single-word or blank input is stored exactly as typed, spaces and case
                    // included. Trimming and lowercasing happen only when confirming.
                    rawSetters[index](input)
                }
            }
        }
    }

    // The click lambda is re-remembered whenever the words list changes, so it always sends
    // current values. The button is enabled only when no word is empty or whitespace-only and no
    // save is in flight.
    ThaliaScreen(
        title = "Confirm",
        onBack = onBack,
        primaryCta =
            CtaSpec(
                text = if (inFlight) "Saving…" else "Confirm",
                onClick = remember(onConfirm, words) { { onConfirm(words.map { it.trim().lowercase() }) } },
                enabled = words.all { it.isNotBlank() } && !inFlight,
                testId = "seed_confirm_cta",
            ),
        errorText = error,
        contentHorizontalPadding = 20.dp,
        footerBottomPadding = 28.dp,
    ) {
        Text(
            text = "Prove you saved them.",
            style = MaterialTheme.typography.headlineLarge,
            color = colors.textPrimary,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "To ensure you have saved your phrase correctly, please enter the following four words.",
            style = MaterialTheme.typography.bodyLarge,
            color = colors.textSecondary,
            modifier = Modifier.padding(horizontal = 4.dp),
        )

        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Renders one badge per phrase position. Each badge takes an equal share of the row
            // width through weight(1f).
            for (number in 1..12) {
                // Converts the one-based badge number to a zero-based index before the lookup. For
                // example, badge 4 becomes 3 and is highlighted, while badge 5 becomes 4 and is
                // not.
                val active = number - 1 in promptIndices
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(if (active) colors.navy else colors.surface3),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = number.toString(),
                        style = MaterialTheme.typography.labelMedium.copy(fontSize = 11.sp, fontWeight = FontWeight.SemiBold),
                        color = if (active) colors.canvas else colors.textSecondary,
                    )
                }
            }
        }

        Spacer(Modifier.height(26.dp))
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // displayIndex (0 to 3) selects the state slot and setter, while targetIndex is the
            // zero-based phrase position. For example, displayIndex 1 maps to targetIndex 7 and is
            // labelled "Word 8".
            promptIndices.forEachIndexed { displayIndex, targetIndex ->
                Column {
                    Text(
                        text = "Word ${targetIndex + 1}",
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                        color = colors.navy,
                    )
                    Spacer(Modifier.height(6.dp))
                    // Every change goes through the spreading setter, so a multi-word paste here
                    // can also overwrite the fields below it.
                    ThaliaTextField(
                        value = words[displayIndex],
                        onValueChange = setters[displayIndex],
                        placeholder = "Enter word...",
                        testId = SeedConfirmationTestTags.cell(displayIndex),
                    )
                }
            }
        }
    }
}
