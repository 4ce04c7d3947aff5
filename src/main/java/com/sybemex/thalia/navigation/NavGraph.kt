/*
 * Starts the app's backend, chooses where navigation begins, and defines every destination the app
 * can reach. ThaliaNavGraph first starts the backend through UIConfigRepository and picks Welcome
 * or Accounts as the start destination. Until then it shows a retryable error screen or an empty
 * box, and once a start is known it builds the two shared view models. It derives the selected
 * bottom tab from the current back-stack entry, and ThaliaNavContent's NavHost registers each
 * group of destinations through NavGraphBuilder extensions. Destinations read typed arguments with
 * toRoute, fetch repositories from Koin, keep per-entry view models, and move only through the
 * shared NavHostController, with popToAccountBalance closing payment flows.
 */
package com.sybemex.thalia.navigation







import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import co.touchlab.kermit.Logger
import com.sybemex.thalia.accounts.domain.AccountRepository
import com.sybemex.thalia.brokers.domain.BrokerDirectoryRepository
import com.sybemex.thalia.brokers.domain.BrokerOrderRepository
import com.sybemex.thalia.brokers.presentation.ui.BrokerPendingOrders
import com.sybemex.thalia.chainsync.domain.ChainSyncRepository
import com.sybemex.thalia.core.coroutines.retryGoWithTimeout
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.domain.uimetadata.UIMetadataRepository
import com.sybemex.thalia.core.error.BackendException
import com.sybemex.thalia.core.error.ThaliaError
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.platform.ClipboardService
import com.sybemex.thalia.platform.SeedHost
import com.sybemex.thalia.platform.isDebugBuild
import com.sybemex.thalia.platform.rememberClipboardService
import com.sybemex.thalia.protobuf.ListAccountsResponse
import com.sybemex.thalia.protobuf.SeedStatusRequest
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.settings.presentation.SettingsViewModel
import com.sybemex.thalia.signers.domain.BluetoothRepository
import com.sybemex.thalia.signers.presentation.HardwareWalletPairViewModel
import com.sybemex.thalia.signers.presentation.ui.HardwareWalletPairScreen
import com.sybemex.thalia.transactions.presentation.TransactionsViewModel
import com.sybemex.thalia.ui.components.BottomNavBar
import com.sybemex.thalia.ui.components.BottomNavTab
import com.sybemex.thalia.ui.error.GenericErrorScreen
import com.sybemex.thalia.ui.legal.PrivacyScreen
import com.sybemex.thalia.ui.legal.TermsScreen
import com.sybemex.thalia.ui.notifications.NotificationsScreen
import com.sybemex.thalia.ui.notifications.demoNotificationGroups
import com.sybemex.thalia.ui.profile.HelpSupportScreen
import com.sybemex.thalia.ui.profile.ServicesScreen
import com.sybemex.thalia.ui.profile.SettingsFeatureScreen
import com.sybemex.thalia.ui.restore.DeriveItem
import com.sybemex.thalia.ui.restore.DeriveStatus
import com.sybemex.thalia.ui.restore.DerivingAccountsScreen
import com.sybemex.thalia.ui.security.LockScreen
import com.sybemex.thalia.ui.security.MultisigSigningScreen
import com.sybemex.thalia.ui.security.PinSetupScreen
import com.sybemex.thalia.ui.security.PinSetupViewModel
import com.sybemex.thalia.ui.security.SecuritySettingsScreen
import com.sybemex.thalia.ui.security.SecuritySettingsViewModel
import com.sybemex.thalia.ui.welcome.BackupOptionsScreen
import com.sybemex.thalia.ui.welcome.CreateIdentityScreen
import com.sybemex.thalia.ui.welcome.PaperBackupWarningScreen
import com.sybemex.thalia.ui.welcome.SeedCompleteScreen
import com.sybemex.thalia.ui.welcome.SeedConfirmationScreen
import com.sybemex.thalia.ui.welcome.SeedOptionsScreen
import com.sybemex.thalia.ui.welcome.SeedSetupScreen
import com.sybemex.thalia.ui.welcome.SeedWordsScreen
import com.sybemex.thalia.ui.welcome.VerifyEmailScreen
import com.sybemex.thalia.ui.welcome.WelcomeScreen
import com.sybemex.thalia.ui.welcome.YoureInScreen
import com.sybemex.thalia.viewmodel.AccountsViewModel
import androidx.compose.runtime.State
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.sybemex.thalia.accounts.domain.models.LightningInvoicePaymentStrategy
import com.sybemex.thalia.addressnotes.domain.AddressNoteRepository
import com.sybemex.thalia.core.util.formatFiatAmount
import com.sybemex.thalia.core.util.formatFiatCents
import com.sybemex.thalia.core.util.formatSatsAsBtc
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.lightning.domain.LightningNodeRepository
import com.sybemex.thalia.lightning.presentation.LightningNodeViewModel
import com.sybemex.thalia.lightning.presentation.ui.LightningNodeScreen
import com.sybemex.thalia.payments.domain.PaymentRepository
import com.sybemex.thalia.payments.domain.models.FeeTarget
import com.sybemex.thalia.platform.rememberShareService
import com.sybemex.thalia.send.presentation.PreviewStatus
import com.sybemex.thalia.send.presentation.SendPreviewViewModel
import com.sybemex.thalia.send.presentation.SendViewModel
import com.sybemex.thalia.send.presentation.SendingState
import com.sybemex.thalia.send.presentation.UtxoSelection
import com.sybemex.thalia.send.presentation.reconstructUtxoSelection
import com.sybemex.thalia.send.presentation.ui.SendConfirmationScreen
import com.sybemex.thalia.send.presentation.ui.composables.SendFailedSheet
import com.sybemex.thalia.send.presentation.ui.dustWarningMessage
import com.sybemex.thalia.send.presentation.ui.sendErrorCopy
import com.sybemex.thalia.transactions.presentation.ui.ActivityScreen
import com.sybemex.thalia.ui.payments.BroadcastStep
import com.sybemex.thalia.ui.payments.BroadcastingScreen
import com.sybemex.thalia.ui.payments.FeeBumpOption
import com.sybemex.thalia.ui.payments.FeeBumpScreen
import com.sybemex.thalia.ui.payments.LightningPaymentScreen
import com.sybemex.thalia.ui.payments.ReceiveScreen
import com.sybemex.thalia.ui.payments.ReceiveViewModel
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentScreen
import com.sybemex.thalia.ui.payments.RemoteLightningPaymentViewModel
import com.sybemex.thalia.ui.payments.RequestAmountScreen
import com.sybemex.thalia.ui.payments.SendFormViewModel
import com.sybemex.thalia.ui.payments.SendScreen
import com.sybemex.thalia.ui.payments.SendSuccessScreen
import com.sybemex.thalia.ui.payments.TransactionDetailRoute
import com.sybemex.thalia.ui.payments.TransferFormViewModel
import com.sybemex.thalia.ui.payments.TransferScreen
import com.sybemex.thalia.ui.payments.WalletFeeEstimator
import com.sybemex.thalia.ui.payments.buildSendReceipt
import com.sybemex.thalia.ui.payments.models.SendReviewArgs
import com.sybemex.thalia.ui.payments.shortTxidLabel
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Kermit logger tagged "NavGraph"; in this file only SeedVerifier writes to it, for its debug
 * clipboard message.
 */
private val logger: Logger = thaliaLogger("NavGraph")

/** Failures that stop startup short of building the nav graph. */
private enum class StartupFailure {
    // Chosen for any BackendException whose error is not DbSchemaChanged; the schema case gets its
    // own screen that asks the user to clear app data.
    BackendUnavailable,
    DatabaseSchemaChanged,
}

/**
 * Root composable of the app. It runs in three phases on each composition: the startup error
 * screen, then an empty placeholder while the start destination is null, then the Scaffold with
 * the bottom bar and the graph. The early returns keep the shared view models and the NavHost from
 * being built until startup has a result.
 */
