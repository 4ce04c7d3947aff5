/*
 * Streams BluetoothState values and connects, disconnects or forgets a device by string
 * identifier, each call reporting only success or failure as ThaliaResult<Unit>.
 */
package com.sybemex.thalia.signers.domain

import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.signers.domain.models.BluetoothState
import kotlinx.coroutines.flow.Flow

interface BluetoothRepository {
    fun state(): Flow<BluetoothState>
    suspend fun connect(identifier: String): ThaliaResult<Unit>
    suspend fun disconnect(identifier: String): ThaliaResult<Unit>
    suspend fun forgetDevice(identifier: String): ThaliaResult<Unit>
}
