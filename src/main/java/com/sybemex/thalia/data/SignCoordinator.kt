package com.sybemex.thalia.data

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

/**
 * Carries signer-screen signals ([SignerEvent.Ready] and [SignerEvent.Cancelled]) to
 * whoever is listening, through a single shared event stream.
 *
 * [MutableSharedFlow] with `replay = 0`: listeners who weren't subscribed when the
 * event was published don't see it. No state is kept; everything is an event.
 */
class SignCoordinator {

    /**
     * With no subscriber, emit returns at once and the event is lost. With subscribers, the one
     * extra slot lets emit return before they collect; a second pending event suspends the caller.
     */
    private val _events = MutableSharedFlow<SignerEvent>(replay = 0, extraBufferCapacity = 1)
    val events: SharedFlow<SignerEvent> = _events.asSharedFlow()

    /**
     * Tell every listener that [rootFingerprintHex]'s signer screen is ready to
     * accept sign-input requests.
     */
    suspend fun publishSignerReady(rootFingerprintHex: String) {
        // Emitting before awaitSignerOrCancel starts collecting loses this signal.
        _events.emit(SignerEvent.Ready(rootFingerprintHex))
    }

    /** Tell every listener that the user backed out of the signer screen. */
    suspend fun publishSignerCancelled() {
        _events.emit(SignerEvent.Cancelled)
    }

    /**
     * Wait for either a Ready (return true) or Cancelled (return false).
     *
     * Suspends until the next event on [events]. Because `replay = 0`, events fired
     * before this call starts collecting are not seen.
     */
    suspend fun awaitSignerOrCancel(): Boolean {
        // No fingerprint filter: any Ready is accepted.
        return events.first() is SignerEvent.Ready
    }
}
