/*
 * Maps the protobuf Rail enum one-to-one onto the domain Rail type.
 */
package com.sybemex.thalia.core.data

import com.sybemex.thalia.core.domain.Rail
import com.sybemex.thalia.protobuf.Rail as RailModel

fun RailModel.toDomain(): Rail =
    when (this) {
        RailModel.RAIL_ONCHAIN -> Rail.Onchain
        RailModel.RAIL_ARK_OOR -> Rail.ArkOutOfRound
        RailModel.RAIL_LIGHTNING -> Rail.Lightning
        // The unspecified wire value becomes Rail.Unknown.
        RailModel.RAIL_UNSPECIFIED -> Rail.Unknown
    }
