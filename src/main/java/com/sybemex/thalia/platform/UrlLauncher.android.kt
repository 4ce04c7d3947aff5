/*
 * Supplies the Android rememberUrlLauncher, whose launcher parses a URL and asks the system for
 * any activity that can view it, using the composition's current Context.
 */
package com.sybemex.thalia.platform

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
actual fun rememberUrlLauncher(): UrlLauncher {
    val context = LocalContext.current
    return object : UrlLauncher {
        override fun openUrl(url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // When no app can view the URI, only a warning is logged and the caller is not
                // told.
                Log.w("UrlLauncher", "No activity to handle ACTION_VIEW", e)
            }
        }
    }
}
