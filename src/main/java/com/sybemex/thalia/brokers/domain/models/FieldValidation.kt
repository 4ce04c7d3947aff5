/*
 * Validation outcome: Valid, or error lists keyed by OrderField plus errors that map to no field.
 */
package com.sybemex.thalia.brokers.domain.models

sealed interface FieldValidation {
    data object Valid : FieldValidation

    data class Invalid(
        val errors: Map<OrderField, List<String>>,
        val unmappedErrors: List<String>,
    ) : FieldValidation
}
