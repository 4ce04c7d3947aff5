/*
 * Groups the confirmation screen's event types; PreviewFailed is the one-time event declared here.
 */
package com.sybemex.thalia.send.presentation

object SendConfirmationScreenContract {

    interface Events {
        interface OneTimeEvents : Events {
            data object PreviewFailed : OneTimeEvents
        }
    }
}
