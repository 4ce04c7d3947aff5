package com.sybemex.thalia.data

import com.sybemex.thalia.security.domain.AppLockRepository
import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Tracks the lock state of the app. Holds the runtime lock state (`UNLOCKED` /
 * `LOCKED`) and reacts to:
 * - app going to background / returning to foreground (with timeout support).
 * - [lockNow] explicitly invoked.
 *
 * When the app is `DISABLED` in preferences it stays Disabled regardless of
 * lifecycle events.
 */
class AppLockController(
    private val repository: AppLockRepository,
) {
    private val _state = MutableStateFlow<LockState>(LockState.Disabled)
    val state: StateFlow<LockState> = _state.asStateFlow()

    private var backgroundedAt: Instant? = null

    fun start(scope: CoroutineScope) {
        // Bootstrap state from preferences so a cold start with the lock ON
        // goes straight to the lock screen.
        scope.launch {
            // This is read once before collecting so a cold start with the lock on begins Locked.
            // The collector's first emission then keeps Locked instead of resetting it.
            val initial = repository.settings.first()
            _state.value = if (initial.enabled) LockState.Locked else LockState.Disabled

            repository.settings.collect { settings ->
                _state.value = when {
                    !settings.enabled -> LockState.Disabled
                    // Turning the lock on at runtime moves Disabled to Unlocked, so enabling it
                    // does not lock the current session. An existing Locked or Unlocked state is
                    // kept.
                    settings.enabled && _state.value == LockState.Disabled -> LockState.Unlocked
                    else -> _state.value
                }
            }
        }
    }

    fun onBackgrounded() {
        backgroundedAt = Clock.System.now()
        val settings = repository.snapshot()
        // A zero timeout locks as soon as the app is backgrounded, and only from Unlocked.
        if (settings.enabled && settings.timeoutSeconds == 0 && _state.value == LockState.Unlocked) {
            _state.value = LockState.Locked
        }
    }

    fun onForegrounded() {
        val backgroundedAtNow = backgroundedAt ?: return
        // This is cleared so a foreground event without a matching background event does nothing.
        backgroundedAt = null
        val settings = repository.snapshot()
        if (!settings.enabled) return
        if (_state.value != LockState.Unlocked) return

        when {
            settings.timeoutSeconds < 0 -> Unit // never lock on resume
            else -> {
                val elapsed = Clock.System.now() - backgroundedAtNow
                val timeout = settings.timeoutSeconds.toDuration(DurationUnit.SECONDS)
                // With a 30-second timeout, 45 seconds in the background locks, and 20 seconds
                // does not.
                if (elapsed >= timeout) _state.value = LockState.Locked
            }
        }
    }

    fun unlock() {
        if (_state.value == LockState.Locked) _state.value = LockState.Unlocked
    }

    fun lockNow() {
        val settings = repository.snapshot()
        if (settings.enabled) _state.value = LockState.Locked
    }
}
