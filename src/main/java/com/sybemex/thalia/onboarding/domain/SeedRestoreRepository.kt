/*
 * Contract for replacing the seed from a mnemonic, reporting only success or failure.
 */
package com.sybemex.thalia.onboarding.domain

import com.sybemex.thalia.core.result.ThaliaResult

interface SeedRestoreRepository {
    suspend fun replaceSeed(mnemonic: String): ThaliaResult<Unit>
}
