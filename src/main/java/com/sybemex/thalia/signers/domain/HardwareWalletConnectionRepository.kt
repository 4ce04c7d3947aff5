package com.sybemex.thalia.signers.domain

import kotlinx.coroutines.flow.Flow

/**
 * Exposes whether a hardware wallet device is currently connected.
 */
interface HardwareWalletConnectionRepository {
    /**
     * A Flow rather than a Boolean, so callers see changes.
     */
    fun isConnected(): Flow<Boolean>
}
