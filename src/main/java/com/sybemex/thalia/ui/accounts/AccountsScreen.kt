/*
 * Renders the accounts overview from the view model's UI state. While loading it delegates to
 * AccountsLoadingContent. Once loaded, it splits the accounts by type into a bitcoin list and a
 * bank list and hands them, with the portfolio totals, to AccountsContent. AccountsContent fills
 * the hero, bitcoin and banking slots of AccountsScaffold. Each account is turned into a
 * HotWalletRow and drawn by HotWalletCard, and an empty list gets an onboarding card instead.
 * Whether balances are shown or masked is read from LocalBalanceFormatter at composition time, so
 * it is applied where the text is built, not in the view model.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.accounts.domain.models.AccountType
import com.sybemex.thalia.accounts.domain.models.SyncState
import com.sybemex.thalia.chainsync.domain.models.ChainSyncState
import com.sybemex.thalia.chainsync.presentation.ui.composables.ChainSyncBar
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.MeanderCardCorner
import com.sybemex.thalia.core.ui.composables.Pill
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaCardInset
import com.sybemex.thalia.core.util.currencySymbol
import com.sybemex.thalia.core.util.formatBalance
import com.sybemex.thalia.ui.components.AccountDisc
import com.sybemex.thalia.ui.components.OnchainSingleKeyDisc
import com.sybemex.thalia.ui.components.PortfolioFlushLeft
import com.sybemex.thalia.ui.components.subtitle
import com.sybemex.thalia.viewmodel.AccountsUiState
import com.sybemex.thalia.viewmodel.AccountsViewModel

import java.util.Locale

@Composable
fun AccountsScreen(
    viewModel: AccountsViewModel,
    onAccountClick: (String) -> Unit,
    onAddBitcoin: () -> Unit = {},
    onAddBanking: () -> Unit = {},
) {
    // collectAsState recomposes this screen on each new uiState value, so switching from Loading
    // to Loaded swaps the whole content.
    when (val state = viewModel.uiState.collectAsState().value) {
        // hasWallet counts every account, but the two lists keep only BITCOIN and BANK types, so
        // an account of any other type would hide the welcome hero while appearing in neither
        // section.
        AccountsUiState.Loading -> AccountsLoadingContent(onAddBitcoin, onAddBanking)
        is AccountsUiState.Loaded -> AccountsContent(
            hasWallet = state.accounts.isNotEmpty(),
            bitcoinAccounts = state.accounts.filter { it.type == AccountType.BITCOIN },
            bankAccounts = state.accounts.filter { it.type == AccountType.BANK },
            chainSync = state.chainSync,
            portfolioBtcTotal = state.portfolioBtcTotal,
            portfolioFiatTotal = state.portfolioFiatTotal,
            displayFiatCurrency = state.displayFiatCurrency,
            onAccountClick = onAccountClick,
            onAddBitcoin = onAddBitcoin,
            onAddBanking = onAddBanking,
        )
    }
}

// BTC-denominated accounts use the current balance formatter; others show the amount with its currency code.
@Composable
private fun Account.toRow(): HotWalletRow {
    // The formatter is a composition local, so reading it here ties this row to the current
    // visibility and unit settings.
    val balanceFormatter = LocalBalanceFormatter.current
    // Locale.ROOT keeps the case mapping independent of the device language, so a code such as
    // "btc" reliably becomes "BTC". Because the check is endsWith, a code like "tbtc" also takes
    // the formatter branch.
    val upper = currency.uppercase(Locale.ROOT)

    val btc = if (upper.endsWith("BTC")) {
        // Only the non-BTC branch tests visible itself. The BTC branch shows whatever format
        // returns.
        val formatted = balanceFormatter.format(balance)
        // When the unit is empty the text is just the number, with no trailing space.
        if (balanceFormatter.unit.isNotEmpty()) "$formatted ${balanceFormatter.unit}" else formatted
    } else if (!balanceFormatter.visible) {
        "••••••"
    } else {
        "${formatBalance(balance, currency)} $currency"
    }

    // lastUsed is empty and fiatBalance is a fixed dash. HotWalletCard drops empty subtitle parts,
    // so no dangling separator appears.
    return HotWalletRow(
        title        = name,
        addressShort = subtitle(),
        lastUsed     = "",
        btcBalance   = btc,
        fiatBalance  = "—",
        syncState    = syncState,
    )
}

/**
 * Takes already-split lists and totals rather than the view model, so it can be composed with any
 * state. The defaults cover an unknown sync state and zero totals.
 */
