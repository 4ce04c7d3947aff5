@file:JvmName("ReceiveUiStateKt")

package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.accounts.domain.models.Account
import com.sybemex.thalia.protobuf.Rail

/**
 * Keeps [requested] only when the account offers it; otherwise falls back to
 * [Rail.RAIL_UNSPECIFIED] rather than assuming a rail.
 */
internal fun resolveRail(
    account: Account?,
    requested: Rail?,
): Rail {
    val offered = account?.receiveRails.orEmpty().map { it.rail }
    // A null account offers nothing, so any requested rail becomes RAIL_UNSPECIFIED. selectedRail
    // then falls back to the first offered rail.
    return if (requested != null && requested in offered) requested else Rail.RAIL_UNSPECIFIED
}
