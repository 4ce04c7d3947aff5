/*
 * Builds the receive screen in Compose. ReceiveScreen holds the clipboard and share services and
 * the sign-message flag, wraps them into callbacks for the stateless ReceiveContent, and then
 * composes the sign-message and address-label sheets on top. ReceiveContent stacks the wallet
 * pill, the optional rail toggle, the amount row, the QR card and the action links, and it keeps
 * only one piece of local state: whether the account-picker sheet is open. Every other change on
 * screen comes from a new ReceiveUiState that the caller builds after one of the callbacks fires.
 * ReceiveQrCard works out which text to show under the QR: a rail's unavailable reason, an amount
 * prompt, the address, a loading marker, or an error.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.addressnotes.presentation.ui.AddressLabelSheet
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.AmountRequestField
import com.sybemex.thalia.core.ui.composables.CircleIcon
import com.sybemex.thalia.core.ui.composables.CircleIconStyle
import com.sybemex.thalia.core.ui.composables.ThaliaFilterChip
import com.sybemex.thalia.core.ui.composables.Pill
import com.sybemex.thalia.core.ui.composables.QrPlate
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.platform.rememberClipboardService
import com.sybemex.thalia.platform.rememberShareService
import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.ReceiveRailInfo
import com.sybemex.thalia.signers.presentation.ui.SignMessageSheet
import com.sybemex.thalia.ui.components.AccountRow

/**
 * Receive screen. Wires the platform clipboard and share services and the sign-message and
 * address-label sheets around the stateless [ReceiveContent].
 */
@Composable
fun ReceiveScreen(
    uiState: ReceiveUiState,
    onSelectAccount: (Account) -> Unit,
    onSelectRail: (Rail) -> Unit,
    onGenerateNewAddress: () -> Unit,
    onStartAddressLabeling: () -> Unit,
    onSaveAddressLabel: (accountId: String, address: String, label: String) -> Unit,
    onDismissAddressLabel: () -> Unit,
    onBack: () -> Unit,
    onRequestAmount: (accountId: String?, rail: Rail?) -> Unit,
) {
    val clipboard = rememberClipboardService()
    val shareService = rememberShareService()
    // Kept local instead of in uiState, so the open or closed state of the sign-message sheet is
    // lost if ReceiveScreen leaves composition.
    var showSignMessage by remember { mutableStateOf(false) }

    // These lambdas are rebuilt on each recomposition, so they act on the current uiState. Copy
    // puts only the address on the clipboard. Share sends qrPayload when there is one and falls
    // back to the address. Each does nothing when its value is null. The amount request passes the
    // account id and rail through, and either may be null.
    ReceiveContent(
        uiState = uiState,
        onRailSelected = onSelectRail,
        onAccountSelected = onSelectAccount,
        onCopyAddress = { uiState.address?.let(clipboard::copyText) },
        onShareAddress = { (uiState.qrPayload ?: uiState.address)?.let(shareService::shareText) },
        onGenerateNewAddress = onGenerateNewAddress,
        onStartAddressLabeling = onStartAddressLabeling,
        onSignMessage = { showSignMessage = true },
        onBack = onBack,
        onRequestAmount = { onRequestAmount(uiState.selectedAccount?.id, uiState.rail) },
    )

    // The sheet is composed only while the flag is set and both an account id and an address
    // exist. Its dismiss callback clears the flag.
    val accountId = uiState.selectedAccount?.id
    val address = uiState.address
    if (showSignMessage && accountId != null && address != null) {
        SignMessageSheet(accountCode = accountId, defaultAddress = address) { showSignMessage = false }
    }
    // The label sheet is driven entirely by uiState.labelSheet. Save uses the sheet's own
    // accountCode and address rather than the current selection, so the label goes to the address
    // that was open when labelling started.
    uiState.labelSheet?.let { sheet ->
        AddressLabelSheet(
            state = sheet,
            onDismiss = onDismissAddressLabel,
            onSave = { label -> onSaveAddressLabel(sheet.accountCode, sheet.address, label) },
        )
    }
}

