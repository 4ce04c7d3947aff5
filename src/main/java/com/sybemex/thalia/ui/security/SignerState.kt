/*
 * Declares three signer states with no behavior attached.
 */
package com.sybemex.thalia.ui.security

enum class SignerState { Signed, Pending, Idle }
