package com.sybemex.thalia.data

/**
 * The app's passcode-lock state: [Disabled], [Locked] or [Unlocked].
 */
sealed interface LockState {
    /**
     * Data objects give each state stable equality and a readable toString.
     */
    data object Disabled : LockState
    data object Locked : LockState
    data object Unlocked : LockState
}
