/*
 * Describes the state and events of a screen that takes a scanned connector through parsing,
 * confirmation and connection to a Lightning node. The Step sealed interface lists that flow from
 * Scan to Connected. The error field sits beside the current step rather than replacing it.
 * UiEvents are user inputs, and GoBack is a one-time navigation signal.
 */
package com.sybemex.thalia.lightning.presentation

import com.sybemex.thalia.lightning.domain.models.ConnectedLightningNode
import com.sybemex.thalia.lightning.domain.models.LightningConnectorConfig

object LightningNodeScreenContract {

    data class UiState(
        val step: Step = Step.Scan,
        val error: ConnectError? = null,
    ) {
        sealed interface Step {
            data object Scan : Step
            data object Parsing : Step
            data class Confirm(val connector: LightningConnectorConfig) : Step
            data object Connecting : Step
            data class Connected(val node: ConnectedLightningNode) : Step
        }
    }

    enum class ConnectError { UnsupportedConnector, InvalidConnector, ConnectionFailed }

    sealed interface Events {
        sealed interface UiEvents : Events {
            data class Scanned(val raw: String) : UiEvents
            data object ConnectConfirmed : UiEvents
            data object Rescan : UiEvents
            data object ErrorDismissed : UiEvents
            data object DoneTapped : UiEvents
        }

        sealed interface OneTimeEvents : Events {
            data object GoBack : OneTimeEvents
        }
    }
}
