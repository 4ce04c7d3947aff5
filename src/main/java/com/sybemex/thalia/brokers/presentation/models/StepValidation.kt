package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.OrderField

/**
 * The validation state of the current step.
 */
sealed interface StepValidation {
    /** No check has settled for the current step yet. */
    data object NotChecked : StepValidation

    /** A check for the current step is in flight. */
    data object Checking : StepValidation

    /**
     * The step was refused. [fieldErrors] holds the errors per field; [unmappedErrors] carries
     * the errors tied to no field.
     */
    data class Refused(val fieldErrors: Map<OrderField, List<String>>, val unmappedErrors: List<String>) : StepValidation {
        /** Whether the refusal carries no error at all. */
        val withoutReason: Boolean get() = fieldErrors.isEmpty() && unmappedErrors.isEmpty()
    }
}
