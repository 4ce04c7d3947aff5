/*
 * Enumerates the four fee targets that key fee estimates and on-chain requests.
 */
package com.sybemex.thalia.payments.domain.models

enum class FeeTarget { Normal, Fast, Economy, Custom }
