/*
 * Builds a Compose screen for entering a payment request amount: a custom keypad edits the amount
 * as a text string, a pill switches the unit, and the primary button passes the amount converted
 * to satoshis to onGenerate. The unit and the amount text are seeded from the persisted display
 * unit in the UI config repository, and both are re-seeded when that preference changes. Each
 * recomposition reads the price map for the configured fiat code and recomputes both the
 * approximate equivalent line and the satoshi value from the current text, unit and rate. An
 * optional dashed memo field sits below the amount.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.dashedBorder
import com.sybemex.thalia.core.util.formatBalance
import com.sybemex.thalia.data.AppModule

@Composable
fun RequestAmountScreen(
    onBack: () -> Unit,
    onGenerate: (amountSats: Long) -> Unit,
    title: String = "Request Amount",
    ctaText: String = "Generate QR Code",
    accountName: String = "Hot Wallet",
    showMemo: Boolean,
    initialAmountSat: Long = 0L,
) {
    val colors = LocalThaliaColors.current
    // Uses plain remember with no key, so the memo keeps its text when the display preference
    // changes but is lost once this composable leaves composition.
    var memo by remember { mutableStateOf("") }

    // Seed the editor currency + text from the persisted display unit.
    // Re-seeds when the preference changes.
    val uiEntries by AppModule.uiConfigRepository.entries.collectAsState()
    // A missing preference falls back to "sats", and a missing fiat code falls back to "USD" on
    // the next line.
    val persistedDisplay =
        uiEntries["display.currency_unit"] ?: "sats"
    val fiatCode = uiEntries["display.fiatCurrency"] ?: "USD"
    val seededCurrency = amountCurrencyFromDisplay(persistedDisplay)
    // Keyed on persistedDisplay, so a user's unit switch survives recomposition but is reset to
    // the seeded unit whenever the stored preference changes.
    var currency by remember(persistedDisplay) { mutableStateOf(seededCurrency) }
    // Seed the field from initialAmountSat. Re-seeds when the persisted
    // display unit changes, matching the currency-reseed shape.
    var amount by remember(persistedDisplay) {
        // Formats initialAmountSat in the seeded unit, passing null as the third argument; with
        // the default 0L this is the starting text the keypad replaces on the first digit.
        mutableStateOf(formatSatsForInput(initialAmountSat, seededCurrency, null))
    }
    // Collected as state so that a price update recomposes the screen and refreshes both the
    // equivalent line and amountSat.
    val prices by AppModule.bitcoinPriceRepository.prices.collectAsState()
    // Rate for the selected fiat code, or null when unknown.
    val fiatMinorPerBtc: Double? = prices[fiatCode]

    // The live equivalent shown under the main amount. In FIAT, the numeric
    // amount IS the fiat value, so the equivalent is its satoshi value;
    // otherwise the equivalent is the fiat value. When no rate is
    // available, a neutral dash is shown.
    val equivalent: String = if (amount.isNotBlank() && amount != "0") {
        // A missing rate or a rate of zero or below is treated as unknown and shows a dash rather
        // than a computed value.
        if (fiatMinorPerBtc == null || fiatMinorPerBtc <= 0.0) {
            "≈ —"
        } else {
            // fiatMinorPerBtc is smart-cast to non-null here because the null branch was taken
            // above.
            val sats = amountInputToSats(amount, currency, fiatMinorPerBtc)
            when (currency) {
                // In FIAT the typed number is the fiat value, so the equivalent shown is the
                // converted satoshi count.
                AmountCurrency.FIAT -> "≈ $sats sats"
                else -> {
                    // Converts satoshis to BTC and scales by the rate; for example, 150000 sats
                    // gives 0.0015, and with a rate of 6000000.0 the value 9000.0 is passed to
                    // formatBalance.
                    val btc = sats / 1e8
                    "≈ ${formatBalance(btc * fiatMinorPerBtc, fiatCode)}"
                }
            }
        }
    } else {
        // A blank or "0" amount shows zero in the other unit without consulting the rate, so no
        // dash appears here even when the price is unknown.
        when (currency) {
            AmountCurrency.FIAT -> "≈ 0 sats"
            else -> "≈ ${formatBalance(0.0, fiatCode)}"
        }
    }
    // Recomputed on every composition; the CTA lambda captures this value, so a tap sends the
    // amount as last rendered, with a possibly null rate.
    val amountSat = amountInputToSats(amount, currency, fiatMinorPerBtc)

    // The keypad goes in footerSlot, and the trailing lambda supplies the scrollable body.
    ThaliaScreen(
        title = title,
        onBack = onBack,
        scrollable = true,
        primaryCta = CtaSpec(
            text = ctaText,
            onClick = { onGenerate(amountSat) },
            variant = ButtonVariant.Primary,
        ),
        footerSlot = {
            NumericKeypad(
                modifier = Modifier.fillMaxWidth(),
                onDigit = {
                    amount = if (amount == "0") {
                        // A lone "0" is replaced rather than extended, so typing 5 gives "5" and
                        // not "05", while "5" then 0 gives "50" and "0." then 5 gives "0.5".
                        it
                    } else {
                        // The dot handler below only appends when no '.' exists yet, so the text
                        // holds at most one decimal point.
                        amount + it
                    }
                },
                onDot = { if (!amount.contains('.')) amount += '.' },
                onBackspace = { amount = amount.dropLast(1).ifEmpty { "0" } },
            )
        },
    ) {
        // Account chip, centered at the top.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The account chip is display-only: it has no click handler.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, RoundedCornerShape(20.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircleIcon(
                    icon = Icons.Outlined.Bolt,
                    color = colors.warning,
                    size = 16.dp,
                    iconSize = 10.dp,
                    style = CircleIconStyle.Solid,
                    iconTint = colors.canvas,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = accountName,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                    color = colors.textPrimary,
                )
            }
        }

        Spacer(Modifier.height(28.dp))

        // Large amount: integer part primary, decimals tertiary, with the
        // active-currency label trailing.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Splits the raw text so the integer digits and the decimal tail can be styled
            // differently, for example "12.5" becomes "12" and ".5", and "0." becomes "0" and ".".
            val (wholePart, decimalPart) = splitAmount(amount)
            Text(
                text = wholePart,
                style = MaterialTheme.typography.displayMedium.copy(fontSize = 68.sp),
                color = colors.textPrimary,
            )
            Text(
                text = decimalPart,
                style = MaterialTheme.typography.displayMedium.copy(fontSize = 68.sp),
                color = colors.textTertiary,
            )
            Spacer(Modifier.width(8.dp))
            // Uses the same label as the currency pill below, so the big amount and the pill
            // always name the same active unit.
            Text(
                text = currency.label(fiatCode),
                modifier = Modifier.padding(bottom = 12.dp),
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 20.sp),
                color = colors.textSecondary,
            )
        }

        Spacer(Modifier.height(4.dp))

        // Live equivalent below the big amount, centered.
        Text(
            text = equivalent,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
            ),
            color = colors.textSecondary,
        )

        Spacer(Modifier.height(20.dp))

        // Currency pill: active unit ⇄ next unit.
        val nextCurrency = currency.next()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Currency switch: the active unit is link-colored, the next
            // unit is tertiary. Tapping flips the currency and resets the
            // amount.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, RoundedCornerShape(20.dp))
                    .clickable {
                        // Switching also resets the text to "0", so digits typed in one unit are
                        // not carried over and reinterpreted in the other.
                        currency = nextCurrency
                        amount = "0"
                    }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = currency.label(fiatCode),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.SemiBold,
                    ),
                    color = colors.linkInk,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                )
                // The content description names the unit a tap switches to, not the current one.
                Icon(
                    imageVector = Icons.Filled.SwapHoriz,
                    contentDescription = "Switch to ${nextCurrency.label(fiatCode)}",
                    modifier = Modifier.size(14.dp),
                    tint = colors.textTertiary,
                )
                Text(
                    text = nextCurrency.label(fiatCode),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.textTertiary,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
        }

        // Only the field's visibility depends on showMemo; the memo state above exists either way.
        if (showMemo) {
            Spacer(Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp),
                contentAlignment = Alignment.Center,
            ) {
                MemoField(
                    value = memo,
                    onValueChange = { memo = it },
                    placeholder = "Add a memo (optional)",
                )
            }
        }
    }
}

// ---- numeric keypad -----------------------------------------------------

@Composable
private fun NumericKeypad(
    modifier: Modifier = Modifier,
    onDigit: (String) -> Unit,
    onDot: () -> Unit,
    onBackspace: () -> Unit,
) {
    // Four rows of three keys; the bottom row holds the dot, zero and backspace keys, whose
    // strings are matched literally in the click dispatch below.
    val rows = listOf(
        listOf("1", "2", "3"),
        listOf("4", "5", "6"),
        listOf("7", "8", "9"),
        listOf(".", "0", "←"),
    )
    Column(
        modifier = modifier,
        // 6dp gaps between rows and between keys.
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows and keys both use 6dp spacing, so the gaps are even in both directions.
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) splits the row width equally among the three cells; with a 360dp row
                // each cell is (360 - 12) / 3 = 116dp wide.
                row.forEach { key ->
                    KeypadCell(
                        glyph = key,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            when (key) {
                                "." -> onDot()
                                "←" -> onBackspace()
                                else -> onDigit(key)
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Draws one key as a clickable rounded cell whose height follows its width through the aspect
 * ratio. For example, a 116dp-wide cell is about 77dp tall at 1.5.
 */
