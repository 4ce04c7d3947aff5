/*
 * Plain enum with no fields or methods, so it holds no transition rules; its only built-in order
 * is declaration order, exposed through ordinal.
 */
package com.sybemex.thalia.accounts.presentation.models

/**
 * Steps of the add-account wizard.
 */
enum class AddAccountStep {
    TYPE_SELECTION,
    SAVINGS_TYPE,
    COLD_WALLET,
    COLD_WALLET_AIRGAP_CONFIRM,
    HOT_WALLET_CONFIRM,
    MULTISIG_TYPE,
    MULTISIG_2OF2_CONNECT,
    MULTISIG_2OF2_AIRGAP_CONFIRM,
    MULTISIG_PROVIDER,
    SPENDING_TYPE,
    BANKING_TYPE,
    BANK_SELECT,
    BANK_CONNECT,
}
