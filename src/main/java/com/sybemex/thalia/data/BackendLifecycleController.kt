package com.sybemex.thalia.data

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.platform.BackendHost
import com.sybemex.thalia.protobuf.PauseRequest
import com.sybemex.thalia.protobuf.ResumeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Forwards application background/foreground transitions to the
 * backend host by running [pause] / [resume] (by default
 * [BackendHost.pause] / [BackendHost.resume] wrapped in
 * `retryGoWithTimeout`).
 *
 * [onBackgrounded] and [onForegrounded] do not block: they only
 * queue the transition into a conflated [Channel], and a single
 * long-lived collector in `applicationScope` performs the actual
 * call. With CONFLATED capacity only the most recent transition is
 * kept once the collector catches up. Failures are logged as
 * warnings.
 */
class BackendLifecycleController(
    applicationScope: CoroutineScope,
    private val pause: suspend () -> Unit = {
        retryGoWithTimeout { BackendHost.pause(PauseRequest()) }
    },
    private val resume: suspend () -> Unit = {
        retryGoWithTimeout { BackendHost.resume(ResumeRequest()) }
    },
) {
    private sealed interface Transition {
        data object Background : Transition
        data object Foreground : Transition
    }

    private val logger: Logger = thaliaLogger("BackendLifecycleController")
    // With CONFLATED capacity, trySend on an open channel always succeeds and never suspends. A
    // newer transition replaces one not yet received, so Background then Foreground before
    // collection yields only Foreground.
    private val _transitions = Channel<Transition>(Channel.CONFLATED)
    private val transitions: Flow<Transition> = _transitions.receiveAsFlow()

    init {
        applicationScope.launch {
            // Transitions are handled one at a time, so a pause and a resume never run
            // concurrently and finish in queue order.
            transitions.collect { transition ->
                val result = runCatchingCancellable {
                    when (transition) {
                        Transition.Background -> pause()
                        Transition.Foreground -> resume()
                    }
                }
                // The data object's toString supplies "Background" or "Foreground" as the log
                // message.
                when (result) {
                    is ThaliaResult.Success -> Unit
                    is ThaliaResult.Failure -> logger.logFailure(
                        result.error,
                        "$transition",
                        Severity.Warn,
                    )
                }
            }
        }
    }

    /** Non-blocking: queues a background transition for the
     *  collector and returns immediately. */
    fun onBackgrounded() {
        _transitions.trySend(Transition.Background)
    }

    /** Non-blocking; see [onBackgrounded]. */
    fun onForegrounded() {
        _transitions.trySend(Transition.Foreground)
    }
}
