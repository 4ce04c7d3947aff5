/*
 * Renders one account as a tappable rounded row: a disc, a name-and-subtitle column that takes the
 * spare width, and the balance with its unit at the end. Colors and the balance formatter are read
 * from composition locals, so the row only works under providers that set them. The balance is
 * formatted in one of two ways depending on the account currency.
 */
package com.sybemex.thalia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.util.formatBalance

import kotlin.text.endsWith

@Composable
fun AccountRow(
    account: AccountSummary,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val colors = LocalThaliaColors.current
    val formatter = LocalBalanceFormatter.current
    val shape = RoundedCornerShape(12.dp)
    // Clip comes before background and clickable, so the tint and the touch ripple stay inside the
    // rounded corners. The first padding adds a gap outside the clipped area, and the last padding
    // insets the content inside the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(shape)
            .background(colors.surface2.copy(alpha = 0.6f))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountDisc(account)
        // Giving this column weight 1 lets it take all the leftover width, which pushes the
        // balance to the trailing edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(account.name, style = MaterialTheme.typography.bodyLarge, color = colors.textPrimary)
            Text(account.subtitle(), style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // BTC-denominated accounts use the shared balance formatter and its unit
            val isBtc = account.currency.uppercase().endsWith("BTC")
            // For example, currency "mbtc" uppercases to "MBTC" and ends with "BTC", so the
            // formatter's own unit is shown instead of the account's currency code.
            val (amountText, unitText) = if (isBtc) {
                formatter.format(account.balance) to formatter.unit
            } else {
                formatBalance(account.balance, account.currency) to account.currency
            }
            Text(amountText, style = MaterialTheme.typography.bodyLarge, color = colors.textPrimary)
            // An empty unit draws no label at all.
            if (unitText.isNotEmpty()) {
                Text(unitText, style = MaterialTheme.typography.labelMedium, color = colors.textSecondary)
            }
        }
    }
}