/**
 * Needed because ModalBottomSheet and rememberModalBottomSheetState are experimental Material 3
 * APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReceiveContent(
    uiState: ReceiveUiState,
    onRailSelected: (Rail) -> Unit,
    onAccountSelected: (Account) -> Unit,
    onCopyAddress: () -> Unit,
    onShareAddress: () -> Unit,
    onGenerateNewAddress: () -> Unit,
    onStartAddressLabeling: () -> Unit,
    onSignMessage: () -> Unit,
    onBack: () -> Unit,
    onRequestAmount: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // The only state ReceiveContent owns. Selecting an account still goes through
    // onAccountSelected, so the pill changes only when the caller updates uiState.
    var showAccountPicker by remember { mutableStateOf(false) }
    val account = uiState.selectedAccount
    val gapLimitReached = uiState.gapLimitReached
    ThaliaScreen(title = "Receive", onBack = onBack) {
        WalletSelectorPill(
            account = account,
            availableAccounts = uiState.availableAccounts,
            onClick = { showAccountPicker = true },
        )
        // The rail toggle and its 12dp gap are left out together, so hiding the picker does not
        // leave an extra space above the amount row.
        if (uiState.showRailPicker) {
            Spacer(Modifier.height(12.dp))
            RailToggle(
                rails = uiState.availableRails,
                selected = uiState.selectedRail,
                onRailSelected = onRailSelected,
            )
        }

        Spacer(Modifier.height(16.dp))

        // The row branches on requestedAmountSat > 0. For example, 25000 shows the grouped figure
        // followed by "sats requested" with an "Edit" action. Zero, or any non-positive value,
        // shows "Any amount accepted" with "Request".
        Box(modifier = Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart) {
            // Requested amount row; its action opens the amount entry.
            AmountRequestField(
                valueText =
                    if (uiState.requestedAmountSat > 0) {
                        "${formatSatsGrouped(uiState.requestedAmountSat)} sats requested"
                    } else {
                        "Any amount accepted"
                    },
                onClick = onRequestAmount,
                actionLabel = if (uiState.requestedAmountSat > 0) "Edit" else "Request",
            )
        }

        Spacer(Modifier.height(16.dp))

        ReceiveQrCard(
            uiState = uiState,
            onCopyAddress = onCopyAddress,
            onShareAddress = onShareAddress,
        )

        Spacer(Modifier.height(20.dp))

        // Disabled without a selected account or once the gap limit is reached.
        if (uiState.canGenerateNewAddress) {
            // When canGenerateNewAddress is false the link is not drawn at all. Otherwise it is
            // drawn but only enabled when an account is selected and the gap limit has not been
            // reached.
            ReceiveActionLink(
                label = "Generate new address",
                enabled = account != null && !gapLimitReached,
                onClick = onGenerateNewAddress,
            )
        }
        // This spacer is always present, even when the generate link is hidden.
        Spacer(Modifier.height(4.dp))
        // The label link follows the same pattern: it is hidden unless canLabelAddress is true,
        // and it stays disabled until there is both an account and an address to attach the label
        // to.
        if (uiState.canLabelAddress) {
            ReceiveActionLink(
                label = "Label this address",
                enabled = account != null && uiState.address != null,
                onClick = onStartAddressLabeling,
            )
            Spacer(Modifier.height(4.dp))
        }
        // Sign message is always shown. Its enabled rule matches the condition ReceiveScreen
        // checks before opening SignMessageSheet.
        ReceiveActionLink(
            label = "Sign message",
            enabled = account != null && uiState.address != null,
            onClick = onSignMessage,
        )

        // The warning appears only when generation is offered, so it never explains a link that is
        // hidden.
        if (uiState.gapLimitReached && uiState.canGenerateNewAddress) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = "You've reached this account's address gap limit. Use one of the addresses you've already generated before creating more.",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }
    }

    // Composed outside ThaliaScreen so the sheet overlays the whole screen. skipPartiallyExpanded
    // opens it fully at once. Dismissing by the scrim or a swipe clears the flag without selecting
    // anything.
    if (showAccountPicker) {
        val pickerSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { showAccountPicker = false },
            sheetState = pickerSheetState,
            shape = sheetShape,
            containerColor = colors.surface1,
            scrimColor = colors.canvas.copy(alpha = 0.6f),
        ) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Receive to",
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.headlineMedium,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "Choose which account to receive Bitcoin into",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(20.dp))
                // Picking an account selects it and closes the sheet.
                uiState.availableAccounts.forEach { acc ->
                    AccountRow(
                        acc,
                        onClick = {
                            onAccountSelected(acc)
                            showAccountPicker = false
                        },
                    )
                }
            }
        }
    }
}

/**
 * Rail tabs built from the shared `ThaliaFilterChip`.
 */
