package com.sybemex.thalia.signers.data

import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.protobuf.Notification
import com.sybemex.thalia.protobuf.SignerStatusRequest
import com.sybemex.thalia.signers.domain.DevicePairingClient
import com.sybemex.thalia.signers.domain.HardwareWalletConnectionRepository
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onSubscription

class HardwareWalletConnectionRepositoryImpl(
    private val client: DevicePairingClient,
    private val notifications: SharedFlow<Notification>,
) : HardwareWalletConnectionRepository {
	/**
	 * Equal consecutive values, such as a probe followed by a matching notification, are emitted
	 * once.
	 */
	override fun isConnected(): Flow<Boolean> = flow {
		// Each collector gets a probed value first, so it does not wait for the next status
		// notification. The probe runs once subscribed, so a notification sent meanwhile follows it.
		// Notifications without a signer status change, or without anyConnected, are skipped
		// rather than read as disconnected.
		emitAll(
			notifications.onSubscription { this@flow.emit(probeConnected()) }
				.mapNotNull { it.signerStatusChanged?.anyConnected }
		)
	}.distinctUntilChanged()

	// A failed status request counts as no device connected.
	private suspend fun probeConnected(): Boolean =
		when (val result = runCatchingCancellable { client.signerStatus(SignerStatusRequest()) }) {
			is ThaliaResult.Success -> result.value.devices.isNotEmpty()
			is ThaliaResult.Failure -> false
		}
}
