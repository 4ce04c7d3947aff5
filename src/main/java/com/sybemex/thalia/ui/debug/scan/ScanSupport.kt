/*
 * Shared helpers for debug scan screens: a random request id in UUID version-4 layout, a
 * scheme-and-host extractor for showing a URL's origin, a msat-per-sat constant, two account
 * filters for Lightning send and receive, and two small composables. The functions are independent
 * and share no state. The account picker is stateless, so the caller holds the selected id.
 */
package com.sybemex.thalia.ui.debug.scan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.LightningInvoicePaymentStrategy
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.InfoRowVariant
import com.sybemex.thalia.protobuf.Rail
import kotlin.random.Random

/**
 * 16-byte UUID hex segments joined by hyphens.  Non-crypto; debug-only use.
 */
internal fun tempRequestId(): String {
    val bytes = ByteArray(16) { Random.nextInt(0, 256).toByte() }.also {
        // Forces the version nibble to 4, so byte 0xA7 becomes 0x47.
        it[6] = ((it[6].toInt() and 0x0f) or 0x40).toByte()
        // Sets the top two bits to 10 for the RFC 4122 variant, so 0xF3 becomes 0xB3.
        it[8] = ((it[8].toInt() and 0x3f) or 0x80).toByte()
    }
    // Masking with 0xff maps negative bytes to 0..255, and padStart keeps every byte at two hex
    // digits, giving 32 characters.
    val h = bytes.joinToString("") { (it.toInt() and 0xff).toString(16).padStart(2, '0') }
    // Splits the 32 hex characters into 8-4-4-4-12 groups.
    return listOf(h.substring(0, 8), h.substring(8, 12), h.substring(12, 16),
        h.substring(16, 20), h.substring(20, 32)).joinToString("-")
}

/**
 * scheme://host of [url], for display only; not security enforcement.
 */
internal fun tempOrigin(url: String): String {
    if (url.isEmpty()) return "unknown origin"
    val schemeSep = url.indexOf("://")
    // A URL without "://" gets the same fallback text as an empty one.
    if (schemeSep < 0) return "unknown origin"
    val afterScheme = url.substring(schemeSep + 3)
    val slash = afterScheme.indexOfFirst { it == '/' || it == '?' || it == '#' }
    val host = if (slash < 0) afterScheme else afterScheme.substring(0, slash)
    return url.substring(0, schemeSep) + "://" + host
}

/** 1 sat = 1000 msat. */
internal const val TEMP_MSAT_PER_SAT: Long = 1000L

/** Accounts that can send and pay Lightning invoices. */
internal fun List<Account>.filterSupportsLightningPayments(): List<Account> =
    filter { it.canSend && it.lightningPaymentStrategy != LightningInvoicePaymentStrategy.Unsupported }

/** Accounts with at least one Lightning receive rail. */
internal fun List<Account>.filterSupportsLightningReceives(): List<Account> =
    filter { account -> account.receiveRails.any { it.rail == Rail.RAIL_LIGHTNING } }

/**
 * Compact label/value row.
 */
@Composable
internal fun InfoRow(label: String, value: String) {
    // The extra named arguments make this call resolve to the imported core InfoRow, not to this
    // overload.
    InfoRow(
        label = label,
        value = value,
        variant = InfoRowVariant.Compact,
        contentPadding = PaddingValues(vertical = 2.dp),
    )
}

/**
 * Shows one tappable row per account, marked ● when its id equals selectedId. A null selectedId
 * leaves every row hollow, and a tap reports that account's id through onSelect.
 */
@Composable
internal fun AccountPicker(
    accounts: List<Account>,
    selectedId: String?,
    onSelect: (String) -> Unit,
) {
    val colors = LocalThaliaColors.current
    Column(modifier = Modifier.fillMaxWidth()) {
        accounts.forEach { account ->
            val selected = account.id == selectedId
            Text(
                text = (if (selected) "● " else "○ ") + "${account.name}  ·  ${account.id}",
                color = if (selected) colors.textPrimary else colors.textSecondary,
                fontSize = 13.sp,
                modifier = Modifier.fillMaxWidth().clickable { onSelect(account.id) }.padding(vertical = 6.dp),
            )
        }
    }
}
