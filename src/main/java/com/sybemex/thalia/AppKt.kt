/*
 * Starts the dependency container, then builds the app's root screen from the objects it provides.
 * AppContent starts background services once, passes app start and stop events to the lock and
 * backend controllers, and takes the balance formatter and theme from the UI config. It stacks the
 * nav graph, overlays and lock gate in one box. The UI config is started before the lock
 * controller, because the lock reads its settings from that config. AppLockGate draws only while
 * locked and handles the cooldown countdown, the biometric prompt, PIN checks and the forgot-PIN
 * path.
 */
package com.sybemex.thalia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.sybemex.thalia.core.domain.BitcoinPriceRepository
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.core.ui.LocalBalanceFormatter
import com.sybemex.thalia.core.ui.ThaliaTheme
import com.sybemex.thalia.core.ui.utils.enableUiTestTags
import com.sybemex.thalia.core.util.BalanceFormatter
import com.sybemex.thalia.data.AppLockController
import com.sybemex.thalia.data.BackendLifecycleController
import com.sybemex.thalia.data.LockState
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.di.appModules
import com.sybemex.thalia.navigation.Route
import com.sybemex.thalia.navigation.ThaliaNavGraph
import com.sybemex.thalia.platform.BiometricResult
import com.sybemex.thalia.platform.rememberBiometricAuth
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.signers.presentation.ui.composables.SignerNeededOverlay
import com.sybemex.thalia.ui.components.ThaliaNotificationOverlay
import com.sybemex.thalia.ui.security.LockScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.KoinApplication
import org.koin.compose.currentKoinScope
import org.koin.core.qualifier.named
import kotlin.time.Clock

/**
 * Every koinScope.get call below resolves from the modules that appModules() registers here.
 */
@Composable
fun App() = KoinApplication(
    application = {
            modules(appModules())
        }
) {
    AppContent()
}

