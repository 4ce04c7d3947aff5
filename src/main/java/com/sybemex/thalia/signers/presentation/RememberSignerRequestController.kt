/*
 * Builds a SignerRequestController from the notification events, pairing client, sign coordinator
 * and the coroutine scope qualified as "applicationScope", all taken from Koin. It then runs the
 * controller's observe in a LaunchedEffect keyed on that controller, which is cancelled when the
 * call leaves the composition.
 */
package com.sybemex.thalia.signers.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.sybemex.thalia.data.NotificationBus
import com.sybemex.thalia.data.SignCoordinator
import com.sybemex.thalia.signers.domain.DevicePairingClient
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * Constructs a [SignerRequestController] bound to the current composition and
 * runs its `observe` loop for as long as the controller stays in the
 * composition.
 */
@Composable
internal fun rememberSignerRequestController(): SignerRequestController {
    val events = koinInject<NotificationBus>().events
    val client = koinInject<DevicePairingClient>()
    val signCoordinator = koinInject<SignCoordinator>()
    val applicationScope = koinInject<CoroutineScope>(named("applicationScope"))
    val controller =
        remember {
            SignerRequestController(
                events,
                client = client,
                signCoordinator = signCoordinator,
                applicationScope = applicationScope,
            )
        }
    LaunchedEffect(controller) { controller.observe() }
    return controller
}
