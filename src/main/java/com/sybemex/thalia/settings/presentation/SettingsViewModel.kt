/*
 * Backs the settings screen by merging the stored UI config, the app-lock settings and the loaded
 * metadata into one screen state, and by turning user events into config writes or one-shot picker
 * requests. At construction it starts the config repository and loads metadata once. A successful
 * load replaces `_metadata`, which flows into `uiState` through `combine`. Writes never touch
 * `uiState` directly: a change shows on screen only once the repository's `config` flow emits it.
 */
package com.sybemex.thalia.settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository
import com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode
import com.sybemex.thalia.core.domain.uimetadata.UIMetadataRepository
import com.sybemex.thalia.core.logging.logFailure
import com.sybemex.thalia.core.logging.thaliaLogger
import com.sybemex.thalia.core.result.ThaliaResult
import com.sybemex.thalia.core.result.runCatchingCancellable
import com.sybemex.thalia.security.domain.AppLockRepository
import com.sybemex.thalia.security.domain.models.toSchedule
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.OneTimeEvents
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents
import com.sybemex.thalia.settings.presentation.models.SettingsMetadata
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val configRepo: UIConfigRepository,
    private val metadataRepo: UIMetadataRepository,
    private val appLockRepository: AppLockRepository,
    private val configMapper: SettingsConfigMapper = SettingsConfigMapper(),
) : ViewModel() {
    private val logger: Logger = thaliaLogger("SettingsViewModel")
    /**
     * Holds the default `SettingsMetadata` until the metadata load succeeds, and keeps it if the
     * load fails.
     */
    private val _metadata = MutableStateFlow(SettingsMetadata())
    val metadata: StateFlow<SettingsMetadata> = _metadata.asStateFlow()

    /**
     * With unlimited capacity, `trySend` does not drop events for lack of buffer room, so picker
     * requests queue while nothing is collecting. `receiveAsFlow` hands each event to only one
     * collector.
     */
    private val _oneTimeEvents = Channel<OneTimeEvents>(Channel.UNLIMITED)
    val oneTimeEvents = _oneTimeEvents.receiveAsFlow()

    /**
     * `combine` emits only after all three sources have emitted. The initial value is built
     * synchronously from the current config value, the app-lock snapshot and the current metadata,
     * so collectors get a full state at once. `WhileSubscribed(5_000)` keeps the upstream running
     * for 5 s after the last subscriber leaves.
     */
    val uiState: StateFlow<SettingsScreenContract.UiState> =
        combine(
            configRepo.config,
            appLockRepository.settings,
            _metadata,
        ) { config, settings, metadata ->
            configMapper.toUiState(config, settings.toSchedule(), metadata)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue =
                configMapper.toUiState(
                    configRepo.config.value,
                    appLockRepository.snapshot().toSchedule(),
                    _metadata.value,
                ),
        )

    init {
        viewModelScope.launch {
            // Any failure of `start` is swallowed and not logged.
            runCatching { configRepo.start() }
        }
        viewModelScope.launch {
            // On failure the error is logged at Warn level and the screen keeps the default
            // metadata.
            when (val result = metadataRepo.uiMetadata()) {
                is ThaliaResult.Success -> _metadata.value =
                    SettingsMetadata(
                        result.value.supportedFiatCurrencies,
                        result.value.blockExplorers,
                        result.value.activeNetwork,
                    )
                is ThaliaResult.Failure ->
                    logger.logFailure(result.error, "GetUIMetadata", Severity.Warn)
            }
        }
    }

    fun sendEvent(event: UiEvents) {
        when (event) {
            is UiEvents.SettingTapped -> {
                // A tap only asks the UI to open a picker; the chosen value comes back later as
                // one of the `Changed` events.
                _oneTimeEvents.trySend(OneTimeEvents.OpenPicker(event.setting))
            }
            is UiEvents.ThemeModeChanged -> persistThemeMode(event.mode)
            is UiEvents.DisplayUnitChanged ->
                persist("display.currency_unit", configMapper.wireValue(event.unit))
            is UiEvents.FiatCurrencyChanged ->
                persist("display.fiatCurrency", event.code)
            is UiEvents.FeePresetChanged ->
                persist("bitcoin.default_fee_priority", configMapper.wireValue(event.preset))
            is UiEvents.DustThresholdChanged ->
                persist("bitcoin.dust_threshold_sats", event.sats.toString())
            is UiEvents.BlockExplorerChanged ->
                persist("network.block_explorer", event.explorerId)
            is UiEvents.BalanceVisibilityChanged ->
                persistBalanceVisible(event.visible)
        }
    }

    private fun persistThemeMode(mode: ThemeMode) {
        viewModelScope.launch {
            // Theme goes through its own typed setter rather than a string key, and the outcome is
            // discarded.
            runCatchingCancellable { configRepo.setThemeMode(mode) }
        }
    }

    private fun persistBalanceVisible(visible: Boolean) {
        viewModelScope.launch {
            // Visibility is stored as a boolean under its own key, unlike the string values
            // written by `persist`.
            runCatching { configRepo.setBoolean("display.balance_visible", visible) }
        }
    }

    /**
     * Each call launches its own coroutine, and any failure of `setString` is swallowed without
     * logging.
     */
    private fun persist(key: String, value: String) {
        viewModelScope.launch {
            runCatching { configRepo.setString(key, value) }
        }
    }
}
