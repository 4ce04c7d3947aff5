/*
 * Builds the app's top-level screen: a Scaffold that holds the navigation host and an optional
 * bottom bar, with a speed-dial laid over it inside an outer Box. The current destination's route,
 * read from the back stack, drives three things: the three tab-selection flags, whether the bottom
 * bar is shown, and whether the speed-dial is enabled. Side effects collect the account list,
 * start a welcome preload when the user leaves a destination, and sync the remembered main-tab
 * root with the controller.
 */
package com.sybemex.thalia.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/**
 * Key for looking up the remembered main-tab root in intents.rememberMainTabRoot; that map must
 * contain an entry for it, because the lookup uses !!, which throws otherwise.
 */
@Serializable
private data object CashLinkIdentityKey

/**
 * Top-level graph host: mounts [ThaliaNavHost], the expandable speed-dial,
 * and the bottom bar.
 *
 * The bottom bar hides on non-top-level routes.
 *
 * @param modifier Standard Compose layout parameter applied to the outer Box.
 */
@Composable
fun ThaliaNavGraph(
    navController: NavHostController,
    repository: AccountRepository,
    intents: IntentState,
    startDestination: Any?,
    backupSavePath: String?,
    onBackupSaved: () -> Unit,
    snack: SnackbarHostState,
    navigator: Navigator = Navigator(navController),
    repositoryError: String? = null,
    modifier: Modifier = Modifier,
) {
    // These three flags mirror which tab route is current and are written only by the route effect
    // below.
    val selectedHome = remember { mutableStateOf(false) }
    val selectedActivity = remember { mutableStateOf(false) }
    val selectedFlex = remember { mutableStateOf(false) }
    val speedDialOpen = remember { mutableStateOf(false) }
    // Holds the job launched by the preloader callback so it can be handed to
    // rememberDiscardIfBooted.
    val cancelJob = remember { mutableStateOf<Job?>(null) }
    val accounts = remember { mutableStateOf<List<Account>>(emptyList()) }
    // Stays true until the accounts flow emits for the first time; if the flow never emits, it
    // never clears.
    val accountsLoading = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // With a null startDestination no back stack is observed, so the destination and route stay
    // null, every tab flag stays false and the bar stays hidden.
    val backStack = if (startDestination == null) null else navController.currentBackStackEntryAsState()
    val current = remember(backStack) {
        derivedStateOf { backStack?.value?.destination }
    }
    val currentQualifiedName = remember(current) {
        // The hierarchy begins with the destination itself, so firstOrNull gives its own route
        // string; this is later compared with class qualified names and matches only on an exact
        // string.
        derivedStateOf { current.value?.hierarchy?.firstOrNull()?.route }
    }
    // Reruns on every route change; for example, a route equal to Route.Activity's qualified name
    // sets only selectedActivity to true.
    LaunchedEffect(currentQualifiedName.value) {
        val route = currentQualifiedName.value
        selectedHome.value = route == Route.Home::class.qualifiedName
        selectedActivity.value = route == Route.Activity::class.qualifiedName
        selectedFlex.value = route == Route.Flex::class.qualifiedName
    }
    // collect suspends for as long as the effect lives, and each emission replaces the whole list.
    LaunchedEffect(repository, scope) {
        repository.accounts().collect {
            accounts.value = it
            accountsLoading.value = false
        }
    }
    // Receives the State object rather than its value, so the effect restarts only when that State
    // instance is replaced, not on every destination change.
    LaunchedEffect(current, scope) {
        WelcomePreloader.kickWhenLeaving(current) {
            cancelJob.value = scope.launch { WelcomePreloader.preload(repository.observer) }
        }
    }
    val onDiscardIfBooted = rememberDiscardIfBooted(cancelJob, scope)
    val onTabSelected = rememberTabSelector(navController, navigator, repository, onDiscardIfBooted)
    val rememberIdentityTab = intents.rememberMainTabRoot[CashLinkIdentityKey]!!
    LaunchedEffect(navController, rememberIdentityTab) {
        syncTabService.run(SyncTabRequest(navController, rememberIdentityTab))
    }
    Box(modifier = modifier.fillMaxSize()) {
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snack) },
            bottomBar = {
                if (currentQualifiedName.value in tabRoutes) {
                    ThaliaBottomBar(
                        selectedHome = selectedHome.value,
                        selectedActivity = selectedActivity.value,
                        selectedFlex = selectedFlex.value,
                        onHomeClick = { onTabSelected(TabSelection.Home) },
                        onActivityClick = { onTabSelected(TabSelection.Activity) },
                        onFlexClick = { onTabSelected(TabSelection.Flex) },
                    )
                }
            },
            containerColor = Color.Transparent,
        ) { scaffoldPadding ->
            Box(Modifier.padding(scaffoldPadding)) {
                ThaliaNavHost(
                    navController = navController,
                    accountRepository = repository,
                    accountsLoading = accountsLoading.value,
                    repositoryError = repositoryError,
                    intents = intents,
                    startDestination = intents.startDestination,
                    backupSavePath = backupSavePath,
                    onBackupSaved = onBackupSaved,
                )
            }
        }
        // Captured once per composition for onTransfer; with no accounts it is null and Transfer
        // just closes the dial.
        val firstAccountId = accounts.value.firstOrNull()?.id
        ThaliaSpeedDial(
            router = navigator,
            open = speedDialOpen.value,
            onFabClick = {
                speedDialOpen.value = !speedDialOpen.value
                val cooldownLeft = SendFlex.cooldownRemaining(System.currentTimeMillis())
                if (cooldownLeft != null) {
                    // A non-null remainder means the cooldown is still active; inWholeSeconds
                    // truncates, so 12.7 s shows as 12s.
                    scope.launch { snack.showSnackbar("Fee-rate floor cooldown — ${cooldownLeft.inWholeSeconds}s") }
                }
            },
            onDismissScrim = { speedDialOpen.value = false },
            enabledNow = currentQualifiedName.value in tabRoutes,
            onReceive = {
                speedDialOpen.value = false
                navController.navigate(Route.Receive())
            },
            onSend = {
                speedDialOpen.value = false
                navController.navigate(Route.Send())
            },
            onTransfer = {
                speedDialOpen.value = false
                firstAccountId?.let { navController.navigate(Route.Transfer(it)) }
            },
            // Return to the start destination, clearing the whole back stack.
            onHome = h@{
                // A null startDestination turns the Home action into a no-op.
                val root = startDestination ?: return@h
                navController.navigate(root) {
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            },
        )
    }
}
/**
 * mapNotNull drops any class without a qualified name, so the set holds at most three route
 * strings.
 */
private val tabRoutes: Set<String> = setOf(Route.Home::class, Route.Activity::class, Route.Flex::class).mapNotNull { it.qualifiedName }.toSet()

/**
 * Tells onTabSelected which bottom-bar button was pressed; there is one value per button.
 */
private enum class TabSelection { Home, Activity, Flex }
