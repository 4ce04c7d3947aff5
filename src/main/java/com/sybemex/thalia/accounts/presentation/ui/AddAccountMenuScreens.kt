/*
 * Builds the stateless menu screens of the add-account sheet, each a titled AddAccountSheetContent
 * holding a vertical list of ActionCards separated by fixed spacers. Every tap is passed to a
 * lambda supplied by the caller, so moving from the type menu to the savings, spending or banking
 * menus and onward is driven entirely outside these functions, which keep no state of their own.
 * Badge text and badge colour come from the same SecurityLevel value, so a card's label and accent
 * always agree. SpendingTypeContent is the only screen here that reads AccountCreationStatus: it
 * disables a card while that account is being created and shows an error banner when creation has
 * failed.
 */
package com.sybemex.thalia.accounts.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.CurrencyBitcoin
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Looks3
import androidx.compose.material.icons.filled.LooksTwo
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.accounts.domain.models.SecurityLevel
import com.sybemex.thalia.accounts.presentation.AccountCreationStatus
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ActionCard
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.ui.components.ArkStyleChevrons
import com.sybemex.thalia.ui.components.color
import com.sybemex.thalia.ui.components.label

// ── Account creation menu screens ─────────────────────────────────────────────

@Composable
internal fun TypeSelectionContent(
    onSavings:  () -> Unit,
    onSpending: () -> Unit,
    onBanking:  () -> Unit,
) {
    // Colours come from the composition local, so the cards follow whatever palette the enclosing
    // theme provides; this menu uses only navy for its icon tints.
    val colors = LocalThaliaColors.current
    // The trailing lambda is the sheet body, and the cards show from top to bottom in the order
    // they are written, so reordering them here changes the order on screen.
    AddAccountSheetContent(title = "New Account", subtitle = "Choose the type of account to create") {
        ActionCard(
            icon         = Icons.Default.CurrencyBitcoin,
            iconColor     = colors.navy,
            title        = "Bitcoin Savings",
            description  = "On-chain BTC for long-term savings with various security options",
            onClick      = onSavings,
        )
        // A 12dp gap separates adjacent cards on every menu in this file; only the bank onboarding
        // screen uses a larger 24dp gap, placed before its button.
        Spacer(Modifier.height(12.dp))
        ActionCard(
            icon         = ArkStyleChevrons,
            iconColor     = colors.navy,
            title        = "Bitcoin Spending",
            description  = "Instant, low-fee payments with Lightning or Ark",
            onClick      = onSpending,
        )
        Spacer(Modifier.height(12.dp))
        ActionCard(
            icon         = Icons.Default.AccountBalance,
            iconColor     = colors.navy,
            title        = "Banking",
            description  = "Connect a traditional bank account",
            onClick      = onBanking,
        )
    }
}

/**
 * Lists the four savings setups, each with a security badge, and reports the choice through a
 * separate callback per card.
 */
@Composable
internal fun SavingsTypeContent(
    onColdWallet:       () -> Unit,
    onHotWallet:        () -> Unit,
    onMultiSig:         () -> Unit,
    onMultiSigProvider: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    AddAccountSheetContent(
        title    = "Bitcoin Savings",
        subtitle = "Choose the type of savings account to create",
    ) {
        // The cold and hot wallet cards both carry SINGLE_SIG, so their badges look the same and
        // only the icon and description tell them apart.
        ActionCard(
            icon         = Icons.Default.AcUnit,
            iconColor     = colors.navy,
            title        = "Cold Wallet",
            description  = "Connect a BitBox02 Nova, Ledger Nano X, or Trezor Safe 7 for maximum security",
            onClick      = onColdWallet,
            badge        = SecurityLevel.SINGLE_SIG.label(),
            badgeAccent    = SecurityLevel.SINGLE_SIG.color(colors),
        )
        Spacer(Modifier.height(12.dp))
        ActionCard(
            icon        = Icons.Default.Warning,
            iconColor    = colors.navy,
            title       = "Hot Wallet",
            description = "Keys on this device only — not protected against loss",
            onClick     = onHotWallet,
            badge       = SecurityLevel.SINGLE_SIG.label(),
            badgeAccent   = SecurityLevel.SINGLE_SIG.color(colors),
        )
        Spacer(Modifier.height(12.dp))
        ActionCard(
            icon        = Icons.Default.Shield,
            iconColor    = colors.navy,
            title       = "Multi-sig",
            description = "Use one or more BitBox02 Nova, Ledger Nano X, or Trezor Safe 7 hardware signers for extra protection",
            onClick     = onMultiSig,
            badge       = SecurityLevel.MULTI_SIG.label(),
            badgeAccent   = SecurityLevel.MULTI_SIG.color(colors),
        )
        Spacer(Modifier.height(12.dp))
        // This card reuses the Shield icon of the plain multi-sig card, and its
        // MULTI_SIG_WITH_SERVICE badge is what sets the two apart visually.
        ActionCard(
            icon        = Icons.Default.Shield,
            iconColor    = colors.navy,
            title       = "Multi-sig with Provider",
            description = "Hardware device + external signing service for maximum protection",
            onClick     = onMultiSigProvider,
            badge       = SecurityLevel.MULTI_SIG_WITH_SERVICE.label(),
            badgeAccent   = SecurityLevel.MULTI_SIG_WITH_SERVICE.color(colors),
        )
    }
}