@Composable
fun ThaliaNavGraph(navController: NavHostController = rememberNavController()) {
    // Only the canvas colour is read, as the Scaffold background behind every destination.
    val colors = LocalThaliaColors.current

    // These repositories feed the startup check and the two shared view models; destinations
    // inject their own dependencies separately.
    val uiConfigRepository = koinInject<UIConfigRepository>()
    val accountRepository = koinInject<AccountRepository>()
    val notificationBus = koinInject<NotificationBus>()
    val brokerDirectory = koinInject<BrokerDirectoryRepository>()
    val brokerOrders = koinInject<BrokerOrderRepository>()
    val bitcoinPriceRepository = koinInject<BitcoinPriceRepository>()
    val chainSyncRepository = koinInject<ChainSyncRepository>()

    // Startup gating: start the backend first, then gate on onboarding completion
    // without flashing a false onboarding screen. A backend that fails to start
    // surfaces a retryable error screen.
    var startupFailure by remember { mutableStateOf<StartupFailure?>(null) }
    // Holds a typed route object, Route.Welcome or Route.Accounts, so it is typed Any?; null means
    // startup has not finished and blocks the NavHost from being built.
    var startDestination by remember { mutableStateOf<Any?>(null) }

    // Keyed on startupFailure, so the effect relaunches whenever it changes. Setting a failure
    // relaunches it too, which is why it returns at once when a failure is set; onRetry clears the
    // failure, and that relaunch runs the full start sequence again.
    LaunchedEffect(startupFailure) {
        // Retry re-runs backend start; a persisted completion flag or an existing
        // account means we are already past onboarding, so open straight to
        // Accounts and mark completion.
        if (startupFailure != null) return@LaunchedEffect
        try {
            // Backend start must finish before the config below is read, because the onboarding
            // flag comes from the config it loads.
            uiConfigRepository.start()
        } catch (e: BackendException) {
            // Example: a BackendException carrying ThaliaError.DbSchemaChanged gives
            // DatabaseSchemaChanged; any other error inside it gives BackendUnavailable. Either
            // way the start destination stays null and the error screen takes over.
            startupFailure = if (e.error is ThaliaError.DbSchemaChanged) {
                StartupFailure.DatabaseSchemaChanged
            } else {
                StartupFailure.BackendUnavailable
            }
            return@LaunchedEffect
        } catch (e: Exception) {
            // Unexpected failure: don't sit on a blank screen forever, fall back to Welcome.
            startDestination = Route.Welcome
            return@LaunchedEffect
        }
        try {
            // Reads the config snapshot now held after start(); when the flag is already true the
            // account lookup is skipped entirely.
            var completed = uiConfigRepository.config.value.onboardingCompleted
            var markCompleted = false
            if (!completed) {
                // Only reached with the flag false. Example: flag false and one account gives
                // Accounts plus a write of the flag; flag false and zero accounts gives Welcome
                // with nothing written.
                val accounts: ListAccountsResponse = retryGoWithTimeout { loadAccounts() }
                if (accounts.accounts.isNotEmpty()) {
                    // An account exists but the persisted flag is false – flip it
                    // once the start destination is set.
                    completed = true
                    markCompleted = true
                }
            }
            // The destination is set before the flag is written, so the graph can appear without
            // waiting for the write.
            startDestination = if (completed) Route.Accounts else Route.Welcome
            if (markCompleted) {
                try {
                    // Same key navigateToHome writes; both must match for a later launch to skip
                    // onboarding.
                    uiConfigRepository.setBoolean("onboarding.completed", true)
                } catch (_: Exception) {
                    // non-fatal; we still open Accounts for this session
                }
            }
        } catch (e: Exception) {
            // Any exception from the config read or the account lookup opens Welcome without an
            // error screen.
            startDestination = Route.Welcome
        }
    }

    // The error screen replaces the whole graph. Both retry buttons set startupFailure back to
    // null, which relaunches the startup effect, and the return below stops the view models and
    // NavHost from being built.
    startupFailure?.let { failure ->
        when (failure) {
            StartupFailure.DatabaseSchemaChanged -> GenericErrorScreen(
                title = "Database schema changed",
                message = "Please remove the app data and try again. If this " +
                    "happens on a non-development build, please file an issue.",
                detailRows = emptyList(),
                onCopyError = {},
                onRetry = { startupFailure = null },
            )
            StartupFailure.BackendUnavailable -> GenericErrorScreen(
                title = "Failed to start",
                message = "The app backend could not initialize.",
                detailRows = emptyList(),
                onCopyError = {},
                onRetry = { startupFailure = null },
            )
        }
        return
    }

    if (startDestination == null) {
        // Brief transparent placeholder while we resolve the start destination —
        // avoids flashing either screen.
        Box(Modifier.fillMaxSize())
        // Returning here is what lets ThaliaNavContent use startDestination!!: the NavHost is only
        // ever built once a route has been chosen.
        return
    }

    // ViewModels shared by all tabs, scoped to the enclosing ViewModelStoreOwner.
    val accountsVm: AccountsViewModel = viewModel {
        AccountsViewModel(
            accountRepository,
            notificationBus,
            bitcoinPriceRepository,
            chainSyncRepository,
            uiConfigRepository,
        )
    }
    // Shared with the Activity tab, so its state survives moving between tabs.
    val transactionsVm: TransactionsViewModel = viewModel {
        TransactionsViewModel(accountRepository, brokerDirectory, brokerOrders)
    }

    // ── Bottom-nav derivation ───────────────────────────────────────────────
    // currentTab is non-null on tab roots and null on detail/onboarding screens.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Matches the destination's route type against the four tab roots. Example: on
    // Route.TransactionDetail no branch matches, so currentTab is null, the bottom bar disappears
    // and the content gets zero insets.
    val currentTab: BottomNavTab? = when {
        backStackEntry?.destination?.hasRoute<Route.Accounts>() == true -> BottomNavTab.Accounts
        backStackEntry?.destination?.hasRoute<Route.Transactions>() == true -> BottomNavTab.Activity
        backStackEntry?.destination?.hasRoute<Route.Services>() == true -> BottomNavTab.Services
        backStackEntry?.destination?.hasRoute<Route.Profile>() == true -> BottomNavTab.Profile
        else -> null
    }

    // Home navigation: marks onboarding complete and replaces the start destination
    // with Accounts.
    val homeScope = rememberCoroutineScope()
    // Remembered so every destination gets the same lambda instance. It reads startDestination
    // when invoked, not when remembered, because the delegated state is read at call time.
    val navigateToHome: () -> Unit = remember(homeScope, uiConfigRepository, navController) {
        {
            homeScope.launch {
                try {
                    // The write is awaited before navigating, so Accounts opens only after the
                    // flag is stored or the write has failed.
                    uiConfigRepository.setBoolean("onboarding.completed", true)
                } catch (_: Exception) {
                    // non-fatal: a failed write just means onboarding may re-run.
                }
                // Pops the start destination and everything above it. Example: Welcome, YoureIn,
                // BackupOptions, PaperBackupWarning, SeedWords, SeedConfirmation, SeedComplete
                // becomes just Accounts, so back leaves the app instead of returning to
                // onboarding.
                navController.navigate(Route.Accounts) {
                    startDestination?.let { popUpTo(it) { inclusive = true } }
                }
            }
        }
    }

    // Accounts and non-tab screens get no content insets; the other tabs inset
    // for the status bar.
    val insets = when (currentTab) {
        // Zero on every side; the null case covers onboarding and detail screens, which handle
        // system bars themselves.
        BottomNavTab.Accounts, null -> WindowInsets(0, 0, 0, 0)
        else -> WindowInsets.statusBars
    }

    // The padding this Scaffold hands to its content includes the bottom bar's height;
    // ThaliaNavContent applies it to the NavHost so screens do not draw under the bar.
    Scaffold(
        bottomBar = { ThaliaNavBottomBar(currentTab, navController) },
        containerColor = colors.canvas,
        contentWindowInsets = insets,
    ) { padding ->
        ThaliaNavContent(
            currentTab = currentTab,
            navController = navController,
            navigateToHome = navigateToHome,
            accountsVm = accountsVm,
            transactionsVm = transactionsVm,
            startDestination = startDestination,
            padding = padding,
        )
    }
}

/**
 * Draws nothing when currentTab is null, which removes the bar from onboarding and detail screens.
 */
