/*
 * Signs a message for an account's address and returns the signature string inside a ThaliaResult.
 */
package com.sybemex.thalia.signers.domain

import com.sybemex.thalia.core.result.ThaliaResult

interface MessageSigningRepository {
    suspend fun sign(accountCode: String, address: String, message: String): ThaliaResult<String>
}
