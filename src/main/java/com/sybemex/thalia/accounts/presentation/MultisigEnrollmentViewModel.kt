/*
 * Runs a multisig enrollment wizard as a state machine exposed through a single phase flow:
 * initialization fetches the software root fingerprint and reserves an account number, then each
 * external slot is filled by either a hardware read or an airgapped export. After the last slot,
 * the hardware path registers the policy on that device before submitting, while the airgapped
 * path submits directly. The account number, software fingerprint and collected signers are shared
 * mutable state, and each change to them is written as a JSON snapshot to the saved state handle.
 * On construction that snapshot is decoded back and the phase recomputed before the initialization
 * collector starts.
 */
package com.sybemex.thalia.accounts.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.SignerEnrollmentRepository
import com.sybemex.thalia.accounts.domain.models.NewAccount
import com.sybemex.thalia.accounts.domain.models.SignerSpec
import com.sybemex.thalia.accounts.domain.models.fingerprintFromHex
import com.sybemex.thalia.airgap.AirgappedExport
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.fold
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.core.util.toHex
import com.sybemex.thalia.protobuf.SignerType
import com.sybemex.thalia.protobuf.SigningDeviceType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Ignoring unknown keys lets a snapshot carrying fields this class does not declare still decode.
 */
private val JSON = Json { ignoreUnknownKeys = true }

// True when [slotIndex] is the last of [hardwareSlotCount] hardware slots.
private fun isLastHardwareSlot(slotIndex: Int, hardwareSlotCount: Int): Boolean =
    slotIndex == hardwareSlotCount - 1

/**
 * Only NotReady gets its own enrollment error; every other backend error becomes Unexpected.
 */
private fun ThaliaError.enrollmentFailure(): MultisigEnrollmentError = when (this) {
    is ThaliaError.NotReady -> MultisigEnrollmentError.BackendNotReady
    else -> MultisigEnrollmentError.Unexpected
}

// Decodes a saved wizard snapshot back into the wizard's state.
private fun String.toWizardState(): RestoredWizardState {
    // Malformed JSON throws here; restoreFromSavedState catches it and falls back to a fresh
    // wizard.
    val s = JSON.decodeFromString(WizardSnapshot.serializer(), this)
    return RestoredWizardState(
        accountNumber = s.accountNumber.toUInt(),
        softwareFingerprint = fingerprintFromHex(s.softwareFingerprintHex),
        signers = s.collected.map { c ->
            // Unknown signer or device types fall back to hardware / unknown.
            SignerSpec(
                signerType = SignerType.fromValue(c.signerType) ?: SignerType.SIGNER_TYPE_HARDWARE,
                rootFingerprint = fingerprintFromHex(c.rootFingerprintHex),
                xpub = c.xpub.takeIf { it.isNotEmpty() },
                deviceType = SigningDeviceType.fromValue(c.deviceType) ?: SigningDeviceType.SIGNING_DEVICE_TYPE_UNKNOWN,
            )
        },
    )
}

@Serializable
private data class WizardSnapshot(
    val accountNumber: Int,
    val softwareFingerprintHex: String,
    val collected: List<CollectedSlotSnapshot>,
)

/**
 * The defaults let an entry saved without signerType or deviceType still decode.
 */
@Serializable
private data class CollectedSlotSnapshot(
    val rootFingerprintHex: String,
    val xpub: String,
    val signerType: Int = SignerType.SIGNER_TYPE_HARDWARE.value,
    val deviceType: Int = 0,
)

/**
 * Drives the 2-of-3 multisig enrollment wizard: external signer slots (hardware or airgapped)
 * plus the software signer.
 *
 * Wizard progress is persisted in [savedState] so it survives process death.
 */