@Composable
private fun ThaliaNavBottomBar(
    currentTab: BottomNavTab?,
    navController: NavHostController
) {
    currentTab?.let { tab ->
        BottomNavBar(
            selectedTab = tab,
            onTabSelected = { selected ->
                if (selected == tab) {
                    // Already on this tab — pop back to its root (fresh state)
                    navController.popBackStack(selected.route, inclusive = false)
                } else {
                    // Example: on Accounts, tap Activity for Accounts, Transactions; then tap
                    // Services and the popUpTo drops Transactions, giving Accounts, Services. The
                    // stack holds at most two entries while switching tabs from a tab root.
                    navController.navigate(selected.route) {
                        // Popping to Accounts, the bottom of the stack once onboarding is done,
                        // keeps the back stack from growing as tabs are switched; back from any
                        // tab lands there.
                        popUpTo(Route.Accounts)
                        // Stops a second copy of a tab root being pushed when that root is already
                        // on top.
                        launchSingleTop = true
                    }
                }
            }
        )
    }
}

/**
 * The graph itself: every destination's builder, with the start destination the caller resolved,
 * and the debug templates menu in debug builds.
 */
@Composable
private fun ThaliaNavContent(
    currentTab: BottomNavTab?,
    navController: NavHostController,
    navigateToHome: () -> Unit,
    accountsVm: AccountsViewModel,
    transactionsVm: TransactionsViewModel,
    startDestination: Any?,
    padding: PaddingValues,
) {
    // TopStart for the graph, while the debug menu aligns itself to BottomStart over it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The !! relies on ThaliaNavGraph having returned while startDestination was null. Each
        // extension below adds one group of destinations, and all of them share this controller.
        NavHost(
            navController = navController,
            startDestination = startDestination!!,
            modifier = Modifier.padding(padding),
        ) {
            onboardingRoutes(navController)
            seedRoutes(navController, navigateToHome)
            signInRoutes(navController, navigateToHome)
            securityRoutes(navController)
            accountRoutes(navController, accountsVm)
            addAccountRoute(navController)
            sendRoute(navController)
            sendReviewRoute(navController)
            paymentFlowRoutes(navController, accountsVm, transactionsVm)
            remoteLightningRoutes(navController)
            cardRoutes(navController)
            profileRoute(navController)
            brokerRoutes(navController)
            // Debug destinations exist in the graph only when isDebugBuild is true, so routes in
            // that group cannot be reached in other builds.
            if (isDebugBuild) {
                debugDestinations(navController, navigateToHome)
            }
        }

        if (isDebugBuild) {
            DevTemplatesMenu(
                onNavigate = { route -> navController.navigate(route) { launchSingleTop = true } },
                // Back to the start destination this launch resolved, with everything above it
                // dropped.
                onBackToStart = {
                    navController.navigate(startDestination!!) {
                        // Inclusive popUpTo of the same route as the target. Example: start
                        // Accounts with Accounts, Send, SendReview on the stack ends as a single
                        // fresh Accounts entry.
                        popUpTo(startDestination) { inclusive = true }
                    }
                },
                onBackToWelcome = {
                    navController.navigate(Route.Welcome) {
                        popUpTo(Route.Welcome) { inclusive = true }
                    }
                },
                modifier = Modifier.align(Alignment.BottomStart),
            )
        }
    }
}

/**
 * Registers the first onboarding screens; three of them delegate to helper composables that take
 * the entry and its AnimatedContentScope.
 */
private fun NavGraphBuilder.onboardingRoutes(navController: NavHostController) {
    composable<Route.Welcome> {
        // Callbacks are remembered so recomposition passes the screen the same lambda instances.
        // Get Started goes straight to YoureIn.
        val onGetStarted = remember(navController) { { navController.navigate(Route.YoureIn) } }
        val onOther = remember { { } }
        WelcomeScreen(onGetStarted = onGetStarted, onSignIn = onOther)
    }
    composable<Route.CreateIdentity> {
        val scope = rememberCoroutineScope()
        val inFlight = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        // The first tap sets inFlight, which the screen receives to show progress, and clears any
        // earlier error; while inFlight is true later taps do nothing. Navigation is launched in
        // the entry's coroutine scope.
        val submit = remember(scope, navController) {
            { email: String, phone: String ->
                if (!inFlight.value) {
                    inFlight.value = true
                    error.value = null
                    scope.launch {
                        navController.navigate(Route.YoureIn)
                    }
                }
            }
        }
        // The explicit () -> Unit type discards popBackStack's Boolean result so the lambda fits
        // onBack.
        val back = remember<() -> Unit>(navController) { { navController.popBackStack() } }
        val onUnused = remember(navController) { { _: String -> navController.navigate(Route.YoureIn) } }
        val onTerms = remember(navController) { { navController.navigate(Route.Terms) } }
        val onPrivacy = remember(navController) { { navController.navigate(Route.Privacy) } }
        CreateIdentityScreen(
            onContinue = submit,
            onBack = back,
            onPasskey = onUnused,
            onTerms = onTerms,
            onPrivacy = onPrivacy,
            inFlight = inFlight.value,
            error = error.value,
        )
    }
    // Passing this and it hands the helpers the destination's animation scope and back-stack
    // entry; the helpers read arguments from the entry.
    composable<Route.VerifyEmail> {
        verifyEmailScreen(navController = navController, animatedContentScope = this, backStackEntry = it)
    }
    composable<Route.YoureIn> {
        youreInScreen(navController = navController, animatedContentScope = this, backStackEntry = it)
    }
    composable<Route.BackupOptions> {
        backupOptionsScreen(navController = navController, animatedContentScope = this, backStackEntry = it)
    }
}

/**
 * Content of the onboarding destinations registered by onboardingRoutes.
 */
@Composable
private fun verifyEmailScreen(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // toRoute decodes the typed arguments stored in this entry, here the email shown on the
    // screen.
    val route = backStackEntry.toRoute<Route.VerifyEmail>()
    val scope = rememberCoroutineScope()
    var inFlight by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    VerifyEmailScreen(
        email = route.email,
        onVerify = remember(scope, navController) {
            { code: String ->
                // Ignore repeated submits while a request is running
                if (!inFlight) {
                    inFlight = true
                    error = null
                    scope.launch {
                        navController.navigate(Route.YoureIn)
                    }
                }
            }
        },
        onBack = remember(navController) { { navController.popBackStack() } },
        inFlight = inFlight,
        error = error,
    )
}

@Composable
private fun youreInScreen(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Continue leads to BackupOptions, the screen that splits into paper backup and restore.
    YoureInScreen(
        onContinue = remember(navController) { { navController.navigate(Route.BackupOptions) } },
        onBack = remember(navController) { { navController.popBackStack() } },
    )
}

@Composable
private fun backupOptionsScreen(
    navController: NavHostController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Paper backup goes through PaperBackupWarning to the seed words; restore jumps into the
    // seed-restore flow that seedRoutes registers.
    BackupOptionsScreen(
        onPaperBackup = remember(navController) { { navController.navigate(Route.PaperBackupWarning) } },
        onCloudBackup = remember { {} },
        onRecoveryPerson = remember { {} },
        onRestore = remember(navController) { { navController.navigate(Route.SeedRestore) } },
        onBack = remember(navController) { { navController.popBackStack() } },
    )
}

/**
 * Seed phrase screens: backup warning, setup, options, restore, words,
 * confirmation and completion.
 */
private fun NavGraphBuilder.seedRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit,
) {
    // Paper path: PaperBackupWarning, SeedWords, SeedConfirmation, SeedComplete, then
    // navigateToHome. SeedSetup's keychain option calls navigateToHome directly, and the restore
    // destination comes from seedRestoreRoute.
    composable<Route.PaperBackupWarning> { PaperBackupWarningDestination(navController) }
    composable<Route.SeedSetup> { SeedSetupDestination(navController, navigateToHome) }
    composable<Route.SeedOptions> { SeedOptionsDestination(navController) }
    seedRestoreRoute(navController)
    composable<Route.SeedWords> { SeedWordsDestination(navController) }
    composable<Route.SeedConfirmation> { SeedConfirmationDestination(navController) }
    composable<Route.SeedComplete> { SeedCompleteDestination(navigateToHome) }
}

@Composable
private fun PaperBackupWarningDestination(navController: NavHostController) {
    PaperBackupWarningScreen(
        onProceed = { navController.navigate(Route.SeedWords) },
        onBack = { navController.popBackStack() },
    )
}

