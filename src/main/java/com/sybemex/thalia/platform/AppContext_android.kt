package com.sybemex.thalia.platform

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The application context, set by ThaliaApp.onCreate for code that has no Context of its own. */
var appContext: Context? = null

/** Opens the system settings page of this app, where the user can grant a denied permission. */
fun openAppSettings() {
    val context = appContext ?: return
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
}
