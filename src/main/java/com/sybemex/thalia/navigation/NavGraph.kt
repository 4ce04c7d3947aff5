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
import org.koin.compose.koinInject
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

private val logger: Logger = thaliaLogger("NavGraph")

/** Failures that stop startup short of building the nav graph. */
private enum class StartupFailure {
    BackendUnavailable,
    DatabaseSchemaChanged,
}

@Composable
fun ThaliaNavGraph(navController: NavHostController = rememberNavController()) {
    val colors = LocalThaliaColors.current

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
    var startDestination by remember { mutableStateOf<Any?>(null) }

    // Keyed on startupFailure, so the retry buttons restart this effect by setting it back to
    // null. Setting a failure also restarts it, and the early return then leaves the error screen
    // up.
    LaunchedEffect(startupFailure) {
        // Retry re-runs backend start; a persisted completion flag or an existing
        // account means we are already past onboarding, so open straight to
        // Accounts and mark completion.
        if (startupFailure != null) return@LaunchedEffect
        try {
            uiConfigRepository.start()
        } catch (e: BackendException) {
            // Only a BackendException picks an error screen, and a schema change gets its own
            // message. Any other exception in start() skips the error screen and opens Welcome.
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
            var completed = uiConfigRepository.config.value.onboardingCompleted
            var markCompleted = false
            if (!completed) {
                val accounts: ListAccountsResponse = retryGoWithTimeout { loadAccounts() }
                if (accounts.accounts.isNotEmpty()) {
                    // An account exists but the persisted flag is false – flip it
                    // once the start destination is set.
                    completed = true
                    markCompleted = true
                }
            }
            // The destination is set before the flag write, so a slow or failing write never holds
            // back the first screen.
            startDestination = if (completed) Route.Accounts else Route.Welcome
            if (markCompleted) {
                try {
                    uiConfigRepository.setBoolean("onboarding.completed", true)
                } catch (_: Exception) {
                    // non-fatal; we still open Accounts for this session
                }
            }
        } catch (e: Exception) {
            // A failure reading the config or listing accounts opens Welcome, even if accounts
            // exist.
            startDestination = Route.Welcome
        }
    }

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
        // Returning here keeps the ViewModels and nav graph unbuilt until startup succeeds on a
        // retry.
        return
    }

    if (startDestination == null) {
        // Brief transparent placeholder while we resolve the start destination —
        // avoids flashing either screen.
        Box(Modifier.fillMaxSize())
        // The ViewModels below are first created only after a start destination is known.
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
    val transactionsVm: TransactionsViewModel = viewModel {
        TransactionsViewModel(accountRepository, brokerDirectory, brokerOrders)
    }

    // ── Bottom-nav derivation ───────────────────────────────────────────────
    // currentTab is non-null on tab roots and null on detail/onboarding screens.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Checks run in order and the first matching route wins. Any route not listed gives null,
    // which hides the tab selection and drops the status bar inset.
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
    // Keyed so the same lambda survives recomposition. startDestination is read when the lambda
    // runs, not when it is created.
    val navigateToHome: () -> Unit = remember(homeScope, uiConfigRepository, navController) {
        {
            homeScope.launch {
                try {
                    uiConfigRepository.setBoolean("onboarding.completed", true)
                } catch (_: Exception) {
                    // non-fatal: a failed write just means onboarding may re-run.
                }
                // Navigation happens whether or not the flag write succeeded.
                navController.navigate(Route.Accounts) {
                    // Popping the start destination inclusively clears the onboarding stack, so
                    // Back from Accounts leaves the app instead of returning to Welcome. If the
                    // start was already Accounts, only the new Accounts entry remains.
                    startDestination?.let { popUpTo(it) { inclusive = true } }
                }
            }
        }
    }

    // Accounts and non-tab screens get no content insets; the other tabs inset
    // for the status bar.
    val insets = when (currentTab) {
        // Zero on all four sides, so the content is drawn edge to edge.
        BottomNavTab.Accounts, null -> WindowInsets(0, 0, 0, 0)
        else -> WindowInsets.statusBars
    }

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

@Composable
private fun ThaliaNavBottomBar(
    currentTab: BottomNavTab?,
    navController: NavHostController
) {
    // With no current tab, no bottom bar is drawn.
    currentTab?.let { tab ->
        BottomNavBar(
            selectedTab = tab,
            onTabSelected = { selected ->
                if (selected == tab) {
                    // Already on this tab — pop back to its root (fresh state)
                    navController.popBackStack(selected.route, inclusive = false)
                } else {
                    navController.navigate(selected.route) {
                        // Popping to Accounts, the bottom of the stack once onboarding is done,
                        // keeps the back stack from growing as tabs are switched; back from any
                        // tab lands there.
                        popUpTo(Route.Accounts)
                        // Reselecting a tab that is already on top does not push a second copy of
                        // it.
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
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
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
            profileRoute(navController)
            // Debug destinations exist in the graph only in debug builds, matching the debug-only
            // menu below that navigates to them.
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
                        popUpTo(startDestination) { inclusive = true }
                    }
                },
                onBackToWelcome = {
                    navController.navigate(Route.Welcome) {
                        // The existing Welcome entry and everything above it are popped, so
                        // the new Welcome replaces it instead of stacking a second copy.
                        popUpTo(Route.Welcome) { inclusive = true }
                    }
                },
                modifier = Modifier.align(Alignment.BottomStart),
            )
        }
    }
}

private fun NavGraphBuilder.onboardingRoutes(navController: NavHostController) {
    composable<Route.Welcome> {
        // Remembering the lambdas keeps their identity stable, so WelcomeScreen is not handed new
        // callbacks on every recomposition.
        val onGetStarted = remember(navController) { { navController.navigate(Route.YoureIn) } }
        val onOther = remember { { } }
        WelcomeScreen(onGetStarted = onGetStarted, onSignIn = onOther)
    }
    composable<Route.CreateIdentity> {
        val scope = rememberCoroutineScope()
        val inFlight = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        // Keyed on scope and navController so the lambda survives recomposition and the inFlight
        // check sees the same state.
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
        // The explicit () -> Unit type drops the Boolean from popBackStack so the lambda fits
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
    val route = backStackEntry.toRoute<Route.VerifyEmail>()
    val scope = rememberCoroutineScope()
    // Plain remember keeps this state only while this destination stays composed, so it starts
    // again at false and null after a configuration change.
    var inFlight by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    VerifyEmailScreen(
        email = route.email,
        onVerify = remember(scope, navController) {
            { code: String ->
                // Ignore repeated submits while a request is running
                if (!inFlight) {
                    // Set before launching so a second tap in the same frame is already
                    // dropped.
                    inFlight = true
                    // Clears the message from an earlier attempt before the new one starts.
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
    // Ignores repeat submissions while a navigation is still pending.
    if (inFlight.value) return
    // A seed of fewer than 12 words counts as not yet loaded, and the user is asked to retry.
    if (seedWords.value.size < 12) {
        error.value = "Seed not loaded yet, try again"
        return
    }
    // Locale.ROOT keeps the lowercasing the same on every device locale. The entered words must
    // already be lowercase and in the same order as highlights. List equality also fails when the
    // counts differ.
    val expected = highlights.map { seedWords.value[it].lowercase(Locale.ROOT) }
    if (entered != expected) {
        error.value = "Those words don't match. Check your written-down list and try again."
        return
    }
    // Set before launching, so a second tap before the coroutine runs is rejected by the guard
    // above.
    inFlight.value = true
    error.value = null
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
        retryGoWithTimeout { SeedBackupCreator().create() }
        // Reached only after the retried save succeeds; an exception thrown by navigate itself
        // also lands in the catch below.
        navController.navigate(Route.SeedComplete)
    } catch (e: Exception) {
        errorState.value = e.message ?: "Could not save backup status"
    } finally {
        // Runs on success and on failure alike, so the button is unlocked whatever happened.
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
        runCatching {
            val resp =
                retryGoWithTimeout { SeedHost.seedStatus(SeedStatusRequest()) }
            seedWords.value = resp.mnemonic.split(Regex("\\s+")).filter { it.isNotEmpty() }

            // Highlight indices are used as given. One past the last word throws and is reported
            // through error.
            if (isDebugBuild && seedWords.value.size >= 12) {
                // Words follow the order of highlights. For example, [2, 0] gives the third word,
                // then the first, separated by one space.
                val expected =
                    highlights.joinToString(separator = " ") { index ->
                        seedWords.value[index]
                    }
                clipboard.copyText(expected)
                logger.d("confirmation words copied to clipboard")
            }
        }.onFailure {
            error.value = "Could not load seed for verification"
        }
    }
}

@Suppress("LongParameterList")
private fun NavGraphBuilder.signInRoutes(
    navController: NavHostController,
    navigateToHome: () -> Unit
) {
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
    composable<Route.Lock> { lockScreenRoute(navController, it) }
    composable<Route.SecuritySettings> { securitySettingsRoute(navController, it) }
    composable<Route.PinSetup> { backStackEntry ->
        val args = backStackEntry.toRoute<Route.PinSetup>()
        val appLockRepository: AppLockRepository = koinInject()
        // The snapshot serves as the initial value so the first frame already has the stored lock
        // settings rather than a default.
        val lockSettings by appLockRepository.settings.collectAsState(initial = appLockRepository.snapshot())
        val lockedUntil = lockSettings.lockedUntilEpochMs
        // The ViewModel is built once, so it gets this remembered flow instead of a value; the
        // ticker below counts each new lockout down into it.
        val cooldown = remember { MutableStateFlow(0L) }
        LaunchedEffect(lockedUntil) { SecurityCooldownTicker(lockedUntil, cooldown)() }
        // The key includes requireCurrentPin so each mode gets its own ViewModel and never reuses
        // one built with or without the current-PIN check.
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
        LaunchedEffect(vm) { SecurityPinSetupEffect(vm, appLockRepository, navController)() }
        PinSetupScreen(
            uiState = uiState,
            sendEvent = remember(vm) { PinSetupEventSender(vm) },
            onBack = { navController.popBackStack() },
        )
    }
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
        // koinInject is composable, so dependencies are resolved here rather than inside the
        // viewModel initializer, which is a plain lambda.
        val uiConfigRepository: UIConfigRepository = koinInject()
        val uiMetadataRepository: UIMetadataRepository = koinInject()
        val appLockRepository: AppLockRepository = koinInject()
        // The initializer runs only when this back-stack entry has no SettingsViewModel yet, so
        // the repositories fetched above are used once and recompositions keep the same instance.
        val settingsVm: SettingsViewModel = viewModel(
            initializer = { SettingsViewModel(uiConfigRepository, uiMetadataRepository, appLockRepository) },
        )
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
        val demo = demoNotificationGroups()
        NotificationsScreen(
            initialGroups = demo,
            onRowClick = { },
            onCtaClick = { entry ->
                when {
                    // A null cta compares unequal to true, so entries without one do nothing; the
                    // prefix match ignores case.
                    entry.cta?.startsWith("Bump", ignoreCase = true) == true ->
                        navController.navigate(Route.FeeBump("demo-txid"))
                    else -> { }
                }
            },
            onBack = { navController.popBackStack() },
        )
    }
    composable<Route.FeeBump> { cardRoutesContent(navController, it) }
    composable<Route.MultisigSigning> {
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
    val appLockRepository = koinInject<AppLockRepository>()
    val vm: SecuritySettingsViewModel = viewModel { SecuritySettingsViewModel(appLockRepository) }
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
 * Wall-clock time, so it can jump if the device clock changes.
 */
internal fun currentEpochMs(): Long = Clock.System.now().toEpochMilliseconds()