@Composable
private fun SeedSetupDestination(navController: NavHostController, navigateToHome: () -> Unit) {
    // Keychain backup skips the words and confirmation screens and marks onboarding complete at
    // once.
    SeedSetupScreen(
        onWriteDown = { navController.navigate(Route.SeedOptions) },
        onKeychainBackup = navigateToHome,
        onBack = { navController.popBackStack() },
    )
}

@Composable
private fun SeedOptionsDestination(navController: NavHostController) {
    SeedOptionsScreen(
        onPaperBackup = { navController.navigate(Route.SeedWords) },
        onRestore = { navController.navigate(Route.SeedRestore) },
        onBack = { navController.popBackStack() },
    )
}

@Composable
private fun SeedWordsDestination(navController: NavHostController) {
    // Both states start empty and are handed to MnemonicLoader, which writes into them;
    // SeedWordsScreen recomposes as they change.
    val words = remember { mutableStateOf(emptyList<String>()) }
    val loadError = remember { mutableStateOf<String?>(null) }
    // The words are the engine's wallet seed, read once per visit.
    LaunchedEffect(Unit) { MnemonicLoader(words, loadError).load() }
    SeedWordsScreen(
        words = words.value,
        onWrittenDown = { navController.navigate(Route.SeedConfirmation) },
        onBack = { navController.popBackStack() },
        error = loadError.value,
    )
}

@Composable
private fun SeedConfirmationDestination(navController: NavHostController) {
    val scope = rememberCoroutineScope()
    val clipboard = rememberClipboardService()
    // Zero-based positions the user repeats: the words the confirmation screen asks for.
    val highlights = remember { listOf(3, 7, 9, 11) }
    val seedWords = remember { mutableStateOf(emptyList<String>()) }
    val error = remember { mutableStateOf<String?>(null) }
    val inFlight = remember { mutableStateOf(false) }
    // Runs once when the destination enters composition and fills seedWords before the user can
    // confirm; an earlier tap gets the "not loaded" error.
    LaunchedEffect(Unit) { SeedVerifier(highlights, clipboard, seedWords, error).verify() }
    SeedConfirmationScreen(
        onConfirm = { entered -> verifySeedWords(highlights, scope, inFlight, seedWords, error, navController, entered) },
        onBack = { navController.popBackStack() },
        inFlight = inFlight.value,
        error = error.value,
    )
}

// Checks the entered words against the seed words at the highlighted positions before continuing.
private fun verifySeedWords(
    highlights: List<Int>,
    scope: CoroutineScope,
    inFlight: MutableState<Boolean>,
    seedWords: MutableState<List<String>>,
    error: MutableState<String?>,
    navController: NavHostController,
    entered: List<String>,
) {
    // Ignores taps while the backup write from a previous confirm is still running.
    if (inFlight.value) return
    // Also keeps the lookups below in range: with 11 words, index 11 would fail, so anything
    // shorter than 12 is treated as not loaded.
    if (seedWords.value.size < 12) {
        error.value = "Seed not loaded yet, try again"
        return
    }
    // Both order and count matter, and entered is compared as-is. Example: seed word "Apple" at
    // index 3 expects "apple" first, so the screen must pass lowercase words in highlight order.
    val expected = highlights.map { seedWords.value[it].lowercase(Locale.ROOT) }
    if (entered != expected) {
        error.value = "Those words don't match. Check your written-down list and try again."
        return
    }
    // Set before the launch, so a second confirm during the write returns at the first check.
    inFlight.value = true
    error.value = null
    // runSeedRoutes clears inFlight when it ends, whether the write worked or failed.
    scope.launch { runSeedRoutes(navController, error, inFlight) }
}

// --- onEnableBackup: persist the backup flag with retries, then route onward. On failure
// surface an inline error; either way unlock the CTA (inFlightState back to false). ---
private suspend fun runSeedRoutes(
    navController: NavHostController,
    errorState: MutableState<String?>,
    inFlightState: MutableState<Boolean>,
) {
    try {
        // Navigation to SeedComplete happens only after the wrapped SeedBackupCreator call returns
        // without throwing; any exception skips it.
        retryGoWithTimeout { SeedBackupCreator().create() }
        navController.navigate(Route.SeedComplete)
    } catch (e: Exception) {
        // The exception's own message is shown when present; this fixed text covers exceptions
        // without one.
        errorState.value = e.message ?: "Could not save backup status"
    } finally {
        inFlightState.value = false
    }
}

@Composable
private fun SeedCompleteDestination(navigateToHome: () -> Unit) {
    SeedCompleteScreen(navigateToHome)
}

/**
 * Loads the seed words for the backup verification screen.
 */
internal class SeedVerifier(
    private val highlights: List<Int>,
    private val clipboard: ClipboardService,
    private val seedWords: MutableState<List<String>>,
    private val error: MutableState<String?>,
) {
    /**
     * Loads the mnemonic into [seedWords]. In debug builds with a full seed,
     * the words at the [highlights] positions are copied to the clipboard.
     * Any failure sets [error].
     */
    suspend fun verify() {
        // Any exception from the fetch, split or clipboard copy ends in onFailure; the words
        // already set are kept.
        runCatching {
            val resp =
                retryGoWithTimeout { SeedHost.seedStatus(SeedStatusRequest()) }
            // Splits on runs of whitespace and drops empty pieces. Example: " abandon  ability\n"
            // gives ["abandon", "ability"].
            seedWords.value = resp.mnemonic.split(Regex("\\s+")).filter { it.isNotEmpty() }

            // The size check keeps the highlight lookups in range, since the largest position used
            // here is 11.
            if (isDebugBuild && seedWords.value.size >= 12) {
                // Example: words w0 through w11 give "w3 w7 w9 w11", the exact answer the
                // confirmation screen asks for.
                val expected =
                    highlights.joinToString(separator = " ") { index ->
                        seedWords.value[index]
                    }
                clipboard.copyText(expected)
                logger.d("confirmation words copied to clipboard")
            }
        }.onFailure {
            // The cause is dropped; the screen only sees this fixed message.
            error.value = "Could not load seed for verification"
        }
    }
}

@Suppress("LongParameterList")
private fun NavGraphBuilder.signInRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit
) {
    // Builds the screen from constant items and a constant 0.68 progress; nothing here reads a
    // repository. Continue-in-background calls navigateToHome.
    composable<Route.DerivingAccounts> {
        val items = listOf(
            DeriveItem("Receiving addresses", 42, DeriveStatus.Done),
            DeriveItem("Change addresses", 18, DeriveStatus.Done),
            DeriveItem("Transactions", 214, DeriveStatus.InProgress),
            DeriveItem("Labels & memos", null, DeriveStatus.Pending),
        )
        DerivingAccountsScreen(
            progressFraction = 0.68f,
            blockLabel = "Block 842,119",
            items = items,
            onContinueInBackground = navigateToHome,
            onBack = { navController.popBackStack() }
        )
    }
}

