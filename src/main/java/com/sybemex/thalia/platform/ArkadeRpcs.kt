/*
 * Declares each Arkade call as its own single-method suspending interface. Callers can then depend
 * on only the calls they use, while ArkadeHostApi combines all four.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.CancelExitRequest
import com.sybemex.thalia.protobuf.CancelExitResponse
import com.sybemex.thalia.protobuf.CompleteExitRequest
import com.sybemex.thalia.protobuf.CompleteExitResponse
import com.sybemex.thalia.protobuf.RenewVtxosRequest
import com.sybemex.thalia.protobuf.RenewVtxosResponse
import com.sybemex.thalia.protobuf.StartExitRequest
import com.sybemex.thalia.protobuf.StartExitResponse

/**
 * Holds no state and serves only to group the nested interfaces.
 */
public object ArkadeRpcs {
    public interface StartExit {
        public suspend fun startExit(request: StartExitRequest): StartExitResponse
    }

    public interface CompleteExit {
        public suspend fun completeExit(request: CompleteExitRequest): CompleteExitResponse
    }

    public interface CancelExit {
        public suspend fun cancelExit(request: CancelExitRequest): CancelExitResponse
    }

    public interface RenewVtxos {
        public suspend fun renewVtxos(request: RenewVtxosRequest): RenewVtxosResponse
    }
}
