package com.sybemex.thalia.platform

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity

/**
 * Android actual: a Compose factory that captures the hosting FragmentActivity
 * and returns the Android implementation. Callers do:
 *   val bio = rememberBiometricAuth()
 */
@Composable
actual fun rememberBiometricAuth(): BiometricAuth {
    val context = LocalContext.current
    // Keyed on context, so the walk reruns only when the composition's context changes.
    val activity = remember(context) {
        var c: Context = context
        // Unwraps ContextWrapper layers around the activity. It stops at the first
        // FragmentActivity or at a context that is not a wrapper.
        while (c is ContextWrapper && c !is FragmentActivity) c = c.baseContext
        c as? FragmentActivity
            ?: throw IllegalStateException(
                "BiometricAuth requires a FragmentActivity host. " +
                    "Update MainActivity to extend FragmentActivity.",
            )
    }
    // Keyed on activity, so a new host activity gets a new implementation.
    return remember(activity) { AndroidBiometricAuth(activity) }
}