@Composable
private fun KeypadCell(
    glyph: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Box(
        modifier = modifier
            .aspectRatio(1.5f)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Must match the backspace string in NumericKeypad's rows; any other glyph is rendered as
        // text.
        if (glyph == "←") {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Backspace,
                contentDescription = "Backspace",
                modifier = Modifier.size(22.dp),
                tint = colors.textPrimary,
            )
        } else {
            // Serif title style, 26sp, centered.
            Text(
                text = glyph,
                style = SerifTitleStyle(26.sp),
                color = colors.textPrimary,
            )
        }
    }
}

// ---- helpers ------------------------------------------------------------

/**
 * Memo field: a dashed-outlined single-line input with a leading list icon
 * and a placeholder shown while empty.
 */
@Composable
private fun MemoField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
) {
    val colors = LocalThaliaColors.current
    // widthIn(max = 280dp) comes before fillMaxWidth, so the field fills the available width but
    // never exceeds 280dp.
    Row(
        modifier = Modifier
            .widthIn(max = 280.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colors.canvas)
            .dashedBorder(color = colors.borderDashed)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.FormatListBulleted,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = colors.textTertiary,
        )
        // Takes the row width left over after the icon and the 8dp gap; the Box stacks its
        // children, so the placeholder overlays the text field's start.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 13.sp),
                singleLine = true,
                cursorBrush = SolidColor(colors.navy),
            )
            // The placeholder is drawn only while the value is empty and disappears as soon as any
            // character is entered.
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                    color = colors.textTertiary,
                )
            }
        }
    }
}

// Splits the raw amount text into an integer part and a decimal part
// (including its '.').
// "1843" -> ("1843", ""), "1843.00" -> ("1843", ".00").
private fun splitAmount(value: String): Pair<String, String> {
    // Only the first '.' splits the text. Text without a dot returns the whole string and an empty
    // decimal part.
    val dot = value.indexOf('.')
    return if (dot == -1) value to "" else value.substring(0, dot) to value.substring(dot)
}
