package com.sybemex.thalia.core.domain

/** Signature scheme of an ownership proof. */
enum class ProofScheme { Bip322, EcdsaCompactSha256, Unknown }