@Composable
fun AccountsContent(
    hasWallet: Boolean,
    bitcoinAccounts: List<Account>,
    bankAccounts: List<Account>,
    chainSync: ChainSyncState = ChainSyncState.Unknown,
    portfolioBtcTotal: Double = 0.0,
    portfolioFiatTotal: Double = 0.0,
    displayFiatCurrency: String = "USD",
    onAccountClick: (String) -> Unit,
    onAddBitcoin: () -> Unit = {},
    onAddBanking: () -> Unit = {},
) {
    // This is read once here so the hero lambda below uses the same visibility and unit as the
    // rows.
    val balanceFormatter = LocalBalanceFormatter.current
    AccountsScaffold(
        onAddBitcoin = onAddBitcoin,
        onAddBanking = onAddBanking,
        bitcoinSection = {
            if (bitcoinAccounts.isNotEmpty()) {
                // key(account.id) ties each card's composition state to its account id rather than
                // its position, so reordering or removing an account doesn't move state onto a
                // neighbour. The spacer sits outside the key and goes only between cards: with 3
                // accounts, indices 0 and 1 add a gap and index 2 does not, giving 2 spacers.
                bitcoinAccounts.forEachIndexed { i, account ->
                    key(account.id) {
                        HotWalletCard(
                            account = account,
                            row     = account.toRow(),
                            onClick = { onAccountClick(account.id) },
                        )
                    }
                    if (i < bitcoinAccounts.size - 1) Spacer(Modifier.height(8.dp))
                }
            } else {
                BitcoinOnboardingCard(onAddBitcoin)
            }
        },
        bankingSection = {
            if (bankAccounts.isNotEmpty()) {
                // This works like the bitcoin section: keyed cards with 8dp gaps, and an
                // onboarding card when there are no bank accounts.
                bankAccounts.forEachIndexed { i, account ->
                    key(account.id) {
                        HotWalletCard(
                            account = account,
                            row     = account.toRow(),
                            onClick = { onAccountClick(account.id) },
                        )
                    }
                    if (i < bankAccounts.size - 1) Spacer(Modifier.height(8.dp))
                }
            } else {
                BankingOnboardingCard(onAddBanking)
            }
        },
        hero = {
            ChainSyncBar(state = chainSync, modifier = Modifier.padding(bottom = 12.dp))

            if (hasWallet) {
                // The fiat total is formatted with its symbol, the symbol is stripped and the ISO
                // code is appended. If formatBalance gave "€1,234.50" and currencySymbol gave "€",
                // the hero would read "1,234.50 EUR". removePrefix changes nothing when the symbol
                // is not at the start.
                val heroPrimary = if (balanceFormatter.visible)
                    formatBalance(portfolioFiatTotal, displayFiatCurrency)
                        .removePrefix(currencySymbol(displayFiatCurrency))
                        .let { "$it $displayFiatCurrency" }
                else "••••••"
                // Unlike toRow, this appends the unit without checking whether it is empty.
                val heroSecondary = if (balanceFormatter.visible)
                    "${balanceFormatter.format(portfolioBtcTotal)} ${balanceFormatter.unit}"
                else "••••••"
                // Both delta texts are a fixed dash, whatever the totals are.
                PortfolioFlushLeft(
                    primaryValue     = heroPrimary,
                    secondaryValue   = heroSecondary,
                    upDeltaText = "—",
                    downDeltaText   = "—",
                )
            } else {
                // This branch is reached only when the loaded state holds no accounts at all.
                WelcomeHero()
            }
        },
    )
}

// Welcome block shown while the user has no accounts yet.
@Composable
private fun WelcomeHero() {
    val c = LocalThaliaColors.current
    Column(Modifier.fillMaxWidth()) {
        Text(
            "Welcome.",
            style = MaterialTheme.typography.headlineLarge.copy(fontSize = 32.sp),
            color = c.textPrimary,
        )
        Text(
            "Let's open your first\naccount.",
            style = MaterialTheme.typography.headlineLarge.copy(
                fontSize = 32.sp,
                fontStyle = FontStyle.Italic,
            ),
            color = c.textSecondary,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            "Thalia holds your bitcoin and your bank in one place — self-custody when you want it, banking when you need it.",
            style = MaterialTheme.typography.bodyLarge,
            color = c.textSecondary,
        )
    }
}

