/*
 * Renders the transaction activity list with search, filter chips, an optional pending broker
 * orders section and date-grouped transaction rows. ActivityScreen collects the view model's UI
 * state and pending broker orders, asks for a broker order refresh once, and hands plain values
 * and callbacks to ActivityContent, which keeps no state of its own. Search text and filter taps
 * flow back to the view model through the callbacks, and new state comes back through the
 * collected flows. Each row is drawn by ActivityTxRow, which derives its colour, sign and amount
 * text from the transaction, while small `when` helpers turn types and filters into labels.
 */
package com.sybemex.thalia.transactions.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NorthEast
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SouthWest
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import calmevan.composeapp.generated.resources.Res
import calmevan.composeapp.generated.resources.no_tx_meander

import com.sybemex.thalia.accounts.domain.models.AccountType
import com.sybemex.thalia.accounts.domain.models.TransactionType
import com.sybemex.thalia.brokers.domain.models.BrokerOrder
import com.sybemex.thalia.core.domain.TransactionStatus
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.ScreenEmptyState
import com.sybemex.thalia.core.ui.composables.ThaliaFilterChip
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ListItemRow
import com.sybemex.thalia.core.ui.composables.railLabelOf
import com.sybemex.thalia.core.ui.composables.GroupLabel
import com.sybemex.thalia.core.ui.composables.StatusPill
import com.sybemex.thalia.core.ui.composables.StatusPillVariant
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.core.util.bitcoinBalanceUnit
import com.sybemex.thalia.core.util.formatBalance
import com.sybemex.thalia.core.util.formatBitcoinBalance
import com.sybemex.thalia.transactions.presentation.TransactionsViewModel
import com.sybemex.thalia.transactions.presentation.models.AccountTransaction
import com.sybemex.thalia.transactions.presentation.models.TransactionFilter
import com.sybemex.thalia.transactions.presentation.models.TransactionGroup
import kotlin.math.abs
import org.jetbrains.compose.resources.painterResource

@Composable
fun ActivityScreen(
    viewModel: TransactionsViewModel,
    onTransactionClick: (accountId: String, transactionId: String) -> Unit = { _, _ -> },
    pendingOrders: @Composable (List<BrokerOrder>) -> Unit = {},
) {
    // collectAsState recomposes the screen on every new emission, so search and filter results
    // appear as soon as the view model publishes them.
    val uiState by viewModel.uiState.collectAsState()
    val orders by viewModel.pendingBrokerOrders.collectAsState()
    // Keyed on Unit, the refresh runs once when the screen enters composition and is not repeated
    // on later recompositions.
    LaunchedEffect(Unit) { viewModel.refreshBrokerOrders() }
    // An empty order list is passed as a null slot rather than an empty lambda, because
    // ActivityContent uses null both to hide the section and to decide whether the empty state may
    // show.
    ActivityContent(
        searchQuery = uiState.searchQuery,
        activeFilter = uiState.activeFilter,
        groups = uiState.groups,
        availableFilters = uiState.availableFilters,
        onSearchChange = viewModel::onSearchChanged,
        onFilterChange = viewModel::onFilterChanged,
        onTransactionClick = onTransactionClick,
        pendingOrders = if (orders.isEmpty()) null else { { pendingOrders(orders) } },
    )
}

/**
 * Stateless: everything it shows arrives as parameters and every change goes out through a
 * callback. If availableFilters is not passed, only the All chip is offered.
 */
