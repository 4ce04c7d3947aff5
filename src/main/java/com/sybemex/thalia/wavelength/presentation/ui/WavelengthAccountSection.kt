package com.sybemex.thalia.wavelength.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.GroupLabel
import com.sybemex.thalia.core.ui.composables.ThaliaCard

/**
 * Wavelength balance summary: a section header label above a [ThaliaCard] with the pending
 * amounts and, when any credit exists, the credit rows. Renders nothing when the account
 * isn't a Wavelength source, so the caller can render it unconditionally.
 *
 * @param account Domain account. `wavelengthDetails == null` short-circuits to an empty
 *   composable.
 */
@Composable
fun WavelengthAccountSection(account: Account) {
    val details = account.wavelengthDetails ?: return
    // The amount lambda is remembered against this formatter, so a changed formatter rebuilds it.
    val formatter = LocalBalanceFormatter.current

    // Converts sats to whole units and appends the formatter's unit when it has one.
    val amount = remember(formatter) {
        { sats: Long ->
            val str = formatter.format(sats / 1e8)
            // An empty unit yields the bare number, with no trailing space.
            if (formatter.unit.isEmpty()) str else "$str ${formatter.unit}"
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(8.dp))
        GroupLabel("WAVELENGTH BALANCE")
        Spacer(Modifier.height(8.dp))
        ThaliaCard {
            // Amounts go to the formatter in whole units, e.g. 150_000_000 sats is passed as 1.5.
            InfoRow(label = "Incoming", value = amount(details.pendingInSat))
            RowDivider()
            InfoRow(label = "Outgoing", value = amount(details.pendingOutSat))
            // Credit rows show only when either credit amount is positive. Once shown, both rows
            // appear, so a zero reserved amount still shows beside a nonzero available one.
            if (details.creditAvailableSat > 0 || details.creditReservedSat > 0) {
                RowDivider()
                InfoRow(label = "Credit available", value = amount(details.creditAvailableSat))
                RowDivider()
                InfoRow(label = "Credit reserved", value = amount(details.creditReservedSat))
            }
        }
    }
}
