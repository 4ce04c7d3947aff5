package com.sybemex.thalia.ui.profile

import androidx.compose.runtime.MutableState

import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.OneTimeEvents
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Setting

import kotlinx.coroutines.flow.FlowCollector

/** Stores the setting of each open-picker event so the picker is shown for it. */
private class OpenPickerCollector<T>(
    private val openPicker: MutableState<Setting?>,
) : FlowCollector<OneTimeEvents> {
    override suspend fun emit(event: OneTimeEvents) {
        // Each OpenPicker event overwrites the state, so a later event replaces any picker still
        // open.
        when (event) {
            is OneTimeEvents.OpenPicker -> openPicker.value = event.setting
        }
    }
}
