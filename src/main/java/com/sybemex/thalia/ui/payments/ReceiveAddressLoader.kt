/*
 * Abstracts fetching a receive address, as one suspending call mapping each request to its
 * response.
 */
package com.sybemex.thalia.ui.payments

import com.sybemex.thalia.protobuf.GetReceiveAddressRequest
import com.sybemex.thalia.protobuf.GetReceiveAddressResponse

fun interface ReceiveAddressLoader {
    suspend fun load(request: GetReceiveAddressRequest): GetReceiveAddressResponse
}
