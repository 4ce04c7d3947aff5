/*
 * Each nested interface declares one suspend RPC taking a typed request and returning its typed
 * response, so a host API can be composed from just the RPCs it implements.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.BackgroundExecuteRequest
import com.sybemex.thalia.protobuf.BackgroundExecuteResponse
import com.sybemex.thalia.protobuf.PauseRequest
import com.sybemex.thalia.protobuf.PauseResponse
import com.sybemex.thalia.protobuf.ResumeRequest
import com.sybemex.thalia.protobuf.ResumeResponse
import com.sybemex.thalia.protobuf.StatusRequest
import com.sybemex.thalia.protobuf.StatusResponse
import java.io.IOException
import java.lang.reflect.InvocationTargetException

/**
 * Per-RPC host interfaces for the Backend library.
 */
object BackendRpcs {

    interface Status {
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
        )
        suspend fun status(request: StatusRequest): StatusResponse
    }

    /**
     * Declares no checked exceptions, so Java callers see none even if an implementation throws.
     */
    interface Pause {
        suspend fun pause(request: PauseRequest): PauseResponse
    }

    interface Resume {
        suspend fun resume(request: ResumeRequest): ResumeResponse
    }

    interface BackgroundExecute {
        @Throws(
            IOException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
        )
        suspend fun backgroundExecute(request: BackgroundExecuteRequest): BackgroundExecuteResponse
    }

}
