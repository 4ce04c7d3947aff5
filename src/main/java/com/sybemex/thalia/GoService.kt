package com.sybemex.thalia

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.ViewModelStoreOwner
import backend.Backend
import bindings.GoEnvironmentInterface
import com.sybemex.thalia.core.logging.thaliaLogger

/**
 * Bound service that hosts the Go backend. MainActivity binds to it and starts the backend once
 * the binding completes.
 */
class GoService : Service() {

    inner class GoServiceBinder : Binder() {
        val service: GoService get() = this@GoService
    }

    private val binder = GoServiceBinder()
    private val logger = thaliaLogger("GoService")

    /** The activity that bound last; set before startBackend runs. */
    var viewModelStoreOwner: ViewModelStoreOwner? = null

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Starts the Go backend. The Go runtime lives as long as the process, so a second call (the
     * activity binds again after every recreation) returns at once; a failed start is retried on
     * the next call.
     */
    fun startBackend(
        network: String,
        dataDir: String,
        environment: GoEnvironmentInterface,
        cacheDir: String,
        storagePassword: ByteArray,
    ) = synchronized(GoService) {
        if (backendStarted) return@synchronized
        val loggerLevel = if (BuildConfig.DEBUG) "debug" else "info"
        try {
            // No install id is kept, so uuid is left empty; the cache dir has no slot of its own.
            Backend.startBackend(dataDir, network, loggerLevel, environment, "", storagePassword)
            backendStarted = true
            logger.i { "backend started (dataDir=$dataDir, cacheDir=$cacheDir)" }
        } catch (e: Exception) {
            logger.e(e) { "startBackend failed" }
        }
    }

    companion object {
        // Cleared by Util.quit after the backend has been stopped.
        @Volatile
        internal var backendStarted = false
    }
}
