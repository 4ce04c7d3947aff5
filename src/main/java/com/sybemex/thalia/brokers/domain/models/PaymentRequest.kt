/*
 * A payment request comes as a payload still to encode, an already rendered SVG, or nothing.
 */
package com.sybemex.thalia.brokers.domain.models

sealed interface PaymentRequest {
    data class Encodable(val payload: String) : PaymentRequest

    data class Rendered(val svg: String) : PaymentRequest

    data object None : PaymentRequest
}
