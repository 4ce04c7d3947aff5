/*
 * Lists the kinds of hosted flow, including an Unknown value.
 */
package com.sybemex.thalia.brokers.domain.models

enum class HostedFlow { Verification, Account, Unknown }
