/*
 * Names the order form fields that FieldValidation keys its error lists by.
 */
package com.sybemex.thalia.brokers.domain.models

enum class OrderField {
    FirstNames,
    LastNames,
    Street,
    AddressAdditional,
    PostalCode,
    Town,
    Country
}
