/*
 * Pushes Route.YoureIn with default options; like its sibling, it is private to this file.
 */
package com.sybemex.thalia.navigation

import androidx.navigation.NavHostController

/**
 * Navigates to [Route.YoureIn].
 */
private suspend fun navigateToYoureInFromThirdRoute(navController: NavHostController) {
    navController.navigate(Route.YoureIn)
}