// Composable routes for the security screens (lock, security settings and PIN setup), services,
// settings, help-support, terms, privacy, notifications and the fee-bump and multisig previews.
fun NavGraphBuilder.securityRoutes(navController: NavHostController) {
    // Lock and security settings delegate to the composables below; the rest are built inline.
    composable<Route.Lock> { lockScreenRoute(navController, it) }
    composable<Route.SecuritySettings> { securitySettingsRoute(navController, it) }
    composable<Route.PinSetup> { backStackEntry ->
        val args = backStackEntry.toRoute<Route.PinSetup>()
        val appLockRepository: AppLockRepository = koinInject()
        // The snapshot supplies a real first value, so the lockout time is correct before the flow
        // emits.
        val lockSettings by appLockRepository.settings.collectAsState(initial = appLockRepository.snapshot())
        // lockedUntil keys the ticker: a new lockout cancels the running ticker and starts one for
        // the new end time.
        val lockedUntil = lockSettings.lockedUntilEpochMs
        // The ViewModel is built once, so it gets this flow instead of a value; the ticker below
        // counts each new lockout down into it. Kept in the entry's saved state, the flow outlives
        // a configuration change as the ViewModel does.
        val cooldown = remember { backStackEntry.savedStateHandle.getMutableStateFlow("cooldown", 0L) }
        // SecurityCooldownTicker is built and invoked at once, so it runs inside this effect and
        // is cancelled with it.
        LaunchedEffect(lockedUntil) { SecurityCooldownTicker(lockedUntil, cooldown)() }
        // The key carries the mode, "pin-setup-false" or "pin-setup-true", so a set-PIN and a
        // change-PIN view model never share a slot in the same owner.
        val vm: PinSetupViewModel = viewModel(
            key = "pin-setup-${args.requireCurrentPin}",
            initializer = {
                val verifier = PinVerifier(appLockRepository)
                PinSetupViewModel(
                    title = "Set your PIN",
                    verifyCurrentPin = if (args.requireCurrentPin) verifier::invoke else null,
                    cooldown = cooldown,
                )
            },
        )
        val uiState by vm.uiState.collectAsState()
        // Keyed on the view model, so one effect handles its events for this entry; it gets the
        // repository and controller so it can store the PIN and leave.
        LaunchedEffect(vm) { SecurityPinSetupEffect(vm, appLockRepository, navController)() }
        PinSetupScreen(
            uiState = uiState,
            sendEvent = remember(vm) { PinSetupEventSender(vm) },
            onBack = { navController.popBackStack() },
        )
    }
    // The back button is null unless the route's showBack is set. Buy and Sell open BrokerPicker
    // with the side as a string.
    composable<Route.Services> { backStackEntry ->
        ServicesScreen(
            if (backStackEntry.toRoute<Route.Services>().showBack) {
                { navController.popBackStack() }
            } else {
                null
            },
            { navController.navigate(BrokerPicker("Buy")) },
            { navController.navigate(BrokerPicker("Sell")) },
        )
    }
    composable<Route.Settings> {
        val uiConfigRepository: UIConfigRepository = koinInject()
        val uiMetadataRepository: UIMetadataRepository = koinInject()
        val appLockRepository: AppLockRepository = koinInject()
        // Created once per back-stack entry; later recompositions reuse it and ignore this
        // initializer.
        val settingsVm: SettingsViewModel = viewModel(
            initializer = { SettingsViewModel(uiConfigRepository, uiMetadataRepository, appLockRepository) },
        )
        // Arguments are positional, so their order must match SettingsFeatureScreen's parameters:
        // back, terms, privacy, hardware pairing, multisig signing, security settings.
        SettingsFeatureScreen(
            settingsVm,
            { navController.popBackStack() },
            { navController.navigate(Route.Terms) },
            { navController.navigate(Route.Privacy) },
            { navController.navigate(Route.HardwarePair) },
            // Opens the signing screen with a placeholder transaction id.
            { navController.navigate(Route.MultisigSigning("demo-txid")) },
            { navController.navigate(Route.SecuritySettings) },
        )
    }
    composable<Route.HelpSupport> {
        HelpSupportScreen(
            { navController.popBackStack() },
        )
    }
    // Settings → Hardware Wallet.
    composable<Route.HardwarePair> {
        val bluetoothRepository: BluetoothRepository = koinInject()
        // Scoped to this back-stack entry; it lives until the entry is popped.
        val pairVm = viewModel { HardwareWalletPairViewModel(bluetoothRepository) }
        // collectAsState keeps collecting while composed, so pairing progress updates even while
        // another entry covers this one.
        val pairUiState by pairVm.state.collectAsState()
        HardwareWalletPairScreen(
            state = pairUiState,
            onBack = { navController.popBackStack() },
            onConnectDevice = pairVm::connect,
            onDisconnectDevice = pairVm::disconnect,
            onForgetDevice = pairVm::forgetDevice,
            onTroubleshoot = { },
        )
    }
    composable<Route.Terms> {
        TermsScreen(
            onBack = { navController.popBackStack() },
        )
    }
    composable<Route.Privacy> {
        PrivacyScreen(
            onBack = { navController.popBackStack() },
        )
    }
    composable<Route.Notifications> {
        // The groups come from demoNotificationGroups and are rebuilt on every recomposition of
        // this destination.
        val demo = demoNotificationGroups()
        NotificationsScreen(
            initialGroups = demo,
            onRowClick = { },
            onCtaClick = { entry ->
                when {
                    // Case-insensitive prefix match; a null CTA compares as false. Example: "bump
                    // fee" opens FeeBump, "View" does nothing.
                    entry.cta?.startsWith("Bump", ignoreCase = true) == true ->
                        navController.navigate(Route.FeeBump("demo-txid"))
                    else -> { }
                }
            },
            onBack = { navController.popBackStack() },
        )
    }
    composable<Route.MultisigSigning> {
        // Renders constant values: a quorum of 2 of 3, recipient, amounts and the signer list from
        // demoMultisigSigners.
        MultisigSigningScreen(
            quorumRequired = 2,
            quorumTotal = 3,
            signers = com.sybemex.thalia.ui.security.demoMultisigSigners(),
            sendingTo = "Cold Storage",
            sendingToAddressShort = "bc1q···v4n2",
            amountBtc = "0.25 ₿",
            amountFiat = "$15,750",
            onBack = { navController.popBackStack() },
            onExportPsbt = { },
        )
    }
}

// Composable routes for the security lock screen and the security settings screen.
@Composable
fun AnimatedContentScope.lockScreenRoute(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // A completed PIN and face unlock both just pop this screen; forgot PIN sends the user to seed
    // restore.
    LockScreen(
        onPinComplete = { _ -> navController.popBackStack() },
        onFaceId = { navController.popBackStack() },
        onForgotPin = { navController.navigate(Route.SeedRestore) },
    )
}

@Composable
fun AnimatedContentScope.securitySettingsRoute(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // The repository is resolved here and captured by the initializer, which runs only once per
    // entry.
    val appLockRepository = koinInject<AppLockRepository>()
    val vm: SecuritySettingsViewModel = viewModel { SecuritySettingsViewModel(appLockRepository) }
    // Collects only while the lifecycle is at least STARTED, so the settings screen stops
    // collecting when it is hidden.
    val uiState by vm.uiState.collectAsStateWithLifecycle()

    SecuritySettingsScreen(
        uiState = uiState,
        sendEvent = remember(vm) { SecuritySettingsSendEvent(vm) },
        onBack = { navController.popBackStack() },
        onEnableLock = { navController.navigate(Route.PinSetup()) },
        onChangePin = { navController.navigate(Route.PinSetup(requireCurrentPin = true)) },
    )
}

/**
 * Wall-clock milliseconds since the epoch from kotlin.time's system clock.
 */
internal fun currentEpochMs(): Long = Clock.System.now().toEpochMilliseconds()

// Send form destination.
private fun NavGraphBuilder.sendRoute(navController: NavHostController) {
    composable<Route.Send> { backStackEntry ->
        sendRouteContent(navController = navController, scope = this, backStackEntry = backStackEntry)
    }
}

/** Koin-injected send amount form. */
@Composable
private fun sendRouteContent(
    navController: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val route = backStackEntry.toRoute<Route.Send>()
    val accountRepo = koinInject<AccountRepository>()
    val uiConfigRepo = koinInject<UIConfigRepository>()
    val bitcoinPriceRepo = koinInject<BitcoinPriceRepository>()
    val paymentRepo = koinInject<PaymentRepository>()
    // The initializer is remembered, but viewModel only calls it when this entry has no
    // SendFormViewModel. The prefill arguments are applied once, and a recomposition with the same
    // entry keeps the form's edits.
    val vm = viewModel<SendFormViewModel>(
        initializer = remember(route, accountRepo, uiConfigRepo, bitcoinPriceRepo, paymentRepo) {
            {
                SendFormViewModel(
                    routeAccountId = route.accountId,
                    prefillAddress = route.prefillAddress,
                    prefillFullAmount = route.prefillFullAmount,
                    prefillAmountSats = route.prefillAmountSats,
                    accountRepository = accountRepo,
                    uiConfigRepository = uiConfigRepo,
                    bitcoinPriceRepository = bitcoinPriceRepo,
                    feeEstimator = WalletFeeEstimator(paymentRepo),
                )
            }
        },
    )
    SendScreen(
        viewModel = vm,
        onBack = remember(navController) { { navController.popBackStack(); Unit } },
        onLightning = remember(navController) {
            { account, invoice, amountMsat ->
                if (account.lightningPaymentStrategy == LightningInvoicePaymentStrategy.Native) {
                    navController.navigate(
                        Route.RemoteLightningPayment(
                            accountId = account.id,
                            accountName = account.name,
                            invoice = invoice,
                            amountMsat = amountMsat,
                        ),
                    )
                } else {
                    navController.navigate(
                        Route.Lightning(
                            accountId = account.id,
                            invoice = invoice,
                            amountMsat = amountMsat,
                        ),
                    )
                }
            }
        },
        onReview = remember(navController) {
            { args: SendReviewArgs ->
                navController.navigate(
                    Route.SendReview(
                        accountId = args.accountId,
                        address = args.address,
                        amountSats = args.amountSats,
                        feeTargetName = args.feeTarget.name,
                        customFeeSatVbyte = args.customFeeSatVbyte,
                        sendAll = args.sendAll,
                        selectedUtxoKeys = args.selectedUtxoKeys,
                        note = args.note,
                    ),
                )
            }
        },
    )
}

