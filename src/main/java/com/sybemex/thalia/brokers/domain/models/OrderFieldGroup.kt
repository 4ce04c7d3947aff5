/*
 * Labels a group of order fields: Beneficiary, Domicile, or Unknown.
 */
package com.sybemex.thalia.brokers.domain.models

enum class OrderFieldGroup { Beneficiary, Domicile, Unknown }
