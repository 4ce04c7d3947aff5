/*
 * Describes an emailed code as numeric with a length, a link, or unknown.
 */
package com.sybemex.thalia.brokers.domain.models

sealed interface EmailCodeShape {
    data class Numeric(val length: Int) : EmailCodeShape
    data object Link : EmailCodeShape
    data object Unknown : EmailCodeShape
}
