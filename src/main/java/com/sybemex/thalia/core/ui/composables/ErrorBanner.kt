/*
 * Shows an error as a tinted card with an icon, an optional title over the message, and a
 * right-aligned action row built only from the callbacks that are passed. Colours come from the
 * current Thalia palette, so the card follows the theme. The two optional tags let UI tests find
 * the whole banner and its dismiss button.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.utils.testId

/**
 * Inline error card: optional bold [title] above the [message], then "Try again" and "Dismiss"
 * actions for whichever callbacks are given.
 */
@Composable
fun ErrorBanner(
    message: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    onRetry: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    testTag: String? = null,
    dismissCtaTag: String? = null,
) {
    val colors = LocalThaliaColors.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testId(testTag)
            .clip(cardShape)
            .background(colors.error.copy(alpha = 0.08f))
            .border(1.dp, colors.error.copy(alpha = 0.35f), cardShape)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The icon is decorative: its null contentDescription means screen readers read only
            // the texts.
            Icon(Icons.Filled.ErrorOutline, contentDescription = null, tint = colors.error, modifier = Modifier.size(20.dp))
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                if (title != null) {
                    Text(title, color = colors.textPrimary, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold))
                }
                Text(message, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
        // When neither callback exists the action row is left out entirely, so no empty space is
        // reserved under the message.
        if (onRetry != null || onDismiss != null) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Dismiss is placed first so that "Try again" sits at the end edge; only Dismiss
                // carries a test tag.
                if (onDismiss != null) {
                    TextButton(onClick = onDismiss, modifier = Modifier.testId(dismissCtaTag)) {
                        Text("Dismiss", color = colors.textSecondary)
                    }
                }
                if (onRetry != null) {
                    TextButton(onClick = onRetry) { Text("Try again", color = colors.linkInk) }
                }
            }
        }
    }
}