private fun NavGraphBuilder.sendReviewRoute(navController: NavHostController) {
    composable<Route.SendReview> { backStackEntry ->
        sendReviewRouteContent(navController = navController, scope = this, backStackEntry = backStackEntry)
    }
}

// Send review destination: preview of the reviewed send, confirm, and the failure sheet.
@Composable
private fun sendReviewRouteContent(
    navController: NavHostController,
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val reviewRoute = backStackEntry.toRoute<Route.SendReview>()
    val payments = koinInject<PaymentRepository>()
    val signCoordinator = koinInject<SignCoordinator>()
    val uiConfigRepository = koinInject<UIConfigRepository>()
    // An unknown fee target name falls back to Normal.
    val feeTarget = remember(reviewRoute) {
        // Example: any name not found in FeeTarget.entries gives FeeTarget.Normal, so the preview
        // can still be built.
        FeeTarget.entries.firstOrNull { it.name == reviewRoute.feeTargetName } ?: FeeTarget.Normal
    }
    // Remembered per route, so the keys are parsed once per entry. The result is either Valid with
    // outpoints or Corrupted.
    val selection = remember(reviewRoute) { reconstructUtxoSelection(reviewRoute.selectedUtxoKeys) }
    val corruptedSelectionMessage =
        "Could not reconstruct the selected coins. Go back and re-pick the coins to send."
    // Both view models are created once per entry with the arguments of this route.
    val previewVm = viewModel { createSendPreviewViewModel(reviewRoute, feeTarget, selection, payments) }
    val sendVm = viewModel { SendViewModel(reviewRoute.accountId, payments, signCoordinator) }
    val previewStatus = previewVm.status.collectAsState()
    val sendingState = sendVm.state.collectAsState()
    // One error slot shared by the corruption check, preview failures, send failures and the
    // confirm action; the latest write is what the sheet shows.
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on selection, so it runs once per parsed selection and can write the
    // corrupted-selection message into error before the user taps Send.
    LaunchedEffect(selection) { checkSendReviewCorruption(selection, corruptedSelectionMessage, error) }
    // Keyed on the preview view model, so one collector per entry turns preview failures into the
    // error state.
    LaunchedEffect(previewVm) { collectSendReviewPreviewFailures(previewVm, selection, error) }
    // Only a terminal state moves on: Done to the broadcasting screen, Failed to the sheet.
    LaunchedEffect(sendingState.value) {
        val state = sendingState.value
        if (state is SendingState.Done || state is SendingState.Failed) {
            // The handler acknowledges the terminal state, so the view model can leave it and
            // later sends start fresh.
            onSendReviewSendingState(navController, reviewRoute, sendVm, sendingState, previewStatus, error)
        }
    }
    // Dust threshold from UI config, 1000 sats when unset or not a number.
    val dustThresholdSats =
        uiConfigRepository.entries.collectAsState().value["bitcoin.dust_threshold_sats"]?.toLongOrNull() ?: 1_000L
    // While there is no preview, amounts show a dash and fiat fields stay blank.
    val preview = (previewStatus.value as? PreviewStatus.Ready)?.preview
    // Corrupted counts as zero selected coins, like a Valid selection with no outpoints.
    val selectedCount = (selection as? UtxoSelection.Valid)?.outpoints?.size ?: 0
    SendConfirmationScreen(
        address = reviewRoute.address,
        amountBtc = preview?.let { formatSatsAsBtc(it.amountSats) } ?: "—",
        amountFiat = preview?.let { formatFiatAmount(it.amountFiat) } ?: "",
        networkFeeBtc = preview?.let { formatSatsAsBtc(it.feeSats) } ?: "—",
        networkFeeFiat = preview?.let { formatFiatAmount(it.feeFiat) } ?: "",
        totalBtc = preview?.let { formatSatsAsBtc(it.totalSats) } ?: "—",
        totalFiat = preview?.let { formatFiatAmount(it.totalFiat) } ?: "",
        onSend = {
            onSendReviewConfirm(
                selection, corruptedSelectionMessage, previewVm, sendVm, reviewRoute, feeTarget, error, previewStatus,
            )
        },
        onBack = { navController.popBackStack() },
        // "Send Max" spends only the selected coins, not the full balance.
        coinControlNote = if (reviewRoute.sendAll && selectedCount > 0) {
            "\"Send Max\" drains only the $selectedCount selected coin(s), not " +
                "your full balance. The total below is the value of those coins."
        } else {
            // Reached when sendAll is off or no coins are selected. Example: sendAll with 3
            // selected coins shows "drains only the 3 selected coin(s)".
            null
        },
        dustWarning = dustWarningMessage(
            preview?.selectedInputSats.orEmpty().filter { it <= dustThresholdSats },
            dustThresholdSats,
        ),
        transactionNote = reviewRoute.note,
    )
    // Shown whenever any path writes error; dismissing clears it, and a later failure can reopen
    // it.
    error.value?.let { message ->
        SendFailedSheet(message = message, onDismiss = { error.value = null })
    }
}

// Builds the preview view model for the send review screen from the route arguments.
private fun createSendPreviewViewModel(
    reviewRoute: Route.SendReview,
    feeTarget: FeeTarget,
    selection: UtxoSelection,
    payments: PaymentRepository,
): SendPreviewViewModel =
    SendPreviewViewModel(
        reviewRoute.accountId,
        reviewRoute.address,
        reviewRoute.amountSats,
        reviewRoute.sendAll,
        feeTarget,
        reviewRoute.customFeeSatVbyte,
        selection,
        payments,
    )

// Confirm action on the send review screen: sends when the preview is ready,
// otherwise retries the preview; a corrupted coin selection only reports an error.
private fun onSendReviewConfirm(
    selection: UtxoSelection,
    corruptedSelectionMessage: String,
    previewVm: SendPreviewViewModel,
    sendVm: SendViewModel,
    reviewRoute: Route.SendReview,
    feeTarget: FeeTarget,
    error: MutableState<String?>,
    previewStatus: State<PreviewStatus>,
) {
    // A corrupted selection never reaches the view models; the user must go back and pick coins
    // again.
    when (selection) {
        UtxoSelection.Corrupted -> {
            error.value = corruptedSelectionMessage
        }

        is UtxoSelection.Valid -> {
            when (previewStatus.value) {
                // Tapping Send before a preview is ready retries the preview instead of sending,
                // so a transaction is only sent after its amounts and fee have been shown.
                PreviewStatus.Loading, PreviewStatus.Failed -> previewVm.retry()
                is PreviewStatus.Ready -> sendVm.send(
                    reviewRoute.address,
                    reviewRoute.amountSats,
                    reviewRoute.sendAll,
                    feeTarget,
                    reviewRoute.customFeeSatVbyte,
                    selection.outpoints,
                    reviewRoute.note,
                )
            }
        }
    }
}

