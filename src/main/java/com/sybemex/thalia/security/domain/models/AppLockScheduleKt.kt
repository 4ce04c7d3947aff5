package com.sybemex.thalia.security.domain.models

/** Derive the active schedule from persisted settings (no in-memory state). */
fun AppLockSettings.toSchedule(): AppLockSchedule =
    when {
        // The enabled check comes first, so a disabled lock maps to Disabled whatever its timeout.
        !enabled -> AppLockSchedule.Disabled
        timeoutSeconds < 0 -> AppLockSchedule.OnNextLaunch
        timeoutSeconds == 0 -> AppLockSchedule.OnLeavingApp
        else -> AppLockSchedule.AfterInactivity(timeoutSeconds)
    }
