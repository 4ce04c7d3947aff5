/*
 * Holds fixed user-facing text: two account names and a creation failure message.
 */
package com.sybemex.thalia.accounts.presentation

const val MULTISIG_2OF2_NAME = "Multisig 2-of-2"
const val COLD_WALLET_NAME = "Cold Wallet"
const val ACCOUNT_CREATION_FAILED = "Something went wrong creating the account. Please try again."
