/*
 * Common platform contract; each target must supply actuals for both functions.
 */
package com.sybemex.thalia.platform

interface Platform {
    val name: String
    val isIOS: Boolean
    val isAndroid: Boolean
}

expect fun getPlatform(): Platform

expect fun currentTimeMillis(): Long
