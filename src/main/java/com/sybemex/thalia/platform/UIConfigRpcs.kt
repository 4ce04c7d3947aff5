/*
 * Declares the four UI config operations as single-method suspend interfaces under one object,
 * each mapping a protobuf request to its response; UIConfigHostApi combines them and UIConfigHost
 * implements them through Backend.
 */
package com.sybemex.thalia.platform

import com.sybemex.thalia.protobuf.DeleteUIConfigRequest
import com.sybemex.thalia.protobuf.DeleteUIConfigResponse
import com.sybemex.thalia.protobuf.GetUIConfigRequest
import com.sybemex.thalia.protobuf.GetUIConfigResponse
import com.sybemex.thalia.protobuf.GetUIMetadataRequest
import com.sybemex.thalia.protobuf.GetUIMetadataResponse
import com.sybemex.thalia.protobuf.SetUIConfigRequest
import com.sybemex.thalia.protobuf.SetUIConfigResponse

object UIConfigRpcs {
    /**
     * None of these declares checked exceptions, unlike several seed and signer operations.
     */
    interface GetUIConfig {
        suspend fun getUIConfig(request: GetUIConfigRequest): GetUIConfigResponse
    }

    interface SetUIConfig {
        suspend fun setUIConfig(request: SetUIConfigRequest): SetUIConfigResponse
    }

    interface DeleteUIConfig {
        suspend fun deleteUIConfig(request: DeleteUIConfigRequest): DeleteUIConfigResponse
    }

    interface GetUIMetadata {
        suspend fun getUIMetadata(request: GetUIMetadataRequest): GetUIMetadataResponse
    }
}