// Reacts to a terminal sending state: navigates to the broadcast screen on success,
// shows the error copy on failure, then acknowledges the state.
private fun onSendReviewSendingState(
    navController: NavHostController,
    reviewRoute: Route.SendReview,
    sendVm: SendViewModel,
    sendingState: State<SendingState>,
    previewStatus: State<PreviewStatus>,
    error: MutableState<String?>,
) {
    // Only Done and Failed reach this point, because the caller filters on them.
    when (val sendState = sendingState.value) {
        is SendingState.Done -> {
            when (val ready = previewStatus.value) {
                is PreviewStatus.Ready -> {
                    // Fiat values become integer cents for the route. Example: amountFiat 12.34
                    // becomes 1234.0, then 1234 after roundToLong.
                    navController.navigate(
                        Route.Broadcasting(
                            reviewRoute.accountId,
                            ready.preview.amountSats,
                            (ready.preview.amountFiat * 100.0).roundToLong(),
                            (ready.preview.feeFiat * 100.0).roundToLong(),
                            reviewRoute.address,
                            sendState.txId,
                        ),
                    ) {
                        // Removes the review entry, so back from Broadcasting cannot resubmit.
                        // Example: a stack ending Send, SendReview becomes Send, Broadcasting.
                        popUpTo<Route.SendReview> { inclusive = true }
                    }
                }

                // Done without a ready preview does not navigate, but the state is still
                // acknowledged below.
                PreviewStatus.Loading, PreviewStatus.Failed -> Unit
            }
        }

        is SendingState.Failed -> {
            // sendErrorCopy turns the failure into text for SendFailedSheet.
            error.value = sendErrorCopy(sendState.error)
        }

        else -> Unit
    }
    // Runs for both terminal states, after navigation or the error write, so the next state change
    // relaunches the caller's effect cleanly.
    sendVm.acknowledgeTerminal()
}

/**
 * Registers the lightning node screen and the remote lightning payment screen.
 */
private fun NavGraphBuilder.remoteLightningRoutes(navController: NavHostController) {
    composable<Route.LightningNode> {
        val scope = currentKoinScope()
        // The repository is looked up once per Koin scope and captured by the view-model
        // initializer.
        val lightningNodeRepo = remember(scope) { scope.get<LightningNodeRepository>() }
        val vm: LightningNodeViewModel = viewModel {
            LightningNodeViewModel(lightningNodeRepo)
        }
        val state by vm.uiState.collectAsState()
        // Keyed on the view model, so the one-time events are collected once for this entry.
        LaunchedEffect(vm) { RemoteLightningEventsEffect(vm, navController)() }
        LightningNodeScreen(
            uiState = state,
            sendEvent = remember(vm) { LightningNodeSendEvent(vm) },
            onBack = { navController.popBackStack() },
        )
    }
    composable<Route.RemoteLightningPayment> { entry ->
        remoteLightningContent(navController, entry)
    }
}

// Content of the remote lightning payment destination.
@Composable
private fun AnimatedContentScope.remoteLightningContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // Arguments are read on each composition but reach the view model only when it is first
    // created for this entry.
    val route = backStackEntry.toRoute<Route.RemoteLightningPayment>()
    val koinScope = currentKoinScope()
    val repository = remember(koinScope) { koinScope.get<PaymentRepository>() }
    val viewModel: RemoteLightningPaymentViewModel =
        viewModel(
            factory = viewModelFactory {
                initializer {
                    RemoteLightningPaymentViewModel(
                        accountId = route.accountId,
                        accountName = route.accountName,
                        invoice = route.invoice,
                        amountMsat = route.amountMsat,
                        payments = repository,
                    )
                }
            },
        )
    val uiState by viewModel.uiState.collectAsState()
    RemoteLightningPaymentScreen(
        uiState = uiState,
        sendEvent = remember(viewModel) { RemoteLightningPaymentSendEvent(viewModel) },
        onBack = { navController.popBackStack() },
        onDone = { navController.popToAccountBalance(route.accountId) },
    )
}

/**
 * Payment flow routes: send outcome screens, transaction detail, lightning, receive/request,
 * transfer and the transactions list.
 */
private fun NavGraphBuilder.paymentFlowRoutes(
    navController: NavHostController,
    accountsVm: AccountsViewModel,
    transactionsVm: TransactionsViewModel,
) {
    // Broadcasting and SendSuccess are registered first, as part of this group.
    sendOutcomeRoutes(navController)

    composable<Route.TransactionDetail> { backStackEntry ->
        val detailRoute = backStackEntry.toRoute<Route.TransactionDetail>()
        TransactionDetailRoute(
            accountId = detailRoute.accountId,
            txid = detailRoute.txid,
            onBack = { navController.popBackStack() },
            onRepeat = { accountId, address, amountSats ->
                // Opens the send flow with recipient and amount pre-filled.
                navController.navigate(Route.Send(accountId, address, prefillAmountSats = amountSats))
            },
        )
    }

    // The swap path reuses the graph-wide AccountsViewModel instead of creating its own.
    composable<Route.Lightning> { backStackEntry ->
        paymentFlowContent1(accountsVm, navController, this, backStackEntry)
    }
    composable<Route.Receive> { backStackEntry ->
        paymentFlowContent2(navController, this, backStackEntry)
    }
    composable<Route.RequestAmount> { backStackEntry ->
        paymentFlowContent3(navController, this, backStackEntry)
    }
    composable<Route.Transfer> { backStackEntry ->
        transferDestination(navController, backStackEntry)
    }
    composable<Route.TransferAmount> { backStackEntry ->
        transferAmountDestination(navController, backStackEntry)
    }
    composable<Route.Transactions> { backStackEntry ->
        paymentFlowRoutesLambda6(transactionsVm, navController, this, backStackEntry)
    }
}

// Lightning invoice payment destination (swap path).
@Composable
private fun paymentFlowContent1(
    accountsVm: AccountsViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val route = entry.toRoute<Route.Lightning>()
    LightningPaymentScreen(
        accountId = route.accountId,
        invoice = route.invoice,
        amountMsat = route.amountMsat,
        viewModel = accountsVm,
        onBack = { navController.popBackStack() },
        onDone = { navController.popToAccountBalance(route.accountId) },
    )
}

// Receive destination: address or invoice of the chosen account and rail.
@Composable
private fun paymentFlowContent2(
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val receiveRoute = entry.toRoute<Route.Receive>()
    val accountRepository = koinInject<AccountRepository>()
    val addressNoteRepository = koinInject<AddressNoteRepository>()
    // The initializer runs only when this back-stack entry has no ReceiveViewModel yet, so
    // route arguments are read once.
    val receiveVm: ReceiveViewModel = viewModel {
        ReceiveViewModel(
            routeAccountId = receiveRoute.accountId,
            requestedAmountSat = receiveRoute.requestedAmountSat,
            routeRail = receiveRoute.rail,
            accountRepository = accountRepository,
            addressNoteRepository = addressNoteRepository,
        )
    }
    val state by receiveVm.uiState.collectAsState()
    // The remembered reference objects give the screen stable callbacks per view model.
    // onRequestAmount passes the rail by name, and a null rail passes null.
    ReceiveScreen(
        uiState = state,
        onSelectAccount = { receiveVm.selectAccount(it.id) },
        onSelectRail = remember(receiveVm) { SelectRailRef(receiveVm) },
        onGenerateNewAddress = remember(receiveVm) { GenerateNewAddressRef(receiveVm) },
        onStartAddressLabeling = remember(receiveVm) { StartAddressLabelingRef(receiveVm) },
        onSaveAddressLabel = remember(receiveVm) { SaveAddressLabelRef(receiveVm) },
        onDismissAddressLabel = remember(receiveVm) { DismissAddressLabelRef(receiveVm) },
        onBack = { navController.popBackStack() },
        onRequestAmount = { accountId, rail ->
            navController.navigate(Route.RequestAmount(accountId, rail?.name))
        },
    )
}

// Request amount destination: the amount goes back to Receive for the QR payload.
@Composable
private fun paymentFlowContent3(
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val requestRoute = entry.toRoute<Route.RequestAmount>()
    // Used only for the title. Example: an id that matches no account shows "This account".
    val accounts = koinInject<AccountRepository>().accounts.collectAsState()
    RequestAmountScreen(
        onBack = { navController.popBackStack() },
        onGenerate = { sats -> navigateToReceive(navController, requestRoute, sats) },
        accountName = accounts.value.firstOrNull { it.id == requestRoute.accountId }?.name ?: "This account",
        // The Receive route carries no memo, so none is asked for.
        showMemo = false,
    )
}

