/*
 * Shows a list of accounts as single-select radio cards inside a shared broker screen layout. The
 * caller holds the selection: a card counts as selected when its id equals selectedAccountId, and
 * a tap goes to onSelect without changing state here. Each card shows the account's name and
 * subtitle, plus its balance formatted by a formatter taken from the composition.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RadioOptionCard
import com.sybemex.thalia.ui.components.subtitle

/**
 * Broker account picker: a [BrokerScreen] with one [RadioOptionCard] option per
 * account and a primary CTA.
 */
@Composable
fun BrokerAccountPickerScreen(
    barTitle: String,
    title: String,
    subtitle: String,
    accounts: List<AccountSummary>,
    selectedAccountId: String?,
    primaryCta: CtaSpec,
    onBack: () -> Unit,
    onSelect: (AccountSummary) -> Unit,
    // Optional footer text passed to the screen spec.
    footer: String? = null,
) {
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = barTitle,
            title = title,
            subtitle = subtitle,
            true,
            primaryCta = primaryCta,
            footer = footer,
        ),
        onBack = onBack,
    ) {
        // Cards follow list order. An empty list shows no options, a null selectedAccountId leaves
        // all unselected, and accounts sharing an id are all marked selected.
        accounts.forEach { account ->
            AccountOption(
                account = account,
                selected = account.id == selectedAccountId,
                onClick = { onSelect(account) },
            )
            // Added after every card, including the last, so 8 dp of space also trails the final
            // option.
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
private fun AccountOption(
    account: AccountSummary,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Read from a composition local, so an enclosing provider must supply it.
    val formatter = LocalBalanceFormatter.current
    RadioOptionCard(
        title = account.name,
        subtitle = account.subtitle(),
        selected = selected,
        onClick = onClick,
    ) {
        // The formatted balance, a space, then the formatter's unit: for example, "12.50" and
        // "USD" give "12.50 USD".
        Text(
            text =
                "${
                    formatter.format(account.balance)} " +
                    formatter.unit,
            style = MaterialTheme.typography.bodyMedium,
            color = colors.textSecondary,
        )
    }
}
