package com.sybemex.thalia.security.domain.models

/**
 * When the app should require re-authentication.
 *
 * [OnNextLaunch] is reached by storing a negative `timeoutSeconds`: the active schedule is
 * derived solely from the stored settings.
 */
sealed interface AppLockSchedule {
    /** Lock disabled entirely. */
    data object Disabled : AppLockSchedule

    /** Re-auth only on a fresh app launch. */
    data object OnNextLaunch : AppLockSchedule

    /** Re-auth as soon as the app is left (timeout of zero). */
    data object OnLeavingApp : AppLockSchedule

    /** Re-auth after [seconds] of inactivity. */
    data class AfterInactivity(val seconds: Int) : AppLockSchedule
}
