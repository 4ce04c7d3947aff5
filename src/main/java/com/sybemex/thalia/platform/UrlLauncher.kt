package com.sybemex.thalia.platform

/**
 * A fun interface, so a lambda can implement it directly.
 */
fun interface UrlLauncher {
    fun openUrl(url: String)
}
