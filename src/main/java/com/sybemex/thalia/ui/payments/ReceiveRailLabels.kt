package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.protobuf.Rail
import com.sybemex.thalia.protobuf.ReceiveRailInfo
import com.sybemex.thalia.protobuf.ScriptType
import com.sybemex.thalia.protobuf.UnavailabilityReason

/** The header above the QR, named by rail. */
fun ReceiveRailInfo.headerLabel(): String =
    when (rail) {
        Rail.RAIL_LIGHTNING -> "LIGHTNING INVOICE"
        Rail.RAIL_ARK_OOR -> "ARK ADDRESS"
        // An unresolved rail is shown with the on-chain header.
        Rail.RAIL_ONCHAIN, Rail.RAIL_UNSPECIFIED -> "BITCOIN ADDRESS"
    }

/**
 * The script-type pill beside it — `null` (no pill) when the script type is unknown.
 *
 * Lightning and Ark are keyed by the rail; only the remaining rails fall through to
 * [ReceiveRailInfo.scriptType].
 */
fun ReceiveRailInfo.pillLabel(): String? =
    when (rail) {
        // Lightning and Ark pills are fixed by rail and ignore the script type.
        Rail.RAIL_LIGHTNING -> "BOLT11"
        Rail.RAIL_ARK_OOR -> "ARK"
        else ->
            when (scriptType) {
                ScriptType.SCRIPT_TYPE_P2TR -> "TAPROOT"
                ScriptType.SCRIPT_TYPE_P2WPKH -> "SEGWIT"
                ScriptType.SCRIPT_TYPE_P2WPKH_P2SH -> "SEGWIT (P2SH)"
                ScriptType.SCRIPT_TYPE_MULTISIG_P2WSH -> "MULTI-SIG"
                ScriptType.SCRIPT_TYPE_P2PKH -> "LEGACY"
                // Null means no pill is drawn, rather than a placeholder.
                ScriptType.SCRIPT_TYPE_UNKNOWN -> null
            }
    }

/** The rail-picker chip name. */
fun ReceiveRailInfo.chipLabel(): String =
    when (rail) {
        Rail.RAIL_LIGHTNING -> "Lightning"
        Rail.RAIL_ARK_OOR -> "Offchain"
        // An unresolved rail is named as on-chain here too, matching the header.
        Rail.RAIL_ONCHAIN, Rail.RAIL_UNSPECIFIED -> "On-chain"
    }

/** The unavailable sub-label, in user-facing wording rather than the raw reason. */
fun UnavailabilityReason.message(): String =
    when (this) {
        UnavailabilityReason.UNAVAILABILITY_REASON_NOT_CONFIGURED -> "This account doesn't offer that."
        UnavailabilityReason.UNAVAILABILITY_REASON_SYNCING -> "This account is still syncing."
        UnavailabilityReason.UNAVAILABILITY_REASON_OPERATOR_UNREACHABLE ->
            "Can't reach the service for this account right now."
        // An unspecified reason yields empty text rather than a generic message.
        UnavailabilityReason.UNAVAILABILITY_REASON_UNSPECIFIED -> ""
    }