@Composable
private fun RailToggle(
    rails: List<ReceiveRailInfo>,
    selected: ReceiveRailInfo,
    onRailSelected: (Rail) -> Unit,
) {
    // One chip per rail, in list order. A chip is highlighted only when its whole ReceiveRailInfo
    // equals selected, so if selected is not in rails, no chip is highlighted. A click reports
    // only info.rail, and the caller then supplies the matching info in the next uiState.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        rails.forEach { info ->
            ThaliaFilterChip(
                label = info.chipLabel(),
                selected = info == selected,
                onClick = { onRailSelected(info.rail) },
            )
        }
    }
}

/**
 * clip comes before clickable so the press ripple stays inside the rounded corners. padding comes
 * after it so the padded area is also part of the tap target. When disabled, clicks are ignored
 * and the text uses the tertiary colour.
 */
@Composable
private fun ReceiveActionLink(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = label,
            modifier =
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(enabled = enabled, onClick = onClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (enabled) colors.linkInk else colors.textTertiary,
            style =
                MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                ),
        )
    }
}

/**
 * The pill is tappable only when there is more than one account to choose from. With zero or one
 * account, taps do nothing and the chevron is hidden. A null account shows "Select account".
 */
@Composable
private fun WalletSelectorPill(
    account: Account?,
    availableAccounts: List<Account>,
    onClick: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The modifier order matters: clip and background shape the fill, the border is drawn on
        // the same 20dp radius, and clickable comes before padding so the whole pill responds to
        // touch.
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, RoundedCornerShape(20.dp))
                    .clickable(enabled = availableAccounts.size > 1, onClick = onClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Bolt glyph in a solid circle in the single-sig accent colour.
            CircleIcon(
                icon = Icons.Outlined.Bolt,
                color = colors.secSinglesig,
                size = 18.dp,
                iconSize = 11.dp,
                iconTint = colors.primaryButtonInk,
                style = CircleIconStyle.Solid,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = account?.name ?: "Select account",
                color = colors.textPrimary,
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
            )
            // Uses the same size > 1 test as the clickable modifier, so the chevron appears
            // exactly when tapping opens the picker.
            if (availableAccounts.size > 1) {
                Spacer(Modifier.width(6.dp))
                // Chevron hinting that the pill opens the account picker.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = colors.textTertiary,
                )
            }
        }
    }
}

/**
 * The ColumnScope receiver lets this be called directly inside ThaliaScreen's content. It also
 * gives the QR box access to align(CenterHorizontally).
 */
