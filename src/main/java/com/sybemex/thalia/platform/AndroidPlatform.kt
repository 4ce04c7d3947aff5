/*
 * Identifies the platform as Android, naming it by SDK level, e.g. "Android 34".
 */
package com.sybemex.thalia.platform

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
    override val isAndroid: Boolean = true
    override val isIOS: Boolean = false
}
