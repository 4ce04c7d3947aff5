/*
 * Set of support contact kinds, plus an Unknown value.
 */
package com.sybemex.thalia.brokers.domain.models

enum class SupportKind { Faq, About, Email, Chat, Phone, Address, Unknown }
