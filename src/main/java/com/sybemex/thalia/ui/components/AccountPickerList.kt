/*
 * Renders a generic account picker as one full-width, top-aligned column: a header of two themed
 * texts, then one row per account. The type parameter T lets the callback receive the caller's own
 * AccountSummary subtype rather than the base type, so no cast is needed on selection.
 */
package com.sybemex.thalia.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.ui.LocalThaliaColors

/**
 * Account selection list: a title, a subtitle and one [AccountRow] per
 * account. Tapping a row passes that account to [onAccountSelected].
 */
@Composable
fun <T : AccountSummary> AccountPickerList(
    title: String,
    subtitle: String,
    availableAccounts: List<T>,
    onAccountSelected: (T) -> Unit,
) {
    // Theme colors are read once here; the title uses textPrimary and the subtitle textSecondary.
    val colors = LocalThaliaColors.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.headlineMedium,
            color = colors.textPrimary,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = colors.textSecondary,
        )

        // The 4 dp gap above keeps the subtitle tight to the title, while this 20 dp gap separates
        // the header from the rows.
        Spacer(Modifier.height(20.dp))

        // Rows follow list order; an empty list leaves only the header, and each lambda captures
        // its own element, so duplicate entries each pass their own instance.
        availableAccounts.forEach { acc ->
            AccountRow(account = acc, onClick = { onAccountSelected(acc) })
        }
    }
}
