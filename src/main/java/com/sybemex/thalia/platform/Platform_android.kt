/*
 * Android actuals, using AndroidPlatform and the JVM epoch-millisecond wall clock.
 */
package com.sybemex.thalia.platform

actual fun getPlatform(): Platform = AndroidPlatform()

actual fun currentTimeMillis(): Long = System.currentTimeMillis()