@Composable
private fun AnimatedContentScope.transferDestination(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val transferRoute = backStackEntry.toRoute<Route.Transfer>()
    val scope = currentKoinScope()
    val accountRepository = remember(scope) { scope.get<AccountRepository>() }
    // Created once per Transfer entry from the route; a new amount arrives as a new entry, not as
    // an update to this one.
    val formVm = viewModel { TransferFormViewModel(transferRoute.fromAccountId, accountRepository, routeToAccountId = transferRoute.toAccountId, routeAmountSat = transferRoute.amountSat) }
    val transferState = formVm.uiState.collectAsState()

    // Keyed on the form view model, so a single collector per entry carries out the navigation the
    // form asks for.
    LaunchedEffect(formVm) { collectTransferDestinations(formVm, navController) }
    val onAction = remember(formVm) { SendEventRef(formVm) }

    TransferScreen(
        uiState = transferState.value,
        sendEvent = onAction,
        onEditAmount = {
            navController.navigate(Route.TransferAmount(
                fromAccountId = transferState.value.fromAccount?.id ?: transferRoute.fromAccountId,
                toAccountId = transferState.value.toAccount?.id ?: "",
                amountSat = transferState.value.amountSats,
            ))
        },
        onBack = { navController.popBackStack() },
    )
}

@Composable
private fun AnimatedContentScope.transferAmountDestination(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val amountRoute = backStackEntry.toRoute<Route.TransferAmount>()
    val scope = currentKoinScope()
    val accountRepository = remember(scope) { scope.get<AccountRepository>() }
    val accounts = accountRepository.accounts.collectAsState()
    val accountName = accounts.value.firstOrNull { it.id == amountRoute.fromAccountId }?.name ?: "This account"
    RequestAmountScreen(
        onBack = { navController.popBackStack() },
        onGenerate = { amountSat ->
            navController.navigate(Route.Transfer(
                fromAccountId = amountRoute.fromAccountId,
                toAccountId = amountRoute.toAccountId,
                amountSat = amountSat,
            )) {
                // Example: Transfer(A to B, 0) then TransferAmount becomes a single new Transfer(A
                // to B, amount). Both old entries are popped, so a new TransferFormViewModel
                // starts with the chosen amount.
                popUpTo(Route.Transfer::class) { inclusive = true }
            }
        },
        title = "Transfer Amount",
        ctaText = "Set amount",
        accountName = accountName,
        showMemo = false,
        initialAmountSat = amountRoute.amountSat,
    )
}

private fun navigateToReceive(navController: NavHostController, requestRoute: Route.RequestAmount, amountSat: Long) {
    navController.navigate(Route.Receive(
        accountId = requestRoute.accountId,
        requestedAmountSat = amountSat,
        railName = requestRoute.railName,
    )) {
        // Example: Receive then RequestAmount becomes one new Receive carrying requestedAmountSat.
        // The old Receive is popped, so a new ReceiveViewModel starts and reads the amount in its
        // initializer.
        popUpTo(Route.Receive::class) { inclusive = true }
    }
}

// Activity tab: the transactions of all accounts; a row opens its detail.
@Composable
private fun paymentFlowRoutesLambda6(
    transactionsVm: TransactionsViewModel,
    navController: NavHostController,
    contentScope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    // The pending-orders slot renders BrokerPendingOrders. An order opens BrokerOrderDetail with
    // the broker id's name, and View All opens BrokerOrderHistory.
    ActivityScreen(
        viewModel = transactionsVm,
        onTransactionClick = { accountId, txid ->
            navController.navigate(
                Route.TransactionDetail(accountId = accountId, txid = txid)
            )
        },
        pendingOrders = { orders ->
            BrokerPendingOrders(
                orders = orders,
                onViewOrder = { order ->
                    navController.navigate(
                        BrokerOrderDetail(brokerId = order.brokerId.name, orderId = order.id)
                    )
                },
                onViewAllOrders = {
                    navController.navigate(BrokerOrderHistory)
                }
            )
        },
    )
}

private fun NavGraphBuilder.sendOutcomeRoutes(navController: NavHostController) {
    // The step list is constant and rebuilt on each recomposition.
    composable<Route.Broadcasting> { entry ->
        val route = entry.toRoute<Route.Broadcasting>()
        val steps = listOf(
            BroadcastStep("Signed locally", done = true),
            BroadcastStep("Propagating to peers", done = true, active = true),
            BroadcastStep("Included in mempool", done = false),
            BroadcastStep("First confirmation", done = false)
        )
        // Keyed on the account id, so runSendOutcomeRoute runs once per entry and is cancelled
        // when the entry leaves composition.
        LaunchedEffect(route.accountId) {
            runSendOutcomeRoute(navController, route)
        }
        // Back goes to the account balance rather than to the send form below.
        BroadcastingScreen(
            steps = steps,
            onBack = { navController.popToAccountBalance(route.accountId) }
        )
    }
    composable<Route.SendSuccess> { entry ->
        val route = entry.toRoute<Route.SendSuccess>()
        val shareService = rememberShareService()
        // Fiat values arrive as the integer cents computed when leaving review and are formatted
        // back here. The delay text is constant.
        SendSuccessScreen(
            amountBtc = formatSatsAsBtc(route.amountSats),
            amountFiatTotal = formatFiatCents(route.amountFiatCents),
            feeFiat = formatFiatCents(route.feeFiatCents),
            recipient = route.recipient,
            expectedDelay = "~30 minutes",
            receiptId = shortTxidLabel(route.txid),
            onShareReceipt = {
                shareService.shareText(
                    buildSendReceipt(
                        amountBtc = formatSatsAsBtc(route.amountSats),
                        amountFiatTotal = formatFiatCents(route.amountFiatCents),
                        recipient = route.recipient,
                        txid = route.txid
                    )
                )
            },
            onDone = { navController.popToAccountBalance(route.accountId) },
            onBack = { navController.popToAccountBalance(route.accountId) },
        )
    }
}

// Fee bump destination (the demo the code makes it).
private fun NavGraphBuilder.cardRoutes(navController: NavHostController) {
    // One destination, drawn by cardRoutesContent.
    composable<Route.FeeBump> { entry -> cardRoutesContent(navController, entry) }
}

@Composable
internal fun AnimatedContentScope.cardRoutesContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // The options and the fee breakdown are constant literals, so the screen shows the same values
    // for every entry.
    val mockFeeBumpOptions = listOf(
        FeeBumpOption("Priority", "Next block · ~10 min", "28 sat/vB", "+$0.92"),
        FeeBumpOption("Standard", "~30 min", "16 sat/vB", "+$0.52", recommended = true),
        FeeBumpOption("Economy", "~3 hr", "15 sat/vB", "+$0.49"),
    )

    val mockBreakdown = listOf(
        "Original fee" to "0.0000045 ₿ · $0.28",
        "New fee" to "0.0000128 ₿ · $0.80",
        "Additional cost" to "+$0.52",
    )

    FeeBumpScreen(
        stuckAmountBtc = "−0.015 ₿",
        stuckRecipient = "To Alice · bc1q···4k5m",
        stuckFiat = "$945.07",
        originalFeeRate = "3 sat/vB",
        mempoolFloor = "14 sat/vB",
        stuckDurationLabel = "3h 12m",
        options = mockFeeBumpOptions,
        summaryRows = mockBreakdown,
        onBack = remember(navController) { { navController.popBackStack() } },
        onReplace = remember(navController) { { _: FeeBumpOption -> navController.popBackStack() } },
        onCancel = remember(navController) { { navController.popBackStack() } },
    )
}

// Falls back to the accounts list when the account's details screen is not on the back stack.
private fun NavHostController.popToAccountBalance(accountId: String) {
    // Matches only an AccountDetails entry for this accountId. Example: Accounts,
    // AccountDetails(a1), Send, Broadcasting pops back to AccountDetails(a1).
    val poppedToDetails = popBackStack(
        route = Route.AccountDetails(accountId = accountId),
        inclusive = false,
    )
    // Example: a send started from the Activity tab leaves no AccountDetails(a1) on the stack, so
    // this pops to the Accounts root instead.
    if (!poppedToDetails) {
        popBackStack(route = Route.Accounts, inclusive = false)
    }
}