@Composable
fun ActivityContent(
    searchQuery: String,
    activeFilter: TransactionFilter,
    groups: List<TransactionGroup>,
    availableFilters: List<TransactionFilter> = listOf(TransactionFilter.All),
    onSearchChange: (String) -> Unit,
    onFilterChange: (TransactionFilter) -> Unit,
    onTransactionClick: (accountId: String, transactionId: String) -> Unit = { _, _ -> },
    pendingOrders: @Composable (() -> Unit)? = null,
) {
    val colors = LocalThaliaColors.current

    // The whole screen scrolls as one Column, so every group and row is composed at once rather
    // than lazily as it comes into view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp),
    ) {
        Text(
            text = "Activity",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineLarge,
        )

        Spacer(modifier = Modifier.height(12.dp))

        ThaliaTextField(
            value = searchQuery,
            onValueChange = onSearchChange,
            placeholder = "Search transactions...",
            leadingIcon = Icons.Default.Search,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The chip row scrolls sideways on its own, so a long filter list does not widen the
        // screen.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The click lambda is remembered per callback and filter, so recompositions reuse the
            // same instance unless one of them changes. The selected chip is the one that equals
            // activeFilter.
            availableFilters.forEach { filter ->
                ThaliaFilterChip(
                    label = filterLabel(filter),
                    selected = activeFilter == filter,
                    onClick = remember(onFilterChange, filter) { { onFilterChange(filter) } },
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // Pending broker orders above the transaction groups.
        if (pendingOrders != null) {
            pendingOrders()
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Rail chip is noise when every transaction is on the same rail — only show
        // it when more than one rail is present.
        val presentRails = groups.flatMap { it.transactions }.map { it.transaction.rail }.toSet()
        // For example, two transactions on the same rail give a set of size 1 and no pill, while
        // two different rails give size 2 and every row shows its pill. With no groups the set is
        // empty.
        val multipleRails = presentRails.size > 1

        // The empty state needs both no groups and no pending orders. With orders but no groups,
        // only the orders section is shown. isNotBlank treats a whitespace-only query as no
        // search.
        if (groups.isEmpty() && pendingOrders == null) {
            ActivityEmptyState(hasSearchQuery = searchQuery.isNotBlank())
        } else {
            groups.forEach { group ->
                GroupLabel(text = group.dateLabel)
                Spacer(modifier = Modifier.height(6.dp))
                ThaliaCard {
                    group.transactions.forEachIndexed { index, atx ->
                        ActivityTxRow(
                            atx = atx,
                            showRail = multipleRails,
                            onClick = remember(onTransactionClick, atx) {
                                { onTransactionClick(atx.accountId, atx.transaction.id) }
                            },
                        )
                        // Dividers go only between rows: a group of 3 rows gets 2 dividers and a
                        // group of 1 gets none.
                        if (index < group.transactions.lastIndex) RowDivider()
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Adds 80dp of scrollable space after the last card or the empty state.
        Spacer(modifier = Modifier.height(80.dp))
    }
}

/**
 * Draws one transaction row: a direction icon, the label, the account name with an optional rail
 * pill, and the signed amount with an optional Pending line.
 */
@Composable
private fun ActivityTxRow(
    atx: AccountTransaction,
    showRail: Boolean = false,
    onClick: () -> Unit = {},
) {
    val colors = LocalThaliaColors.current
    val formatter = LocalBalanceFormatter.current
    val tx = atx.transaction
    // Only DEPOSIT counts as inflow, so transfers and unknown types get the minus sign, the
    // north-east arrow and the outflow colour.
    val isInflow = tx.type == TransactionType.DEPOSIT

    // Pending rows are flagged with the warning colour; bank rows use the
    // custodial accent; otherwise inflows are green and outflows red.
    val accentColor = when {
        // The order of branches sets priority: a pending bank deposit shows the warning colour,
        // and a settled bank row keeps the custodial accent whatever its direction.
        tx.status == TransactionStatus.PENDING -> colors.warning
        atx.accountType == AccountType.BANK -> colors.secCustodial
        isInflow -> colors.success
        else -> colors.error
    }
    // Unsigned magnitude + explicit sign, through the user's BTC display
    // setting for BTC-denominated rows.
    val sign = if (isInflow) "+" else "\u2212"
    // The currency is uppercased so the BTC suffix test ignores case. The non-BTC branch still
    // prints tx.currency as given, as in +<formatted amount> <currency>.
    val cur = tx.currency.uppercase()
    val amountText = if (cur.endsWith("BTC")) {
        // The absolute amount is formatted so the sign comes only from the direction, with U+2212
        // as the minus. This avoids a doubled sign when the stored amount is already negative.
        val value = formatBitcoinBalance(abs(tx.amount), formatter.currencyDisplay, withUnit = true)
        val unit = bitcoinBalanceUnit(formatter.currencyDisplay, withUnit = true)
        // The unit for the user's display setting may be empty, and then no trailing space is
        // added.
        if (unit.isEmpty()) "$sign$value" else "$sign$value $unit"
    } else {
        "$sign${formatBalance(abs(tx.amount), tx.currency)} ${tx.currency}"
    }

    // The whole row is the tap target and calls the remembered onClick.
    ListItemRow(
        modifier = Modifier.clickable(onClick = onClick),
        leading = {
            CircleIcon(
                icon = if (isInflow) Icons.Default.SouthWest else Icons.Default.NorthEast,
                color = accentColor,
                size = 34.dp,
                iconSize = 16.dp,
                style = CircleIconStyle.Soft,
            )
        },
        trailing = {
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = amountText,
                    color = colors.textPrimary,
                    style = SerifTitleStyle(15.sp),
                )
                // The second line under the amount appears only for pending transactions, matching
                // the warning colour already used on the icon.
                if (tx.status == TransactionStatus.PENDING) {
                    Text(
                        text = "Pending",
                        color = colors.warning,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                    )
                }
            }
        },
        contentPadding = ThaliaPadding.Default,
    ) {
        Text(
            text = defaultLabel(tx.type, isInflow),
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = atx.accountName,
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
            )
            // The pill is shown only when the caller found more than one rail across all groups,
            // so every row in the list shows it or none does.
            if (showRail) {
                StatusPill(
                    text = railLabelOf(tx.rail),
                    variant = StatusPillVariant.Neutral,
                )
            }
        }
    }
}

/**
 * The `when` covers every TransactionType. The direction flag only matters for TRANSFER and
 * UNKNOWN, where it picks the in or out wording.
 */
private fun defaultLabel(type: TransactionType, isInflow: Boolean): String = when (type) {
    TransactionType.DEPOSIT -> "Received"
    TransactionType.WITHDRAWAL -> "Sent"
    TransactionType.TRANSFER -> if (isInflow) "Transfer in" else "Transfer out"
    TransactionType.UNKNOWN -> if (isInflow) "Received" else "Sent"
}

/**
 * The text depends on whether a search is active, and the illustration watermark is passed only
 * when the theme is light. In the dark theme it is null.
 */
@Composable
private fun ActivityEmptyState(hasSearchQuery: Boolean) {
    val colors = LocalThaliaColors.current
    ScreenEmptyState(
        title = if (hasSearchQuery) "No matches" else "Nothing here yet",
        body = if (hasSearchQuery) "Try adjusting your search or filters." else "Your transactions will appear here once you send or receive.",
        modifier = Modifier
            .fillMaxWidth()
            .height(380.dp)
            .padding(horizontal = 28.dp),
        watermark = if (colors.isDark) null else {
            { CozyEmptyIllustration(modifier = Modifier.size(120.dp)) }
        },
    )
}

// Faded meander shown above the empty state.
@Composable
private fun CozyEmptyIllustration(modifier: Modifier = Modifier) {
    // A null contentDescription marks the image as decorative for accessibility services, and the
    // 0.18 alpha keeps it faint behind the empty state text.
    Image(
        painter = painterResource(Res.drawable.no_tx_meander),
        contentDescription = null,
        modifier = modifier,
        alpha = 0.18f,
    )
}

/**
 * OnRail chips use railLabelOf, the same helper as the row pills, so a chip's label matches the
 * pill text of the rows it filters.
 */
private fun filterLabel(filter: TransactionFilter): String = when (filter) {
    TransactionFilter.All -> "All"
    is TransactionFilter.OnRail -> railLabelOf(filter.rail)
    TransactionFilter.Deposits -> "Deposits"
    TransactionFilter.Withdrawals -> "Withdrawals"
}
