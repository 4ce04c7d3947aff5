// The engine's stand-in for Robolectric: start, stop, status, pause and resume.
package com.sybemex.thalia.stubs

import backend.Callback
import bindings.GoEnvironmentInterface
import com.sybemex.thalia.protobuf.BackendState
import com.sybemex.thalia.protobuf.PauseRequest
import com.sybemex.thalia.protobuf.PauseResponse
import com.sybemex.thalia.protobuf.ResumeRequest
import com.sybemex.thalia.protobuf.ResumeResponse
import com.sybemex.thalia.protobuf.StatusRequest
import com.sybemex.thalia.protobuf.StatusResponse

object EngineLifecycle {
    fun start(dataDir: String, environment: GoEnvironmentInterface?) {
        val data = Engine.start(dataDir)
        // Kept for the calls back into the app (devices, Bluetooth).
        data.environment = environment
        data.state = BackendState.BACKEND_STATE_RUNNING
    }

    fun stop() = Engine.stop()

    fun status(req: ByteArray, cb: Callback) = Engine.serve(req, cb, StatusRequest.ADAPTER) {
        StatusResponse(state = Engine.data().state)
    }

    fun pause(req: ByteArray, cb: Callback) = Engine.serve(req, cb, PauseRequest.ADAPTER) {
        Engine.data().state = BackendState.BACKEND_STATE_PAUSED
        PauseResponse()
    }

    fun resume(req: ByteArray, cb: Callback) = Engine.serve(req, cb, ResumeRequest.ADAPTER) {
        Engine.data().state = BackendState.BACKEND_STATE_RUNNING
        ResumeResponse()
    }
}