class MultisigEnrollmentViewModel(
    private val accountRepository: AccountRepository,
    private val enrollmentRepo: SignerEnrollmentRepository,
    private val coinCode: String,
    private val accountName: String,
    private val savedState: SavedStateHandle = SavedStateHandle(),
) : ViewModel() {

    private val _phase = MutableStateFlow<MultisigEnrollmentPhase>(MultisigEnrollmentPhase.Initializing)
    val phase: StateFlow<MultisigEnrollmentPhase> = _phase.asStateFlow()

    /**
     * Remains 0u until reserveAccountNumber succeeds; 0 is also a valid reserved number.
     */
    private var accountNumber: UInt = 0u
    private var softwareFingerprint: ByteArray = ByteArray(0)
    /**
     * Kept in slot order, so index 0 holds the signer from slot 0.
     */
    private val collected = mutableListOf<SignerSpec>()

    /** Number of external signer slots collected before the account is submitted. */
    private val hardwareSlotCount = 2

    init {
        // Restoring before the collector below subscribes means a restored CollectingSigner phase
        // is what the collector sees first, so initialization does not run again over restored
        // progress.
        restoreFromSavedState()

        // Each time the wizard (re)enters Initializing, fetch the software fingerprint
        // and reserve an account number.
        _phase.filterIsInstance<MultisigEnrollmentPhase.Initializing>()
            .onEach {
                // onEach handles emissions one at a time, so this fetch and the reservation finish
                // before the next Initializing value is processed.
                when (val r = enrollmentRepo.softwareRootFingerprint()) {
                    is ThaliaResult.Success -> {
                        softwareFingerprint = r.value
                        // The account number is reserved only after the fingerprint is stored, so
                        // a failure at either step leaves the phase Failed.
                        reserveAccountNumber()
                    }
                    is ThaliaResult.Failure -> {
                        _phase.value = MultisigEnrollmentPhase.Failed(r.error.enrollmentFailure())
                    }
                }
            }.launchIn(viewModelScope)
    }

    /** Allocates the account number then enters the collecting loop. */
    private suspend fun reserveAccountNumber() {
        when (val r = enrollmentRepo.nextAccountNumber(coinCode)) {
            is ThaliaResult.Success -> {
                accountNumber = r.value
                // Slot 0 starts with an empty used-fingerprint list because nothing has been
                // collected yet.
                _phase.value = MultisigEnrollmentPhase.CollectingSigner(slotIndex = 0)
                // Persisting here records the fingerprint and account number even before any
                // signer is collected.
                persist()
            }
            is ThaliaResult.Failure -> {
                _phase.value = MultisigEnrollmentPhase.Failed(r.error.enrollmentFailure())
            }
        }
    }

    /** Discards the collected signers and restarts the wizard. */
    fun retry() {
        // Clearing the fields and the saved snapshot keeps a later restore from resurrecting the
        // discarded attempt; assigning Initializing then wakes the init collector, because the
        // phase was not Initializing before.
        collected.clear()
        accountNumber = 0u
        softwareFingerprint = ByteArray(0)
        savedState.remove<String>(KEY_WIZARD_STATE)
        _phase.value = MultisigEnrollmentPhase.Initializing
    }

    /**
     * A hardware-signer slot has its transport ready. Reads the account xpub,
     * rejects duplicates, records it and advances; on the last hardware slot the
     * policy is registered.
     */
    fun onSlotReady(deviceId: String, deviceType: SigningDeviceType) {
        // Calls made in any other phase are ignored, for example a second tap while a key is being
        // read.
        val phase = _phase.value as? MultisigEnrollmentPhase.CollectingSigner ?: return
        val slotIndex = phase.slotIndex
        // The phase moves off CollectingSigner synchronously, before the coroutine starts, so a
        // repeated call returns at the guard above.
        _phase.value = MultisigEnrollmentPhase.ReadingSignerKey(slotIndex)
        viewModelScope.launch {
            when (val result = enrollmentRepo.signerXPub(deviceId, accountNumber)) {
                is ThaliaResult.Success -> {
                    val signer = result.value
                    // Byte-wise comparison catches the same device being offered for both slots,
                    // which fails the wizard instead of advancing.
                    if (isDuplicateSigner(signer.rootFingerprint)) {
                        _phase.value = MultisigEnrollmentPhase.Failed(MultisigEnrollmentError.DuplicateSigner)
                        return@launch
                    }

                    collected += SignerSpec(
                        signerType = SignerType.SIGNER_TYPE_HARDWARE,
                        rootFingerprint = signer.rootFingerprint,
                        xpub = signer.xpub,
                        deviceType = deviceType,
                    )
                    // The signer is persisted before policy installation, so a restore after
                    // process death sees both slots filled.
                    persist()

                    // With hardwareSlotCount 2, slot 1 is the last one: slot 0 advances, slot 1
                    // installs the policy.
                    if (isLastHardwareSlot(slotIndex, hardwareSlotCount)) {
                        // The policy goes to the device read for the last slot and includes every
                        // collected signer.
                        installPolicy(slotIndex, deviceId)
                    } else {
                        advanceToNextSlot(slotIndex)
                    }
                }
                is ThaliaResult.Failure -> {
                    _phase.value = MultisigEnrollmentPhase.Failed(result.error.enrollmentFailure())
                }
            }
        }
    }

    /**
     * Registers the multisig policy with the hardware signer whose transport is [deviceId].
     * On success, proceeds to [submit].
     */
    private fun installPolicy(slotIndex: Int, deviceId: String) {
        _phase.value = MultisigEnrollmentPhase.InstallingPolicy(slotIndex, deviceId)
        viewModelScope.launch {
            // The software fingerprint and both cosigners are registered together under the
            // reserved account number.
            when (val result = enrollmentRepo.registerMultisigPolicy(
                deviceId = deviceId,
                accountNumber = accountNumber,
                softwareFingerprint = softwareFingerprint,
                signers = collected,
            )) {
                is ThaliaResult.Success -> submit()
                is ThaliaResult.Failure -> {
                    _phase.value = MultisigEnrollmentPhase.Failed(result.error.enrollmentFailure())
                }
            }
        }
    }

    /** An airgapped slot produced an export. */
    fun onSlotAirgap(export: AirgappedExport) {
        // Airgapped exports are handled synchronously, so there is no ReadingSignerKey phase on
        // this path.
        val phase = _phase.value as? MultisigEnrollmentPhase.CollectingSigner ?: return
        if (isDuplicateSigner(export.rootFingerprint)) {
            _phase.value = MultisigEnrollmentPhase.Failed(MultisigEnrollmentError.DuplicateSigner)
            return
        }

        collected += SignerSpec(
            signerType = SignerType.SIGNER_TYPE_AIRGAPPED,
            rootFingerprint = export.rootFingerprint,
            xpub = export.xpub,
            deviceType = SigningDeviceType.SIGNING_DEVICE_TYPE_AIRGAPPED_GENERIC,
        )
        persist()

        // On the last slot this path submits without calling installPolicy.
        if (!isLastHardwareSlot(phase.slotIndex, hardwareSlotCount)) {
            advanceToNextSlot(phase.slotIndex)
        } else {
            submit()
        }
    }

    private fun advanceToNextSlot(currentSlot: Int) {
        // The next slot receives the hex fingerprints of every signer so far; after slot 0 the
        // list holds one entry.
        _phase.value = MultisigEnrollmentPhase.CollectingSigner(
            slotIndex = currentSlot + 1,
            usedFingerprintHexes = collected.map { it.rootFingerprint.toHex() },
        )
    }

    /** Adds the account and finishes the wizard. */
    private fun submit() {
        // Submitting maps to progress step 2, the same step as Done and Failed.
        _phase.value = MultisigEnrollmentPhase.Submitting
        // toList copies the signers, so a later retry clearing collected does not alter the
        // account being added.
        val newAccount = NewAccount.Multisig2of3(
            name = accountName,
            coinCode = coinCode,
            accountNumber = accountNumber,
            softwareFingerprint = softwareFingerprint,
            cosigners = collected.toList(),
        )
        viewModelScope.launch {
            // On success the snapshot is removed so a recreated view model starts fresh instead of
            // resuming a finished wizard; a failure is mapped through enrollmentFailure like the
            // other steps.
            runCatchingCancellable { accountRepository.addAccount(newAccount) }
                .fold(
                    onSuccess = { code ->
                        savedState.remove<String>(KEY_WIZARD_STATE)
                        _phase.value = MultisigEnrollmentPhase.Done(code)
                    },
                    onFailure = {
                        _phase.value = MultisigEnrollmentPhase.Failed(it.enrollmentFailure())
                    },
                )
        }
    }

    private fun collectedFingerprintHexes(): List<String> =
        collected.map { it.rootFingerprint.toHex() }

    /**
     * Compares contents rather than array identity, since each read yields a new ByteArray.
     */
    private fun isDuplicateSigner(fingerprint: ByteArray): Boolean =
        collected.any { it.rootFingerprint.contentEquals(fingerprint) }

    private fun persist() {
        // accountNumber.toInt() wraps large values but toUInt() on restore reverses it:
        // 3000000000u becomes -1294967296 and decodes back to 3000000000u.
        val snapshot = WizardSnapshot(
            accountNumber = accountNumber.toInt(),
            softwareFingerprintHex = softwareFingerprint.toHex(),
            collected = collected.map {
                CollectedSlotSnapshot(
                    rootFingerprintHex = it.rootFingerprint.toHex(),
                    xpub = it.xpub ?: "",
                    signerType = it.signerType.value,
                    deviceType = it.deviceType.value,
                )
            },
        )
        savedState[KEY_WIZARD_STATE] = JSON.encodeToString(WizardSnapshot.serializer(), snapshot)
    }

    private fun restoreFromSavedState() {
        // A missing or undecodable snapshot leaves the defaults and the Initializing phase in
        // place.
        val raw = savedState.get<String>(KEY_WIZARD_STATE) ?: return
        val restored = runCatching { raw.toWizardState() }.getOrNull() ?: return
        accountNumber = restored.accountNumber
        softwareFingerprint = restored.softwareFingerprint
        // Clearing before adding keeps the list equal to the snapshot rather than appending to
        // existing entries.
        collected.clear()
        collected.addAll(restored.signers)
        _phase.value = computePhaseAfterRestore()
    }

    /**
     * Derives the phase after process death. When every slot was already collected,
     * the last signer is dropped so that slot is collected again.
     */
    private fun computePhaseAfterRestore(): MultisigEnrollmentPhase = when {
        // An empty fingerprint is the unset default that retry() also sets back, so it means
        // initialization never finished and must run again (0 is a valid account number).
        softwareFingerprint.isEmpty() -> MultisigEnrollmentPhase.Initializing
        // With one signer saved, collection resumes at slot 1 with that signer's fingerprint
        // marked as used.
        collected.size < hardwareSlotCount -> MultisigEnrollmentPhase.CollectingSigner(
            slotIndex = collected.size,
            usedFingerprintHexes = collectedFingerprintHexes(),
        )
        else -> {
            // All slots collected but the account was not submitted: re-prompt the last slot.
            collected.removeAt(collected.size - 1)
            // With two signers saved, the second is dropped, leaving one; slot 1 is prompted
            // again, so a hardware last slot re-runs policy installation before submitting.
            MultisigEnrollmentPhase.CollectingSigner(
                slotIndex = hardwareSlotCount - 1,
                usedFingerprintHexes = collectedFingerprintHexes(),
            )
        }
    }

    companion object {
        /**
         * The same key is written by persist, read on restore, and removed on retry and after a
         * successful submit.
         */
        private const val KEY_WIZARD_STATE = "wizard_state"
    }
}
