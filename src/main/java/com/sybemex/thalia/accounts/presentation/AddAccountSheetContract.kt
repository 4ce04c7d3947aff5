package com.sybemex.thalia.accounts.presentation

import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.accounts.presentation.models.PairedSigner
import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.signers.domain.models.DevicePairingState

object AddAccountSheetContract {

    /**
     * Each creation flow has its own status field, all starting Idle, so progress or failure in
     * one flow is tracked apart from the others. Each ErrorDismissed event matches one of these
     * fields.
     */
    data class UiState(
        val hotWallet: AccountCreationStatus = AccountCreationStatus.Idle,
        val ark: AccountCreationStatus = AccountCreationStatus.Idle,
        val wavelength: AccountCreationStatus = AccountCreationStatus.Idle,
        val multisig2of2: AccountCreationStatus = AccountCreationStatus.Idle,
        val airgappedMultisig2of2: AccountCreationStatus = AccountCreationStatus.Idle,
        val addAccount: AddAccountStatus = AddAccountStatus.Idle,
        // Signer from a completed device pairing, if any.
        val pairedSigner: PairedSigner? = null,
    )

    /**
     * UiEvents come in from the sheet. OneTimeEvents go out and are meant to be handled once, not
     * kept in UiState.
     */
    sealed interface Events {
        sealed interface UiEvents : Events {
            data object AddAccountErrorDismissed : UiEvents
            data object HotWalletConfirmed : UiEvents
            data object HotWalletErrorDismissed : UiEvents
            data object ArkTapped : UiEvents
            data object ArkErrorDismissed : UiEvents
            data object WavelengthTapped : UiEvents
            data object WavelengthErrorDismissed : UiEvents
            /**
             * Carries only the hardware signer and no account name, unlike the air-gapped 2-of-2
             * variant.
             */
            data class Multisig2of2Confirmed(
                val hardwareSigner: SignerSpec,
            ) : UiEvents
            data object Multisig2of2ErrorDismissed : UiEvents
            // Cold wallet path: a SignerSpec from the scan step and a
            // user-typed account name.
            data class ColdWalletConfirmed(
                val name: String,
                val signer: SignerSpec,
            ) : UiEvents
            // Cold wallet backed by an air-gapped signer export.
            data class AirgappedColdWalletConfirmed(
                val name: String,
                val export: AirgappedExport,
            ) : UiEvents
            // 2-of-2 multisig backed by an air-gapped signer export, with
            // the chosen [accountName].
            data class AirgappedMultisig2of2Confirmed(
                val export: AirgappedExport,
                val accountName: String,
            ) : UiEvents
            // Device pairing moved to [phase]; [defaultAccountName] is the
            // suggested name for the new account.
            data class PairingPhaseChanged(
                val phase: DevicePairingState,
                val defaultAccountName: String,
            ) : UiEvents
            /**
             * Closes the whole sheet, unlike PairingStepClosed, which ends only the pairing step.
             */
            data object SheetClosed : UiEvents
            // The user closed the device pairing step.
            data object PairingStepClosed : UiEvents
        }

        sealed interface OneTimeEvents : Events {
            data object AccountCreated : OneTimeEvents
        }
    }
}
