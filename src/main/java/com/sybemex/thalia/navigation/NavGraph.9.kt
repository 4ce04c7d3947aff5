package com.sybemex.thalia.navigation

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.domain.uimetadata.UIMetadataRepository
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.settings.presentation.SettingsViewModel
import com.sybemex.thalia.ui.profile.HelpSupportScreen
import com.sybemex.thalia.ui.profile.ServicesScreen
import com.sybemex.thalia.ui.profile.SettingsFeatureScreen
import org.koin.compose.koinInject

/**
 * Services, settings and help-support routes.
 */
fun NavGraphBuilder.securityRoutes(navController: NavHostController) {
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
}