@Composable
private fun BitcoinOnboardingCard(onClick: () -> Unit) {
    val c = LocalThaliaColors.current
    // clip comes before background and clickable, so the fill and the press ripple both follow
    // cardShape. The border is drawn with the same shape on top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(c.surface1)
            .border(1.dp, c.gold.copy(alpha = 0.45f), cardShape)
            .clickable { onClick() },
    ) {
        // Box stacks its children in order, so this corner ornament is painted first and the
        // column's content lies over it.
        MeanderCardCorner(Modifier.align(Alignment.TopStart))
        Column(Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OnchainSingleKeyDisc()
                Spacer(Modifier.width(14.dp))
                // weight(1f) takes all the width the disc and arrow leave, which pushes the arrow
                // to the right edge.
                Column(Modifier.weight(1f)) {
                    Text(
                        "Start with a Hot Wallet",
                        style = SerifTitleStyle(18.sp),
                        color = c.textPrimary,
                    )
                    Text(
                        "Keys on this device · ready in a minute",
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                        color = c.textSecondary,
                    )
                }
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint     = c.textTertiary,
                )
            }
            // This is a 1dp full-width divider between the main call to action and the
            // alternatives row.
            Box(Modifier.fillMaxWidth().height(1.dp).background(c.surface3))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The alternatives in this footer are plain Text with no click handlers of their
                // own, so a tap anywhere on the card, footer included, calls the same onClick.
                Text(
                    "OR",
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp),
                    color = c.textTertiary,
                )
                Spacer(Modifier.width(10.dp))
                FooterAlt("Cold wallet")
                // The semicolons keep spacer, dot and spacer on one line. Each label is separated
                // by 10dp, a dot, then 10dp.
                Spacer(Modifier.width(10.dp)); FooterDot(); Spacer(Modifier.width(10.dp))
                FooterAlt("Multi-sig")
                Spacer(Modifier.width(10.dp)); FooterDot(); Spacer(Modifier.width(10.dp))
                FooterAlt("Restore")
            }
        }
    }
}

@Composable
private fun FooterAlt(label: String) {
    val c = LocalThaliaColors.current
    // Alternatives use navy SemiBold so they read as links next to the tertiary "OR" and dots.
    Text(
        label,
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
        color = c.navy,
    )
}

@Composable
private fun FooterDot() {
    val c = LocalThaliaColors.current
    // The separator dot shares FooterAlt's 13sp size so the baselines line up.
    Text("·", style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp), color = c.textTertiary)
}

@Composable
private fun BankingOnboardingCard(onClick: () -> Unit) {
    val c = LocalThaliaColors.current
    // The banking onboarding builds on the generic OnboardingCard, while the bitcoin one has its
    // own layout.
    OnboardingCard(
        circleColor = c.secCustodial,
        icon        = Icons.Outlined.AccountBalance,
        title       = "Connect a Bank Account",
        description = "Link your IBAN for a unified view of all your finances.",
        onClick     = onClick,
    )
}

@Composable
private fun OnboardingCard(
    circleColor: Color,
    icon: ImageVector,
    title: String,
    description: String,
    onClick: () -> Unit,
) {
    val c = LocalThaliaColors.current
    // The tap handler is passed to ThaliaCard through its modifier. Inset Full is chosen here,
    // while HotWalletCard uses ThaliaCard's default.
    ThaliaCard(modifier = Modifier.clickable { onClick() }, inset = ThaliaCardInset.Full) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // This is a solid 44dp circle with a 22dp icon, tinted with the caller's circleColor.
            CircleIcon(
                icon        = icon,
                color = circleColor,
                size        = 44.dp,
                iconSize    = 22.dp,
                style       = CircleIconStyle.Solid,
            )
            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold), color = c.textPrimary)
                Text(description, style = MaterialTheme.typography.bodyMedium, color = c.textSecondary)
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, modifier = Modifier.size(20.dp), tint = c.textTertiary)
        }
    }
}

@Composable
private fun HotWalletCard(account: Account, row: HotWalletRow, onClick: () -> Unit) {
    val c = LocalThaliaColors.current
    // A fixed 68dp row height keeps every account card the same size whether or not a sync pill is
    // shown.
    ThaliaCard(modifier = Modifier.clickable { onClick() }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AccountDisc(account = account)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    row.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
                    color = c.textPrimary,
                )
                // Empty parts are dropped before joining, so the " · " separator appears only when
                // both the short address and last-used text are present. Rows from toRow show the
                // subtitle alone.
                Text(
                    listOf(row.addressShort, row.lastUsed)
                        .filter { it.isNotEmpty() }
                        .joinToString(" · "),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                    color = c.textTertiary,
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // Synced adds nothing. Syncing and Error each add a pill followed by a 2dp gap
                // above the balance.
                when (row.syncState) {
                    is SyncState.Synced -> Unit
                    is SyncState.Syncing -> {
                        Pill("Syncing", background = c.surface2, foreground = c.textTertiary)
                        Spacer(Modifier.height(2.dp))
                    }
                    is SyncState.Error -> {
                        Pill("Offline", background = c.error.copy(alpha = 0.15f), foreground = c.error)
                        Spacer(Modifier.height(2.dp))
                    }
                }
                // The balance is drawn in primary colour only when synced and dimmed to tertiary
                // in every other state.
                Text(
                    row.btcBalance,
                    style = SerifTitleStyle(14.sp),
                    color = if (row.syncState is SyncState.Synced) c.textPrimary else c.textTertiary,
                )
                Text(row.fiatBalance, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp), color = c.textTertiary)
            }
        }
    }
}
