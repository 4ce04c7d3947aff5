/*
 * Turns the on-chain protobuf enums for account script type, signing setup and signer kind into
 * display labels, icons and icon tints for the UI. Each function is an exhaustive `when`
 * expression over its enum, so a new protobuf constant stops compilation here until it gets a
 * branch. Together they give every enum value a display form, including the unknown constants.
 */
package com.sybemex.thalia.onchain.presentation.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.Usb
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.sybemex.thalia.core.ui.ThaliaColors
import com.sybemex.thalia.protobuf.ScriptType
import com.sybemex.thalia.protobuf.SignType
import com.sybemex.thalia.protobuf.SignerType

// =============================================================================
// Display labels for the on-chain protobuf enums.
// =============================================================================

/** Human-readable account type. */
fun ScriptType.label(): String =
    when (this) {
        ScriptType.SCRIPT_TYPE_P2PKH -> "P2PKH (legacy)"
        ScriptType.SCRIPT_TYPE_P2WPKH_P2SH -> "P2WPKH-P2SH (wrapped segwit)"
        ScriptType.SCRIPT_TYPE_P2WPKH -> "P2WPKH (native segwit)"
        ScriptType.SCRIPT_TYPE_P2TR -> "P2TR (taproot)"
        ScriptType.SCRIPT_TYPE_MULTISIG_P2WSH -> "P2WSH (multisig)"
        // The unknown constant gets a lowercase placeholder, the same text that the SignType and
        // SignerType labels use.
        ScriptType.SCRIPT_TYPE_UNKNOWN -> "unknown"
    }

/** Human-readable signing topology. */
fun SignType.label(): String =
    when (this) {
        SignType.SIGN_TYPE_SINGLE_SOFTWARE -> "Single sig (software)"
        SignType.SIGN_TYPE_SINGLE_HARDWARE -> "Single sig (hardware)"
        SignType.SIGN_TYPE_MULTI_2_OF_2 -> "2-of-2 multisig"
        SignType.SIGN_TYPE_MULTI_2_OF_3 -> "2-of-3 multisig"
        SignType.SIGN_TYPE_MULTI_2_OF_3_WITH_SERVICE -> "2-of-3 multisig (with service)"
        SignType.SIGN_TYPE_UNKNOWN -> "unknown"
    }

/** [SignType] folded to single-sig vs multi-sig, and whether the account
 *  carries a service co-signer. */
fun SignType.securityLabel(): String =
    when (this) {
        // The two single-sig variants share one label, so this coarser label cannot show whether
        // the key lives in software or hardware.
        SignType.SIGN_TYPE_SINGLE_SOFTWARE,
        SignType.SIGN_TYPE_SINGLE_HARDWARE,
        -> "SINGLE-SIG"
        SignType.SIGN_TYPE_MULTI_2_OF_2,
        SignType.SIGN_TYPE_MULTI_2_OF_3,
        -> "MULTI-SIG"
        // The service variant is kept apart from the plain 2-of-3 so the service co-signer stays
        // visible in the coarse label.
        SignType.SIGN_TYPE_MULTI_2_OF_3_WITH_SERVICE -> "MULTI-SIG + SERVICE"
        // Unknown shows a dash here rather than the "unknown" text that label() returns.
        SignType.SIGN_TYPE_UNKNOWN -> "—"
    }

/**
 * Gives the long label for one signer, and icon() and iconTint() give the matching visual for the
 * same constant.
 */
fun SignerType.label(): String =
    when (this) {
        SignerType.SIGNER_TYPE_SOFTWARE -> "Software (this device)"
        SignerType.SIGNER_TYPE_HARDWARE -> "Hardware signer"
        SignerType.SIGNER_TYPE_SERVICE -> "Service co-signer"
        SignerType.SIGNER_TYPE_AIRGAPPED -> "Air-gapped signer"
        SignerType.SIGNER_TYPE_UNKNOWN -> "unknown"
    }

/** Icon for a signer category. */
fun SignerType.icon(): ImageVector =
    when (this) {
        SignerType.SIGNER_TYPE_SOFTWARE -> Icons.Outlined.PhoneAndroid
        SignerType.SIGNER_TYPE_HARDWARE -> Icons.Outlined.Usb
        SignerType.SIGNER_TYPE_SERVICE -> Icons.Outlined.AccountBalance
        SignerType.SIGNER_TYPE_AIRGAPPED -> Icons.Filled.QrCodeScanner
        // Unknown reuses the hardware USB icon, so only its label and its textTertiary tint set it
        // apart from a hardware signer.
        SignerType.SIGNER_TYPE_UNKNOWN -> Icons.Outlined.Usb
    }

/** Tint for a signer icon. Software uses the success hue; the service
 *  co-signer has its own colour. */
fun SignerType.iconTint(colors: ThaliaColors): Color =
    when (this) {
        SignerType.SIGNER_TYPE_SOFTWARE -> colors.success
        SignerType.SIGNER_TYPE_HARDWARE -> colors.linkInk
        SignerType.SIGNER_TYPE_SERVICE -> colors.secService
        // Air-gapped shares linkInk with hardware, so these two differ only by icon and label.
        SignerType.SIGNER_TYPE_AIRGAPPED -> colors.linkInk
        SignerType.SIGNER_TYPE_UNKNOWN -> colors.textTertiary
    }
