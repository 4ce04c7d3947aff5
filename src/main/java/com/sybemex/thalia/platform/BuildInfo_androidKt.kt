package com.sybemex.thalia.platform

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Whether this is a debuggable build. Reads the host [ApplicationInfo] flags for
 * [ApplicationInfo.FLAG_DEBUGGABLE] once and caches the result; `false` if no [Context] is set.
 */
actual val isDebugBuild: Boolean by lazy {
    // Computed once: a null appContext at first read caches false permanently.
    val context: Context = appContext ?: return@lazy false
    val flags = context.applicationInfo.flags
    (flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
