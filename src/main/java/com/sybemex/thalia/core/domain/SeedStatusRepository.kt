package com.sybemex.thalia.core.domain

import com.sybemex.thalia.core.result.ThaliaResult

/**
 * Reports whether the wallet's recovery seed is backed up.
 */
interface SeedStatusRepository {
    /**
     * Failure stays in the result, apart from a false (not backed up) answer.
     */
    suspend fun isSeedBackedUp(): ThaliaResult<Boolean>
}
