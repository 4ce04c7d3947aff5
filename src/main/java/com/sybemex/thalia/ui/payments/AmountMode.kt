/*
 * Three constants with no fields or methods; callers switch on them.
 */
package com.sybemex.thalia.ui.payments

enum class AmountMode { Manual, SendMax, FromCoins }
