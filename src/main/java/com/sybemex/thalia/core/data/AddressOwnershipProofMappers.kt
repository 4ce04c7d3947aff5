/*
 * Converts protobuf ownership-proof messages into domain values, reusing the rail mapper for the
 * rail field and the scheme mapper below for the scheme field.
 */
package com.sybemex.thalia.core.data

import com.sybemex.thalia.core.domain.AddressOwnershipProof
import com.sybemex.thalia.core.domain.ProofScheme
import com.sybemex.thalia.protobuf.OwnershipProofScheme
import com.sybemex.thalia.protobuf.AddressOwnershipProof as AddressOwnershipProofModel

fun AddressOwnershipProofModel.toDomain(): AddressOwnershipProof =
    AddressOwnershipProof(rail = rail.toDomain(), scheme = scheme.toDomain())

/**
 * Exhaustive over the three shown enum constants, so each protobuf scheme maps to exactly one
 * ProofScheme.
 */
fun OwnershipProofScheme.toDomain(): ProofScheme =
    when (this) {
        OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_BIP322 -> ProofScheme.Bip322
        OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_ECDSA_COMPACT_SHA256 -> ProofScheme.EcdsaCompactSha256
        // The unspecified protobuf value becomes ProofScheme.Unknown rather than failing.
        OwnershipProofScheme.OWNERSHIP_PROOF_SCHEME_UNSPECIFIED -> ProofScheme.Unknown
    }
