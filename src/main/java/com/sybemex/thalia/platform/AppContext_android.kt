package com.sybemex.thalia.platform

import android.content.Context

/** The application context, set by ThaliaApp.onCreate for code that has no Context of its own. */
var appContext: Context? = null
