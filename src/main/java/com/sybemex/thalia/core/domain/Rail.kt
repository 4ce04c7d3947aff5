package com.sybemex.thalia.core.domain

/** Payment rail of a proof or transaction. */
enum class Rail { Onchain, ArkOutOfRound, Lightning, Unknown }
