/*
 * After a fixed pause, replaces the broadcasting screen with the send success screen, carrying
 * over the broadcast route's amounts, recipient and txid.
 */
package com.sybemex.thalia.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.delay

/**
 * If the calling coroutine is cancelled during the delay, navigation never happens.
 */
internal suspend fun runSendOutcomeRoute(navController: NavHostController, broadcastRoute: Route.Broadcasting) {
    // Short staged reveal before replacing the broadcasting screen with the success screen.
    delay(2_400L)
    navController.navigate(
        Route.SendSuccess(
            accountId = broadcastRoute.accountId,
            amountSats = broadcastRoute.amountSats,
            amountFiatCents = broadcastRoute.amountFiatCents,
            feeFiatCents = broadcastRoute.feeFiatCents,
            recipient = broadcastRoute.recipient,
            txid = broadcastRoute.txid
        )
    ) {
        // The inclusive pop takes Broadcasting off the back stack, so Back from success skips it.
        popUpTo(Route.Broadcasting::class) { inclusive = true }
    }
}
