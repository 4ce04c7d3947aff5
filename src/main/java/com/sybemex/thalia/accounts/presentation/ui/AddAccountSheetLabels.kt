/*
 * Fixed English texts for the progress sheet. AddAccountProgress uses one title and subtitle pair
 * for the policy-install phase and one for account creation.
 */
package com.sybemex.thalia.accounts.presentation.ui

internal const val INSTALLING_POLICY_TITLE = "Confirm signing policy on device"
internal const val INSTALLING_POLICY_SUBTITLE =
    "Approve the multisig policy on your hardware signer to finish creating the account."

internal const val CREATING_ACCOUNT_TITLE = "Creating your account"
internal const val CREATING_ACCOUNT_SUBTITLE = "Setting up your wallet — this only takes a moment."