/**
 * Offers two multi-signature schemes and has no badges; the chosen scheme reaches the caller only
 * through which of the two lambdas is invoked.
 */
@Composable
internal fun MultisigTypeContent(
    onSelect2of2: () -> Unit,
    onSelect2of3: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    AddAccountSheetContent(
        title    = "Multi-sig Setup",
        subtitle = "Choose your multi-signature scheme",
    ) {
        ActionCard(
            icon        = Icons.Default.LooksTwo,
            iconColor    = colors.navy,
            title       = "2-of-2 Multi-sig",
            description = "Require two signatures: one from a BitBox02 Nova, Ledger Nano X, or Trezor Safe 7, one from this app",
            onClick     = onSelect2of2,
        )
        Spacer(Modifier.height(12.dp))
        ActionCard(
            icon        = Icons.Default.Looks3,
            iconColor    = colors.navy,
            title       = "2-of-3 Multi-sig",
            description = "Two of three signatures from any combination of BitBox02 Nova, Ledger Nano X, or Trezor Safe 7 for maximum resilience",
            onClick     = onSelect2of3,
        )
    }
}

/**
 * All three cards share one callback that takes a provider name, so the receiver has to recognise
 * exactly the string literals passed here.
 */
@Composable
internal fun MultisigProviderContent(onProviderSelected: (String) -> Unit) {
    val colors = LocalThaliaColors.current
    AddAccountSheetContent(
        title    = "Signing Provider",
        subtitle = "Choose an external signing service",
    ) {
        // The argument passed to onProviderSelected is a separate literal from the title, so
        // editing the displayed title does not change the string the caller receives. This is the
        // only card on the screen with a badge, and since no badgeAccent is given, whatever
        // default ActionCard declares for it applies.
        ActionCard(
            icon        = Icons.Default.Lock,
            iconColor    = colors.navy,
            title       = "Casa",
            description = "Guided self-custody with key recovery. 2-of-3 multisig with mobile key, hardware key, and Casa recovery key.",
            onClick     = { onProviderSelected("Casa") },
            badge       = "Popular",
        )
        Spacer(Modifier.height(12.dp))
        ActionCard(
            icon        = Icons.Default.Lock,
            iconColor    = colors.navy,
            title       = "Unchained",
            description = "Collaborative custody for Bitcoin. 2-of-3 multisig with two personal keys and Unchained backup key.",
            onClick     = { onProviderSelected("Unchained") },
        )
        Spacer(Modifier.height(12.dp))
        ActionCard(
            icon        = Icons.Default.Lock,
            iconColor    = colors.navy,
            title       = "Bitkey",
            description = "Recovery without the worry. 2-of-3 multisig with Bitkey hardware device and encrypted server.",
            onClick     = { onProviderSelected("Bitkey") },
        )
    }
}

/**
 * The two creation statuses are independent: each card reacts only to its own status, so one
 * account can be in progress while the other shows a failure.
 */
