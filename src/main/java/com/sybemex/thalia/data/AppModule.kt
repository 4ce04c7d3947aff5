/*
 * Holds process-wide singletons of the app's repositories, clients, coordinators and controllers.
 * Each is built by a `lazy` delegate on first read, so the real construction order follows the
 * dependency chain, not the order of declaration. Dependencies are wired by reading other
 * properties of this same object: the hardware-wallet repository pulls in the pairing client and
 * the bus events, and the lock controller pulls in the lock repository, which builds the UI config
 * and a secure key store. Only `applicationScope` is created eagerly, when the object itself is
 * first touched.
 */
package com.sybemex.thalia.data

import com.sybemex.thalia.accounts.data.AccountRepositoryImpl
import com.sybemex.thalia.accounts.data.AccountValueHistoryRepositoryImpl
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.AccountValueHistoryRepository
import com.sybemex.thalia.addressnotes.data.AddressNoteRepositoryImpl
import com.sybemex.thalia.addressnotes.domain.AddressNoteRepository
import com.sybemex.thalia.arkade.presentation.ArkadeViewModel
import com.sybemex.thalia.core.data.BitcoinPriceRepositoryImpl
import com.sybemex.thalia.core.data.SeedStatusRepositoryImpl
import com.sybemex.thalia.core.data.uiconfig.UIConfigRepositoryImpl
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.SeedStatusRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.onboarding.data.SeedRestoreRepositoryImpl
import com.sybemex.thalia.onboarding.domain.SeedRestoreRepository
import com.sybemex.thalia.platform.createSecureKeyStore
import com.sybemex.thalia.security.data.AppLockRepositoryImpl
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.signers.data.DevicePairingClientImpl
import com.sybemex.thalia.signers.data.HardwareWalletConnectionRepositoryImpl
import com.sybemex.thalia.signers.domain.DevicePairingClient
import com.sybemex.thalia.signers.domain.HardwareWalletConnectionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Module for the App-owned plumbing — backend lifecycle, the notification bus
 * with its client, the sign coordinator and the hardware-wallet pairing client,
 * alongside the app's repositories.
 */
object AppModule {
    /**
     * `SupervisorJob` keeps one failing child coroutine from cancelling its siblings or the scope,
     * and `Dispatchers.Default` keeps the work off the main thread. Nothing here cancels the
     * scope.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The default `lazy` mode is synchronized, so concurrent first reads still yield a single
     * instance.
     */
    val accountRepository: AccountRepository by lazy { AccountRepositoryImpl() }

    val addressNoteRepository: AddressNoteRepository by lazy { AddressNoteRepositoryImpl() }

    val seedRestoreRepository: SeedRestoreRepository by lazy { SeedRestoreRepositoryImpl() }

    val seedStatusRepository: SeedStatusRepository by lazy { SeedStatusRepositoryImpl() }

    /**
     * Private, so callers reach notifications only through `notificationBus`, which wraps this
     * client.
     */
    private val notificationClient: NotificationClient by lazy { NotificationClient() }

    val notificationBus: NotificationBus by lazy { NotificationBus(notificationClient) }

    val signCoordinator: SignCoordinator by lazy { SignCoordinator() }

    val devicePairingClient: DevicePairingClient by lazy { DevicePairingClientImpl() }

    val hardwareWalletConnectionRepository: HardwareWalletConnectionRepository by lazy {
        // Reading these two properties here runs their initializers first, so the pairing client
        // and bus exist before this repository.
        HardwareWalletConnectionRepositoryImpl(
            client = devicePairingClient,
            notifications = notificationBus.events,
        )
    }

    val bitcoinPriceRepository: BitcoinPriceRepository by lazy { BitcoinPriceRepositoryImpl() }

    val accountValueHistoryRepository: AccountValueHistoryRepository by lazy {
        AccountValueHistoryRepositoryImpl()
    }

    /**
     * Shares the `accountRepository` singleton, so the view model and other callers see the same
     * account data.
     */
    val arkadeViewModel: ArkadeViewModel by lazy { ArkadeViewModel(accountRepository) }

    /** UI preferences. Feeds [appLockRepository]. */
    val uiConfigRepository: UIConfigRepository by lazy { UIConfigRepositoryImpl() }

    /** App-lock repository wired to the secure key store and the UI config. */
    val appLockRepository: AppLockRepository by lazy {
        // `createSecureKeyStore` runs once, inside this initializer, and the repository keeps that
        // single store.
        AppLockRepositoryImpl(
            uiConfig = uiConfigRepository,
            secureStore = createSecureKeyStore(),
        )
    }

    /** Owns the runtime Locked / Unlocked / Disabled state and reacts to the
     * app going to background / returning to foreground. */
    val appLockController: AppLockController by lazy { AppLockController(appLockRepository) }

    /** App-level coordinator for the backend lifecycle, running on [applicationScope]. */
    val backendLifecycleController: BackendLifecycleController by lazy {
        // Coroutines launched by this controller run on the shared supervisor scope.
        BackendLifecycleController(applicationScope)
    }
}
