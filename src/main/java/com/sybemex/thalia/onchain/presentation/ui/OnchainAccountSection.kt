/*
 * Builds the onchain wallet part of an account screen as two cards, one for wallet identity and
 * one for cosigners. OnchainAccountSection takes its values from the account's onchain details and
 * backend account, turns them into label strings for the shared InfoRow and ThaliaCard
 * composables, and passes each signer to CosignerRow. KeypathRow and the two private formatters
 * turn raw values into display text. An em dash stands in wherever a value is missing or empty.
 */
package com.sybemex.thalia.onchain.presentation.ui

import androidx.compose.foundation.background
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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaPadding
import com.sybemex.thalia.core.ui.composables.InfoRow
import com.sybemex.thalia.core.ui.composables.Pill
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.GroupLabel
import com.sybemex.thalia.core.ui.composables.StackedInfoRow
import com.sybemex.thalia.core.ui.composables.StackedInfoRowStyle
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.util.toHex
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.protobuf.SigningDeviceType
import com.sybemex.thalia.signers.presentation.stringsConfig

/**
 * Renders nothing if the account has no onchain details or no backend account.
 */
@Composable
fun OnchainAccountSection(account: Account) {
    val details = account.onchainDetails ?: return
    val backend = account.backendAccount ?: return
    val colors = LocalThaliaColors.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(8.dp))
        GroupLabel("WALLET IDENTITY")
        Spacer(Modifier.height(8.dp))

        ThaliaCard {
            InfoRow("Account #", backend.number.toString())
            RowDivider()
            InfoRow("Script type", backend.scriptType.label())
            RowDivider()
            InfoRow("Sign type", backend.signType.label())
            RowDivider()
            // A present quorum with threshold 2 and signerCount 3 reads "2 of 3", and a null
            // quorum shows an em dash. The security pill next to it comes only from the backend
            // sign type, so it appears even when the quorum is null.
            val threshold = account.multisigQuorum?.let { "${it.threshold} of ${it.signerCount}" } ?: "—"
            InfoRow(
                label = "Threshold",
                value = threshold,
                trailing = {
                    Pill(
                        text = "● " + backend.signType.securityLabel(),
                        background = colors.success.copy(alpha = 0.15f),
                        foreground = colors.success,
                    )
                },
            )
            RowDivider()
            // The checksum row and its divider are added or left out together. When the checksum
            // is empty, the row before it is followed directly by the keypath row with only one
            // divider between them.
            if (details.descriptorChecksum.isNotEmpty()) {
                InfoRow("Policy checksum", details.descriptorChecksum)
                RowDivider()
            }
            // takeIf turns an empty keypath into null, so the elvis operator shows an em dash
            // instead of a blank monospace value.
            KeypathRow(details.accountKeypath.takeIf { it.isNotEmpty() } ?: "—")
        }

        Spacer(Modifier.height(20.dp))
        GroupLabel("COSIGNERS")
        Spacer(Modifier.height(8.dp))

        ThaliaCard {
            // Signers are drawn in list order. The zero-based index sets both the visible signer
            // number and where dividers go. An empty signer list leaves the card with no rows.
            backend.signers.forEachIndexed { index, signer ->
                CosignerRow(
                    index = index,
                    signerType = signer.type,
                    deviceType = signer.deviceType,
                    fingerprintHex = toFingerprintHex(signer.rootFingerprint.toByteArray()),
                    xpub = signer.xpub.ifEmpty { "—" },
                )
                // Dividers go only between rows. With three signers, a divider follows indexes 0
                // and 1 but not 2, so the card never ends on a divider.
                if (index < backend.signers.size - 1) RowDivider()
            }
        }

        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Shows the account keypath as a stacked row with a monospace value.
 */
@Composable
private fun KeypathRow(keypath: String) {
    // The keypath uses the stacked layout with a monospace value and has copying turned off.
    StackedInfoRow(
        label = "Account keypath",
        value = keypath,
        style =
            StackedInfoRowStyle(
                monospace = true,
                copyable = false,
            ),
        contentPadding = ThaliaPadding.Default,
    )
}

/**
 * Draws one cosigner as a circular icon, a title line with a fingerprint line under it, and a pill
 * holding the shortened xpub.
 */
@Composable
private fun CosignerRow(
    index: Int,
    signerType: SignerType,
    deviceType: SigningDeviceType,
    fingerprintHex: String,
    xpub: String,
) {
    val colors = LocalThaliaColors.current
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(colors.navySoft),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = signerType.icon(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = signerType.iconTint(colors),
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width that the icon, spacers and pill do not
        // use, so the pill stays at the row's end.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Known hardware devices are titled by their device name, everything else by signer type.
            val titleSuffix =
                if (signerType == SignerType.SIGNER_TYPE_HARDWARE &&
                    deviceType != SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN
                ) {
                    // The hardware device name is used only when the device type is known.
                    // Otherwise the title falls back to the signer type label.
                    deviceType.stringsConfig().displayName
                } else {
                    signerType.label()
                }
            // The number shown is index + 1, so the first signer reads "Signer 1".
            Text(
                text = "Signer ${index + 1} — $titleSuffix",
                color = colors.textPrimary,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = "Fingerprint: $fingerprintHex",
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            )
        }
        Spacer(Modifier.width(8.dp))
        Pill(
            text = xpubShort(xpub),
            background = colors.surface2,
            foreground = colors.textSecondary,
        )
    }
}

/**
 * The em dash check covers the placeholder that the caller puts in for an empty xpub, so the
 * placeholder passes through unchanged.
 */
private fun xpubShort(xpub: String): String {
    if (xpub.isEmpty() || xpub == "—") return "—"
    // A 20-character xpub becomes its first 8 characters, "…", and its last 8 characters, 17
    // characters in all. An xpub of 18 characters or fewer is shown in full, since shortening it
    // would not save much.
    return if (xpub.length > 18) xpub.take(8) + "…" + xpub.takeLast(8) else xpub
}

/**
 * An empty root fingerprint shows an em dash. Any other byte array is passed to toHex, which sets
 * the text format.
 */
private fun toFingerprintHex(bytes: ByteArray): String = if (bytes.isEmpty()) "—" else bytes.toHex()