@Composable
private fun ColumnScope.ReceiveQrCard(
    uiState: ReceiveUiState,
    onCopyAddress: () -> Unit,
    onShareAddress: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    val address = uiState.address
    val addressError = uiState.addressError
    ThaliaCard(
        modifier =
            Modifier
                .padding(horizontal = 20.dp),
    ) {
        Box(
            modifier = Modifier.padding(top = 20.dp, bottom = 12.dp).align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart,
        ) {
            // The QR encodes qrPayload while the text below shows address, so the two can differ.
            // Share sends the payload when it exists.
            QrPlate(
                payload = uiState.qrPayload,
                contentDescription = "Receive QR",
                overlay = { ReceiveLogoWell() },
            )
        }

        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the header take all remaining width, which pushes the optional
                // pill to the right end of the row.
                Text(
                    text = uiState.selectedRail.headerLabel(),
                    modifier = Modifier.weight(1f),
                    color = colors.textTertiary,
                    style =
                        MaterialTheme.typography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.06.em,
                        ),
                )
                // The pill is shown only when the rail provides a label for it.
                uiState.selectedRail.pillLabel()?.let { Pill(text = it) }
            }

            Spacer(Modifier.height(6.dp))

            // An unavailable rail shows its reason; an invoice that needs an amount asks for one;
            // otherwise the address, "Loading…" while it is missing, or the error.
            val unavailableReason = uiState.selectedRail.unavailable?.reason
            // An unavailable reason takes precedence over the invoice amount prompt. While either
            // is shown, the address and any address error are hidden.
            val guidance =
                when {
                    unavailableReason != null -> unavailableReason.message()
                    uiState.invoiceAmountRequired ->
                        "A Lightning invoice needs a fixed amount — use the amount row above to request one."
                    else -> null
                }
            if (guidance != null) {
                Text(
                    text = guidance,
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                )
            } else {
                // An error wins over the address and is drawn in the error colour. With no error
                // and no address yet, "Loading…" is shown.
                Text(
                    text =
                        if (addressError == null) {
                            address ?: "Loading…"
                        } else {
                            addressError
                        },
                    modifier = Modifier.testId("receive_address"),
                    color = if (addressError != null) colors.error else colors.textPrimary,
                    style =
                        MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 13.sp,
                            fontFamily = FontFamily.Monospace,
                        ),
                )
            }

            // The LABEL block, with its heading and spacing, is left out entirely for an empty
            // note.
            if (uiState.addressNote.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = "LABEL",
                    color = colors.textTertiary,
                    style =
                        MaterialTheme.typography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.06.em,
                        ),
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = uiState.addressNote,
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                )
            }

            Spacer(Modifier.height(16.dp))
        }

        // Hairline above the Copy/Share footer.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(colors.surface3))

        // Each action has weight 1f, so the two split the width left after the 1dp divider
        // equally. Both are disabled whenever address is null, even if a qrPayload exists.
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FooterAction(
                icon = Icons.Default.ContentCopy,
                label = "Copy",
                onClick = onCopyAddress,
                modifier = Modifier.weight(1f).fillMaxWidth().height(48.dp),
                enabled = address != null,
            )
            // Vertical hairline between the two actions.
            Box(modifier = Modifier.width(1.dp).height(48.dp).background(colors.surface3))
            FooterAction(
                icon = Icons.Default.Share,
                label = "Share",
                onClick = onShareAddress,
                modifier = Modifier.weight(1f).fillMaxWidth().height(48.dp),
                enabled = address != null,
            )
        }
    }
}

/**
 * clickable sits on the whole row, so the icon, the gap and the label form one tap target. The
 * icon and text share one tint, which also signals the disabled state.
 */
@Composable
private fun FooterAction(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = LocalThaliaColors.current
    val tint = if (enabled) colors.linkInk else colors.textTertiary
    Row(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = tint,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = label,
            color = tint,
            style =
                MaterialTheme.typography.titleMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
        )
    }
}

/**
 * Mark at the QR centre: a 44dp white ring around a 36dp navy disc with a gold Θ.
 */
@Composable
private fun ReceiveLogoWell() {
    // clip comes before background in both boxes, so each square fill is drawn as a circle. The
    // 44dp white disc around the 36dp one leaves a white ring (44 − 36) / 2 = 4dp wide on each
    // side.
    val colors = LocalThaliaColors.current
    Box(
        modifier = Modifier.size(44.dp).clip(CircleShape).background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier =
                Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(colors.navy),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "Θ",
                color = colors.gold,
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 22.sp),
            )
        }
    }
}
