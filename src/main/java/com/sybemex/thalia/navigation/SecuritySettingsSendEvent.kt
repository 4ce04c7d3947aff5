/*
 * Wraps SecuritySettingsViewModel as a function of its UI events, so each call hands the event
 * straight to sendEvent.
 */
package com.sybemex.thalia.navigation

import com.sybemex.thalia.ui.security.SecuritySettingsContract
import com.sybemex.thalia.ui.security.SecuritySettingsViewModel

class SecuritySettingsSendEvent internal constructor(private val viewModel: SecuritySettingsViewModel) :
    (SecuritySettingsContract.Events.UiEvents) -> Unit {

    override operator fun invoke(event: SecuritySettingsContract.Events.UiEvents) =
        viewModel.sendEvent(event)
}
