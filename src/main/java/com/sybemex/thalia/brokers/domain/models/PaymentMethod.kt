/*
 * Lists the ways an order can be paid, with an Unknown value.
 */
package com.sybemex.thalia.brokers.domain.models

enum class PaymentMethod { BankTransfer, Instant, Card, Unknown }
