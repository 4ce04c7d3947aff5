/*
 * Turns account data into a visual and textual identity: a colored circular disc with a glyph, a
 * short rail label, a longer subtitle, and a label and color for each security level. AccountDisc
 * picks a disc color and glyph from the summary's flags. It then passes both through DiscShell,
 * which clips a fixed-size box to a circle, and DiscIcon, which draws the glyph at half that size
 * in the theme's canvas color. The text helpers are plain functions with no shared state, and
 * ArkStyleChevrons is built once on first use.
 */
package com.sybemex.thalia.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.AccountType
import com.sybemex.thalia.accounts.domain.models.SecurityLevel
import com.sybemex.thalia.core.domain.AccountSummary
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.ThaliaColors

/**
 * Round brand disc for an account's payment rail. Ark-style chevrons for Arkade,
 * the lightning bolt for remote Lightning, the building for bank.
 */
@Composable
fun AccountDisc(
    account: AccountSummary,
    size: Dp = 40.dp,
) {
    // The first matching flag wins, so an account flagged both remote Lightning and Arkade shows
    // the bolt, and multi-key is checked only after bank.
    val c = LocalThaliaColors.current
    when {
        account.isRemoteLightning ->
            DiscShell(c.gold, size) { DiscIcon(Icons.Default.Bolt, size, c) }
        account.isArkade || account.isWavelength ->
            DiscShell(c.gold, size) { DiscIcon(ArkStyleChevrons, size, c) }
        account.isBank ->
            DiscShell(c.secCustodial, size) { DiscIcon(Icons.Default.AccountBalance, size, c) }
        account.isMultiKey ->
            DiscShell(c.navy, size) { DiscIcon(Icons.Default.Shield, size, c) }
        else -> OnchainSingleKeyDisc(size)
    }
}

/** On-chain single-sig: a navy disc carrying a `₿` glyph in serif. */
@Composable
fun OnchainSingleKeyDisc(size: Dp = 40.dp) {
    val c = LocalThaliaColors.current
    DiscShell(c.navy, size) {
        // The glyph's font size is half the disc diameter, so 40.dp gives 20.sp, matching the
        // half-size icons on the other discs.
        Text(
            "₿",
            style = SerifTitleStyle(size.value.sp / 2).copy(fontWeight = FontWeight.Bold),
            color = c.canvas,
        )
    }
}

@Composable
private fun DiscShell(
    discColor: Color,
    size: Dp,
    glyph: @Composable () -> Unit,
) {
    // Clip comes before background so the fill is cut to the circle; in the reverse order the
    // whole square box would be painted.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(discColor),
        contentAlignment = Alignment.Center,
    ) { glyph() }
}

@Composable
private fun DiscIcon(icon: ImageVector, size: Dp, c: ThaliaColors) {
    // A null description marks the glyph as decorative, and the tint replaces the vector's own
    // stroke color, so ArkStyleChevrons draws in the canvas color rather than white.
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(size / 2),
        tint = c.canvas,
    )
}

/** short rail label: "Arkade", "Lightning", "On-chain" etc. */
fun Account.railLabel(): String = when {
    // Precedence differs from AccountDisc: Arkade is tested before remote Lightning here, and the
    // bank case reads the account type instead of a flag.
    isArkade -> "Arkade"
    isRemoteLightning -> "Lightning"
    isWavelength -> "Wavelength"
    type == AccountType.BANK -> "Bank"
    else -> "On-chain"
}

/** long subtitle: "Arkade · self-custodial", "Lightning · non-custodial", "On-chain · 2-of-3 multi-sig". */
fun AccountSummary.subtitle(): String = when {
    // Bank accounts get no rail prefix, while every other fallthrough is treated as on-chain and
    // gets the custody text appended.
    isArkade -> "Arkade · self-custodial"
    isRemoteLightning -> "Lightning · non-custodial"
    isWavelength -> "Wavelength · self-custodial"
    isBank -> "Custodial"
    else -> "On-chain · ${custodyText()}"
}

private fun AccountSummary.custodyText(): String {
    // For example, a managed 2-of-3 quorum yields "2-of-3 multi-sig · managed", and a multi-key
    // account without a quorum yields "multi-sig".
    if (!isMultiKey) return "single-sig"
    val q = multisigQuorum
    val base = q?.let { "${it.threshold}-of-${it.signerCount} multi-sig" } ?: "multi-sig"
    return if (isManagedMultisig) "$base · managed" else base
}

/** "Multi-sig" / "Managed" / "Single-sig" / "Custodial" — short security label. */
fun SecurityLevel.label(): String = when (this) {
    // This when covers the enum with no else branch, so adding a SecurityLevel constant fails
    // compilation until both label and color handle it.
    SecurityLevel.SHARED_SIG -> "Co-signed"
    SecurityLevel.SINGLE_SIG -> "Single-sig"
    SecurityLevel.MULTI_SIG -> "Multi-sig"
    SecurityLevel.MULTI_SIG_WITH_SERVICE -> "Managed"
    SecurityLevel.CUSTODIAL -> "Custodial"
}

/** color for the security level. */
fun SecurityLevel.color(c: ThaliaColors): Color = when (this) {
    // Shared-sig has no dedicated security color and reuses the secondary text color.
    SecurityLevel.SHARED_SIG -> c.textSecondary
    SecurityLevel.SINGLE_SIG -> c.secSinglesig
    SecurityLevel.MULTI_SIG -> c.secMultisig
    SecurityLevel.MULTI_SIG_WITH_SERVICE -> c.secService
    SecurityLevel.CUSTODIAL -> c.secCustodial
}

// Two stroked chevrons.
val ArkStyleChevrons: ImageVector by lazy {
    // lazy builds the vector on first access and then returns the same instance to every disc.
    ImageVector.Builder(
        name = "ArkStyleChevrons",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        addPath(
            pathData = PathBuilder().apply {
                // Each line draws an open, right-pointing chevron in the 24-unit viewport, with
                // tips at x=11 and x=19 on the centre line y=12. The second moveTo starts a
                // separate subpath so the two chevrons are not joined.
                moveTo(5f, 6f); lineTo(11f, 12f); lineTo(5f, 18f)
                moveTo(13f, 6f); lineTo(19f, 12f); lineTo(13f, 18f)
            }.nodes,
            stroke = SolidColor(Color.White),
            strokeLineWidth = 2.2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        )
    }.build()
}
