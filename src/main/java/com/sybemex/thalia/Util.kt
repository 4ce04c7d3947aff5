/*
 * Shuts the app down in order: stop the Go backend, clear the started flag, stop GoService, then
 * kill the process.
 */
package com.sybemex.thalia

import android.app.Activity
import android.content.Intent
import android.os.Process
import backend.Backend
import com.sybemex.thalia.core.logging.thaliaLogger

object Util {

    private val logger = thaliaLogger("Util")

    /** Stops the backend and the service, then ends the process. */
    fun quit(activity: Activity) {
        // A failed stop is only logged, so the service stop and the process kill still run.
        try {
            Backend.stopBackend()
        } catch (e: Exception) {
            logger.w(e) { "stopBackend failed" }
        }
        GoService.backendStarted = false
        activity.stopService(Intent(activity, GoService::class.java))
        Process.killProcess(Process.myPid())
    }
}