@Composable
internal fun SpendingTypeContent(
    arkStatus:   AccountCreationStatus,
    wavelengthStatus: AccountCreationStatus,
    onArk:       () -> Unit,
    onArkErrorDismiss: () -> Unit,
    onWavelength:    () -> Unit,
    onWavelengthErrorDismiss: () -> Unit,
    onConnectLightning: () -> Unit,
) {
    // Spending cards are tinted gold, while the other menus in this file tint their icons navy.
    val colors = LocalThaliaColors.current
    AddAccountSheetContent(
        title    = "Bitcoin Spending",
        subtitle = "Instant everyday payments",
    ) {
        // Ark
        ActionCard(
            icon        = ArkStyleChevrons,
            iconColor    = colors.gold,
            title       = "Arkade",
            description = "Instant, low-fee payments — private and off-chain",
            onClick     = onArk,
            enabled     = arkStatus !is AccountCreationStatus.InProgress,
            badge       = SecurityLevel.SHARED_SIG.label(),
            badgeAccent   = SecurityLevel.SHARED_SIG.color(colors),
        )
        // The card above is disabled only while its status is InProgress, which blocks repeated
        // taps during creation. Failed is not InProgress, so after a failure the card becomes
        // tappable again and the banner appears below it. Because this composable holds no state,
        // the banner stays until the caller moves the status away from Failed, which is normally
        // done in response to onArkErrorDismiss.
        if (arkStatus is AccountCreationStatus.Failed) {
            Spacer(Modifier.height(12.dp))
            ErrorBanner(
                message        = "Something went wrong creating the account. Please try again.",
                title          = "Couldn't create account",
                onDismiss  = onArkErrorDismiss,
            )
        }
        Spacer(Modifier.height(12.dp))
        // Wavelength
        ActionCard(
            icon        = ArkStyleChevrons,
            iconColor    = colors.gold,
            title       = "Wavelength",
            description = "Instant, low-fee payments on Lightning Labs' Ark-like wavelength system",
            onClick     = onWavelength,
            enabled     = wavelengthStatus !is AccountCreationStatus.InProgress,
            badge       = SecurityLevel.SHARED_SIG.label(),
            badgeAccent   = SecurityLevel.SHARED_SIG.color(colors),
        )
        // Same rule as the Ark card, but driven by wavelengthStatus and onWavelengthErrorDismiss,
        // so dismissing one banner leaves the other untouched.
        if (wavelengthStatus is AccountCreationStatus.Failed) {
            Spacer(Modifier.height(12.dp))
            ErrorBanner(
                message        = "Something went wrong creating the account. Please try again.",
                title          = "Couldn't create account",
                onDismiss  = onWavelengthErrorDismiss,
            )
        }
        // The Lightning card takes no status and has no enabled argument, so it remains tappable
        // whatever state the other two creations are in.
        Spacer(Modifier.height(12.dp))
        // Lightning
        ActionCard(
            icon        = Icons.Outlined.Bolt,
            iconColor    = colors.gold,
            title       = "Connect Lightning Node",
            description = "Connect your own remote node over LNC for instant payments",
            onClick     = onConnectLightning,
            badge       = SecurityLevel.SINGLE_SIG.label(),
            badgeAccent   = SecurityLevel.SINGLE_SIG.color(colors),
        )
    }
}

/**
 * Shows two banking options; only the bank account card carries a security badge, which is
 * CUSTODIAL.
 */
@Composable
internal fun BankingTypeContent(
    onBankAccount: () -> Unit,
    onBankDepot:   () -> Unit,
) {
    val colors = LocalThaliaColors.current
    AddAccountSheetContent(title = "Banking", subtitle = "Choose the type of banking service") {
        ActionCard(
            icon        = Icons.Default.Savings,
            iconColor    = colors.navy,
            title       = "Bank Account",
            description = "A classic fiat custodial bank account with a regulated FinTech",
            onClick     = onBankAccount,
            badge       = SecurityLevel.CUSTODIAL.label(),
            badgeAccent   = SecurityLevel.CUSTODIAL.color(colors),
        )
        Spacer(Modifier.height(12.dp))
        // The depot card passes no badge, so it appears without a security label, unlike the bank
        // account card above it.
        ActionCard(
            icon        = Icons.AutoMirrored.Filled.ShowChart,
            iconColor    = colors.navy,
            title       = "Bank Depot",
            description = "A bank investment account for securities and funds",
            onClick     = onBankDepot,
        )
    }
}

/**
 * Both bank cards call the same onBankSelected, which takes no argument, so the bank that was
 * tapped is not handed on to the caller.
 */
@Composable
internal fun BankSelectContent(onBankSelected: () -> Unit) {
    val colors = LocalThaliaColors.current
    AddAccountSheetContent(
        title    = "Choose a Bank",
        subtitle = "Select the bank to open an account with",
    ) {
        ActionCard(
            icon        = Icons.Default.AccountBalance,
            iconColor    = colors.navy,
            title       = "Luzerner Kantonalbank",
            description = "The trusted cantonal bank with low fees and BTC friendly offerings",
            onClick     = onBankSelected,
        )
        Spacer(Modifier.height(12.dp))
        ActionCard(
            icon        = Icons.Default.AccountBalance,
            iconColor    = colors.navy,
            title       = "UBS",
            description = "The big hitter among the banks",
            onClick     = onBankSelected,
        )
    }
}

/**
 * A final step with a single button; unlike the other screens it does not read the theme colours,
 * since it has no tinted cards.
 */
@Composable
internal fun BankConnectContent(onAdd: () -> Unit) {
    AddAccountSheetContent(
        title    = "Bank Onboarding",
        subtitle = "Complete the bank's registration process",
    ) {
        PlaceholderBox("Bank onboarding and KYC verification dialog")
        // The wider 24dp gap separates the content area from the action button rather than one
        // option from the next.
        Spacer(Modifier.height(24.dp))
        // The button forwards straight to onAdd, and any adding or navigation that follows is left
        // to the caller.
        ThaliaButton(text = "Add Bank Account", onClick = onAdd)
    }
}
