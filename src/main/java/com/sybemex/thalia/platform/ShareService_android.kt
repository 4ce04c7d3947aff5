/*
 * Android actual for rememberShareService: captures the composition's Context and returns a
 * ShareService that sends text through the system share chooser as a plain-text intent.
 */
package com.sybemex.thalia.platform

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
actual fun rememberShareService(): ShareService {
    val context: Context = LocalContext.current

    return object : ShareService {
        override fun shareText(text: String) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }

            // If no app can receive the intent, startActivity throws ActivityNotFoundException and
            // the share is dropped with only a logged warning, so callers see no error.
            try {
                context.startActivity(Intent.createChooser(intent, null))
            } catch (e: ActivityNotFoundException) {
                Log.w("ShareService", "No activity to handle share", e)
            }
        }
    }
}
