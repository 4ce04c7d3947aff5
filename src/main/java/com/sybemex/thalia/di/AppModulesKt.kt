/*
 * Wires the app's dependencies into one Koin module. Some definitions only hand back objects that
 * AppModule already holds, while others build implementations here and pull what they need through
 * get(), such as the NotificationBus event stream or the DevicePairingClient. Koin creates each
 * single definition on first lookup and caches it, so the order of declarations inside the block
 * does not matter for resolution. AppModule's properties must be ready before anything resolves a
 * type that reads them.
 */
package com.sybemex.thalia.di

import com.sybemex.thalia.accounts.data.BrokerAccountCreation
import com.sybemex.thalia.accounts.data.SignerEnrollmentRepositoryImpl
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.accounts.domain.AccountValueHistoryRepository
import com.sybemex.thalia.accounts.domain.SignerEnrollmentRepository
import com.sybemex.thalia.addressnotes.domain.AddressNoteRepository
import com.sybemex.thalia.arkade.presentation.ArkadeViewModel
import com.sybemex.thalia.brokers.data.BrokerDirectoryRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerOrderRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerSessionRepositoryImpl
import com.sybemex.thalia.brokers.data.BrokerTradeRepositoryImpl
import com.sybemex.thalia.brokers.domain.BrokerAccountCreator
import com.sybemex.thalia.brokers.domain.BrokerDirectoryRepository
import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.domain.BrokerSessionRepository
import com.sybemex.thalia.brokers.domain.BrokerTradeRepository
import com.sybemex.thalia.brokers.presentation.BrokerSessionManager
import com.sybemex.thalia.chainsync.data.ChainSyncRepositoryImpl
import com.sybemex.thalia.chainsync.domain.ChainSyncRepository
import com.sybemex.thalia.core.data.uimetadata.UIMetadataRepositoryImpl
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.SeedStatusRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.domain.uimetadata.UIMetadataRepository
import com.sybemex.thalia.data.AppLockController
import com.sybemex.thalia.data.AppModule
import com.sybemex.thalia.data.BackendLifecycleController
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.lightning.data.LightningNodeRepositoryImpl
import com.sybemex.thalia.lightning.domain.LightningNodeRepository
import com.sybemex.thalia.onboarding.domain.SeedRestoreRepository
import com.sybemex.thalia.payments.data.PaymentRepositoryImpl
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.signers.data.BluetoothRepositoryImpl
import com.sybemex.thalia.signers.data.HardwareWalletConnectionRepositoryImpl
import com.sybemex.thalia.signers.data.MessageSigningRepositoryImpl
import com.sybemex.thalia.signers.domain.BluetoothRepository
import com.sybemex.thalia.signers.domain.DevicePairingClient
import com.sybemex.thalia.signers.domain.HardwareWalletConnectionRepository
import com.sybemex.thalia.signers.domain.MessageSigningRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The list holds only coreModule, so a new module is loaded through this function only once it is
 * added here.
 */
fun appModules(): List<Module> = listOf(coreModule)

/**
 * Built once, when this top-level property is initialised; the lambdas inside run later, each on
 * the first lookup of its type.
 */
val coreModule = module {
    // Shared application coroutine scope.
    single<CoroutineScope>(named("applicationScope")) { AppModule.applicationScope }

    // Repositories owned by AppModule
    single<AccountRepository> { AppModule.accountRepository }
    // Each of these lambdas reads its AppModule property on first lookup, and Koin keeps returning
    // that same object afterwards, so Koin consumers and direct AppModule callers share one
    // instance.
    single<AccountValueHistoryRepository> { AppModule.accountValueHistoryRepository }
    single<AddressNoteRepository> { AppModule.addressNoteRepository }
    single<SeedRestoreRepository> { AppModule.seedRestoreRepository }
    single<SeedStatusRepository> { AppModule.seedStatusRepository }
    single<BitcoinPriceRepository> { AppModule.bitcoinPriceRepository }
    single<UIConfigRepository> { AppModule.uiConfigRepository }
    single<AppLockRepository> { AppModule.appLockRepository }
    single<DevicePairingClient> { AppModule.devicePairingClient }

    // Data repositories built here
    single<ChainSyncRepository> { ChainSyncRepositoryImpl(notifications = get<NotificationBus>().events) }
    // Device-pairing repository, fed by NotificationBus events.
    single<HardwareWalletConnectionRepository> {
        // The event stream is taken once, at construction. The NotificationBus definition is
        // declared further down but is resolved at that moment, so its position in the block is
        // fine.
        HardwareWalletConnectionRepositoryImpl(
            client = get<DevicePairingClient>(),
            notifications = get<NotificationBus>().events,
        )
    }
    // Only the read-only [BluetoothRepository] is registered in Koin.
    single<BluetoothRepository> {
        // The type for get() is inferred from the constructor parameter, so it must match a type
        // registered in this module or lookup fails at first use.
        BluetoothRepositoryImpl(
            notificationBus = get(),
        )
    }
    // This implementation and those below it up to UIMetadataRepository take no arguments here, so
    // each is constructed once on first lookup and then shared by every consumer of its interface.
    single<LightningNodeRepository> {
        LightningNodeRepositoryImpl()
    }
    single<BrokerDirectoryRepository> {
        BrokerDirectoryRepositoryImpl()
    }
    single<BrokerSessionRepository> {
        BrokerSessionRepositoryImpl()
    }
    single<BrokerTradeRepository> {
        BrokerTradeRepositoryImpl()
    }
    single<BrokerOrderRepository> {
        BrokerOrderRepositoryImpl()
    }
    single<MessageSigningRepository> {
        MessageSigningRepositoryImpl()
    }
    single<PaymentRepository> {
        PaymentRepositoryImpl()
    }
    single<SignerEnrollmentRepository> {
        SignerEnrollmentRepositoryImpl()
    }
    single<UIMetadataRepository> { UIMetadataRepositoryImpl() }

    // Infrastructure singletons
    single<NotificationBus> { AppModule.notificationBus }
    // ChainSyncRepository and HardwareWalletConnectionRepository above read their events from the
    // NotificationBus registered here.
    single<SignCoordinator> { AppModule.signCoordinator }

    // Lifecycle controllers provided by AppModule, exposed as Koin singletons
    // so shared code can resolve them.
    single<AppLockController> { AppModule.appLockController }
    single<BackendLifecycleController> { AppModule.backendLifecycleController }

    // Broker-session singleton.
    single<BrokerSessionManager> {
        // All four arguments are resolved by the types the constructor declares, so each needs a
        // matching definition in this module. Being a single, one manager serves every class that
        // asks for it.
        BrokerSessionManager(
            accounts = get(),
            directory = get(),
            sessions = get(),
            trades = get(),
        )
    }

    // Broker-account creator backed by AccountRepository.
    single<BrokerAccountCreator> {
        // The accounts argument is resolved by the constructor's declared type, like the manager
        // above.
        BrokerAccountCreation(accounts = get())
    }

    // Single shared ArkadeViewModel instance provided by AppModule.
    single<ArkadeViewModel> { AppModule.arkadeViewModel }
}
