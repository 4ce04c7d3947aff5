package com.sybemex.thalia.platform

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system settings page of this app, where the user can grant a denied permission. */
fun openAppSettings() {
    val context = appContext ?: return
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
}
