/*
 * Declares an empty class with no members, state or behavior.
 */
package com.sybemex.thalia.ui.accounts

class AccountDetailsScreenKtExternalSyntheticBackport0 {
}
