/*
 * Draws the Send Bitcoin form in its error state. It shows a recipient field outlined in the error
 * colour with Clear and Scan buttons, an inline address message, an amount card with the same
 * outline and the available balance, an optional offline banner and a closing hint. Every value
 * arrives as a preformatted string, and the composable holds no state of its own: taps go straight
 * out through onBack, onClearAddress and onScan. The error outlines and the over-balance text are
 * drawn whatever the inputs are, so isOffline is the only parameter that changes which elements
 * appear.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PriorityHigh
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Each string is shown as given, with no parsing or checks here. amountBtc is coloured as an
 * error, and amountFiat is shown with a leading "≈ ".
 */
@Composable
fun SendErrorScreen(
    address: String,
    addressError: String,
    amountBtc: String,
    amountFiat: String,
    available: String,
    isOffline: Boolean,
    onBack: () -> Unit,
    onClearAddress: () -> Unit,
    onScan: () -> Unit,
) {
    // Read once here and shared by every element in this body. The private helpers below read the
    // same local themselves.
    val colors = LocalThaliaColors.current

    // The content padding of 20dp matches footerHorizontalPadding, so the form's left and right
    // edges line up with the footer button.
    ThaliaScreen(
        title = "Send Bitcoin",
        onBack = onBack,
        contentHorizontalPadding = 20.dp,
        // The review button stays disabled while the form has errors
        primaryCta = CtaSpec("Review Transaction", onClick = {}, enabled = false, variant = ButtonVariant.Primary),
        footerHorizontalPadding = 20.dp,
        footerBottomPadding = 24.dp,
    ) {
        SectionLabel("TO")
        Spacer(Modifier.height(8.dp))
        // The field gets weight(1f), so it takes whatever width is left after the 8dp gap and the
        // 52dp scan button.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The 52dp height matches the scan button's 52dp size, so the two sit flush. Clipping
            // comes before background and border so that both follow inputShape.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp)
                    .clip(inputShape)
                    .background(colors.canvas)
                    .border(1.5.dp, colors.error, inputShape)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight(1f), the address takes the space left after the 8dp spacer and the
                // Clear chip, which keeps the chip pinned to the right end.
                Text(
                    text = address,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
                    color = colors.textPrimary,
                    modifier = Modifier.weight(1f),
                )
                Spacer(Modifier.width(8.dp))
                // Because clickable comes after clip, the touch ripple stays inside the 6dp
                // rounded shape. Because it comes before padding, the padded area also counts as
                // part of the tap target.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(colors.surface2)
                        .clickable(onClick = onClearAddress)
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                ) {
                    Text(
                        "Clear",
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
                        color = colors.textSecondary,
                    )
                }
            }
            // This square button starts the scan through onScan. It is clipped to inputShape so
            // its corners match the address field beside it.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(inputShape)
                    .background(colors.navy)
                    .clickable(onClick = onScan),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.QrCodeScanner, contentDescription = "Scan", tint = colors.canvas, modifier = Modifier.size(22.dp))
            }
        }

        Spacer(Modifier.height(6.dp))
        // The icon is always drawn, so an empty addressError still leaves a red marker under the
        // field.
        InlineErrorRow(addressError)

        Spacer(Modifier.height(20.dp))
        // The label's weight(1f) fills the row and pushes the fixed over-balance text to the right
        // edge.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            SectionLabel("AMOUNT", modifier = Modifier.weight(1f))
            Text(
                "Exceeds available balance",
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                color = colors.error,
            )
        }
        Spacer(Modifier.height(8.dp))
        // The bottom padding is 12dp against 18dp at the top, which leaves the Available strip
        // closer to the card's lower edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.5.dp, colors.error, cardShape)
                .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 12.dp),
        ) {
            // Alignment.Bottom lines up the 16sp ₿ sign with the bottom of the 28sp amount, not
            // with its centre.
            Row(verticalAlignment = Alignment.Bottom) {
                Text(amountBtc, style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp), color = colors.error)
                Spacer(Modifier.width(6.dp))
                Text("₿", style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp), color = colors.textSecondary)
            }
            Spacer(Modifier.height(8.dp))
            Text("≈ $amountFiat", style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp), color = colors.textTertiary)
            Spacer(Modifier.height(8.dp))
            // This inset strip shows the available balance in the surface2 colour, set apart from
            // the card's surface1.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.surface2)
                    .padding(horizontal = 10.dp, vertical = 8.dp),
            ) {
                Text("Available", style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp), color = colors.textSecondary, modifier = Modifier.weight(1f))
                Text(available, style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold), color = colors.textPrimary)
            }
        }

        Spacer(Modifier.height(20.dp))

        // The 24dp spacer sits inside the if. Online, the gap between the amount card and the hint
        // is 20dp. Offline, it is 20dp, then the banner, then 24dp.
        if (isOffline) {
            OfflineBanner()
            Spacer(Modifier.height(24.dp))
        }

        Text(
            "Fix the errors above to continue",
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
            color = colors.textTertiary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Draws a 13dp error-coloured circle holding a 9dp icon, followed by the message in 12sp medium
 * text with a 6dp gap. contentDescription is null, so accessibility services read only the text.
 */
@Composable
private fun InlineErrorRow(text: String) {
    val colors = LocalThaliaColors.current
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Box(
            modifier = Modifier
                .size(13.dp)
                .clip(CircleShape)
                .background(colors.error),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.PriorityHigh, contentDescription = null, tint = colors.canvas, modifier = Modifier.size(9.dp))
        }
        Text(text, color = colors.error, style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp, fontWeight = FontWeight.Medium))
    }
}

/**
 * Takes no parameters and always shows the same two fixed lines of text. It uses muted colours
 * rather than the error colour, because it warns the user rather than reporting a field error.
 */
@Composable
private fun OfflineBanner() {
    val colors = LocalThaliaColors.current
    // Alignment.Top keeps the 20dp icon level with the first line when the longer message wraps
    // onto several lines.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colors.surface2)
            .border(1.dp, colors.surface3, RoundedCornerShape(10.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(colors.textTertiary),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.PriorityHigh, contentDescription = null, tint = colors.canvas, modifier = Modifier.size(11.dp))
        }
        // The column stacks the bold headline above the detail line. It sits beside the icon, 10dp
        // away, set by the row's spacing.
        Column {
            Text("No network connection.", color = colors.textPrimary, style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold))
            Text(
                "Fee estimates and address validation may be stale — reconnect before sending.",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
            )
        }
    }
}