@Composable
private fun AppContent() {
    val scope = rememberCoroutineScope()

    val koinScope = currentKoinScope()
    // Each lookup is remembered and keyed on the Koin scope, so it runs once per scope rather than
    // on every recomposition.
    val notificationBus = remember(koinScope) { koinScope.get<NotificationBus>() }
    val bitcoinPriceRepository = remember(koinScope) { koinScope.get<BitcoinPriceRepository>() }
    val appLockController = remember(koinScope) { koinScope.get<AppLockController>() }
    val backendLifecycleController =
        remember(koinScope) { koinScope.get<BackendLifecycleController>() }
    val uiConfigRepository = remember(koinScope) { koinScope.get<UIConfigRepository>() }
    // Both flows are collected as state, so a change to the config entries or the theme mode
    // recomposes everything below.
    val uiConfigEntries by uiConfigRepository.entries.collectAsState()
    val uiConfig by uiConfigRepository.config.collectAsState()
    // Work launched in this named scope is not tied to this composition, so it is not cancelled
    // when AppContent leaves.
    val applicationScope =
        remember(koinScope) { koinScope.get<CoroutineScope>(named("applicationScope")) }

    // Start the notification bus, price updates and app lock controller. The bus and the prices
    // start once per process, so they run in the application scope rather than this composition's.
    LaunchedEffect(scope) {
        notificationBus.start(applicationScope)
        bitcoinPriceRepository.start(applicationScope)
        // The lock reads its settings from the UI config, so that is loaded first (a failure is
        // left to the nav graph's startup screen).
        runCatchingCancellable { uiConfigRepository.start() }
        // The lock controller gets the composition's scope, so its work stops when AppContent
        // leaves the composition.
        appLockController.start(scope)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if the owner changes, the old observer is removed before a new
    // one is added, so events are never delivered twice.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // ON_START and ON_STOP mark the app becoming visible and hidden.
                Lifecycle.Event.ON_START -> {
                    appLockController.onForegrounded()
                    backendLifecycleController.onForegrounded()
                }

                Lifecycle.Event.ON_STOP -> {
                    appLockController.onBackgrounded()
                    backendLifecycleController.onBackgrounded()
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val navController = rememberNavController()
    val lockState by appLockController.state.collectAsState()

    // The formatter is decoded again each time this part recomposes, so it follows the latest
    // config entries.
    CompositionLocalProvider(
        LocalBalanceFormatter provides BalanceFormatter.decode(uiConfigEntries)
    ) {
        ThaliaTheme(themeMode = uiConfig.themeMode) {
            val currentThemeMode = uiConfig.themeMode
            Box(
                modifier = Modifier.fillMaxSize().enableUiTestTags(),
                contentAlignment = Alignment.TopStart,
            ) {
                // While the app is locked, what lies beneath the lock exposes no semantics, so a screen
                // reader can neither read nor use it.
                Box(
                    modifier = if (lockState == LockState.Locked) {
                        Modifier.fillMaxSize().clearAndSetSemantics {}
                    } else {
                        Modifier.fillMaxSize()
                    },
                ) {
                    // Children drawn later sit on top, so both overlays and the theme toggle
                    // appear above the nav graph.
                    ThaliaNavGraph(navController = navController)
                    ThaliaNotificationOverlay(modifier = Modifier.align(Alignment.TopCenter))
                    SignerNeededOverlay()
                    DevThemeToggle(
                        mode = currentThemeMode,
                        onSelect = { mode ->
                            applicationScope.launch {
                                // The save runs in the application scope, and its result is
                                // discarded, so a failed save leaves the current theme as it is.
                                runCatchingCancellable {
                                    uiConfigRepository.setThemeMode(mode)
                                }
                            }
                        },
                        modifier = Modifier.align(Alignment.BottomStart),
                    )
                }
                // The gate sits outside the box whose semantics are cleared and is drawn last, so
                // the lock screen covers the app and stays reachable by a screen reader.
                AppLockGate(navController = navController)
            }
        }
    }
}

@Composable
private fun AppLockGate(navController: NavHostController) {
    val koinScope = currentKoinScope()
    val controller = remember(koinScope) { koinScope.get<AppLockController>() }
    val appLockRepository = remember(koinScope) { koinScope.get<AppLockRepository>() }
    val state by controller.state.collectAsState()
    // The early return comes before the later remember and produceState calls. Their state is
    // therefore dropped while unlocked, and errorText starts empty again at the next lock.
    if (state != LockState.Locked) return

    val scope = rememberCoroutineScope()
    val biometric = rememberBiometricAuth()
    // Starting from the repository's snapshot avoids a first frame drawn with default settings.
    val settings by appLockRepository.settings.collectAsState(
        initial = appLockRepository.snapshot()
    )
    var errorText by remember { mutableStateOf<String?>(null) }
    val lockedUntil = settings.lockedUntilEpochMs
    // Keyed on lockedUntil, so a newly stored lockout restarts the countdown. For example, with
    // the lockout 2,500 ms ahead, it emits 2500, then about 1500, then 500, then 0, and stops.
    val cooldownRemainingMs by produceState(
        initialValue = (lockedUntil - currentEpochMs()).coerceAtLeast(0L),
        key1 = lockedUntil,
    ) {
        while (true) {
            val remaining = (lockedUntil - currentEpochMs()).coerceAtLeast(0L)
            value = remaining
            if (remaining == 0L) break
            delay(1_000)
        }
    }

    val cooldownActive = cooldownRemainingMs > 0L

    // Keyed on the lock state and on whether the cooldown is active, so the prompt opens on its
    // own when the app locks and again when a cooldown runs out.
    LaunchedEffect(state, cooldownActive) {
        // Settings and the remaining cooldown are read at the moment the effect starts; no prompt
        // opens while biometrics are off or a cooldown is running.
        if (state != LockState.Locked || !settings.biometricEnabled || cooldownRemainingMs != 0L) return@LaunchedEffect
        if (!biometric.isAvailable()) return@LaunchedEffect
        val res = biometric.authenticate(
            title = "Unlock Thalia",
            subtitle = "Use biometrics to unlock the app",
            cancelLabel = "Use PIN",
        )
        if (res is BiometricResult.Success) {
            // Failed attempts are cleared before unlocking, so a later lock starts from a zero
            // count.
            appLockRepository.clearFailedAttempts()
            controller.unlock()
        }
    }

    LockScreen(
        onPinComplete = { pin ->
            scope.launch {
                if (appLockRepository.verifyPin(pin)) {
                    appLockRepository.clearFailedAttempts()
                    errorText = null
                    controller.unlock()
                    return@launch
                }

                // The attempt is stored with the current time, and the count the repository
                // returns is shown to the user, e.g. "Wrong PIN (3)".
                val attempts = appLockRepository.recordFailedAttempt(currentEpochMs())
                errorText = "Wrong PIN ($attempts)"
            }
        },
        onFaceId = {
            scope.launch {
                // This is the same prompt the automatic effect shows, opened on demand from the
                // lock screen's biometric button.
                val res = biometric.authenticate(
                    title = "Unlock Thalia",
                    subtitle = "Use biometrics to unlock the app",
                    cancelLabel = "Use PIN",
                )
                if (res is BiometricResult.Success) {
                    appLockRepository.clearFailedAttempts()
                    controller.unlock()
                }
            }
        },
        onForgotPin = {
            controller.unlock()
            navController.navigate(Route.SeedRestore) {
                // popUpTo(0) with inclusive removes the whole back stack, so Back cannot return to
                // screens that were behind the lock. launchSingleTop stops a second restore screen
                // from being stacked.
                popUpTo(0) { inclusive = true }
                launchSingleTop = true
            }
        },
        isBiometricEnabled = settings.biometricEnabled,
        errorText = errorText,
        cooldownRemainingMs = cooldownRemainingMs,
    )
}

/**
 * Wall-clock epoch milliseconds, the same time base that lockedUntilEpochMs and the failed-attempt
 * record use.
 */
private fun currentEpochMs(): Long {
    return Clock.System.now().toEpochMilliseconds()
}
