package com.sybemex.thalia.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sybemex.thalia.ui.payments.FeeBumpOption
import com.sybemex.thalia.ui.payments.FeeBumpScreen
import kotlin.time.Clock

@Composable
internal fun AnimatedContentScope.cardRoutesContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val mockFeeBumpOptions = listOf(
        FeeBumpOption("Priority", "Next block · ~10 min", "28 sat/vB", "+$0.92"),
        FeeBumpOption("Standard", "~30 min", "16 sat/vB", "+$0.52", recommended = true),
        FeeBumpOption("Economy", "~3 hr", "15 sat/vB", "+$0.49"),
    )

    // Label to value pairs; the additional cost is new minus original fee, $0.80 − $0.28 = $0.52.
    val mockBreakdown = listOf(
        "Original fee" to "0.0000045 ₿ · $0.28",
        "New fee" to "0.0000128 ₿ · $0.80",
        "Additional cost" to "+$0.52",
    )

    // remember(navController) keeps each callback the same instance across recompositions, so
    // FeeBumpScreen sees unchanged parameters until the controller changes.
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
    // inclusive = false keeps the details entry itself on the stack; a false result means no
    // matching entry was popped to.
    val poppedToDetails = popBackStack(
        route = Route.AccountDetails(accountId = accountId),
        inclusive = false,
    )
    if (!poppedToDetails) {
        popBackStack(route = Route.Accounts, inclusive = false)
    }
}
