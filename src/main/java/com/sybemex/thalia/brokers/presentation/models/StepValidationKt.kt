@file:JvmName("StepValidationKt")

package com.sybemex.thalia.brokers.presentation.models

import com.sybemex.thalia.brokers.domain.models.OrderField

/** The errors for [field] joined line by line, or `null` if that field has none. */
fun StepValidation.messageFor(field: OrderField): String? = when (this) {
    is StepValidation.Refused -> fieldErrors[field]?.joinToString("\n")
    // Only a refusal carries errors; with no else branch, a new state must be handled here.
    StepValidation.NotChecked, StepValidation.Checking -> null
}
