/*
 * Renders the settings screen from view-model state and sends every user change back as a UiEvent.
 * SettingsFeatureScreen collects uiState and metadata from SettingsViewModel and keeps track of
 * which picker sheet is open. That sheet is set only when the view model's one-time OpenPicker
 * event arrives, so tapping a picker row only sends SettingTapped. SettingsScreen holds no state:
 * it turns UiState into labelled groups of SettingsItem rows, lays them out through SettingsList
 * and SettingsRow, and, while a picker is open, draws the matching ThaliaOptionSheet from
 * SettingsSheets. Navigation rows call the plain callbacks passed in rather than sending events.
 */
package com.sybemex.thalia.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sybemex.thalia.core.domain.models.BitcoinUnit
import com.sybemex.thalia.core.domain.models.FeePreset
import com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.GroupLabel
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.SelectableOption
import com.sybemex.thalia.core.ui.composables.ThaliaCard
import com.sybemex.thalia.core.ui.composables.ThaliaOptionSheet
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.thaliaSwitchColors
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.core.util.formatCompactDuration
import com.sybemex.thalia.security.domain.models.AppLockSchedule
import com.sybemex.thalia.settings.presentation.SettingsScreenContract
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents.BalanceVisibilityChanged
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents.BlockExplorerChanged
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents.DisplayUnitChanged
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents.DustThresholdChanged
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents.FeePresetChanged
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents.FiatCurrencyChanged
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents.SettingTapped
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Events.UiEvents.ThemeModeChanged
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.Setting
import com.sybemex.thalia.settings.presentation.SettingsScreenContract.UiState
import com.sybemex.thalia.settings.presentation.SettingsViewModel
import com.sybemex.thalia.settings.presentation.models.SettingsMetadata

/**
 * These labels must match the text SettingsScreen builds in displayUnitValue, or the row and the
 * sheet will name the same unit differently.
 */
private val displayUnitOptions: List<SelectableOption<BitcoinUnit>> = listOf(
    SelectableOption(BitcoinUnit.Btc, "BTC"),
    SelectableOption(BitcoinUnit.Sats, "Satoshis"),
)

/**
 * These labels must match feePresetValue in SettingsScreen, which shows the same three names on
 * the row.
 */
private val feePresetOptions: List<SelectableOption<FeePreset>> = listOf(
    SelectableOption(FeePreset.Economy, "Economy"),
    SelectableOption(FeePreset.Normal, "Normal"),
    SelectableOption(FeePreset.Fast, "Fast"),
)

/**
 * Values are in sats. The labels use the same format as the row text built from
 * uiState.dustThresholdSats, so a value of 500 reads "< 500 sats" both on the row and in the
 * sheet. A stored threshold other than these three values still shows on the row but matches none
 * of these options.
 */
private val dustThresholdOptions: List<SelectableOption<Long>> = listOf(
    SelectableOption(350L, "< 350 sats"),
    SelectableOption(500L, "< 500 sats"),
    SelectableOption(1000L, "< 1000 sats"),
)

/**
 * Settings screen entry point. It holds only which picker sheet is open; all settings
 * values come from [SettingsViewModel].
 */
@Composable
fun SettingsFeatureScreen(
    settingsVm: SettingsViewModel,
    onBack: () -> Unit,
    onTerms: () -> Unit = {},
    onPrivacy: () -> Unit = {},
    onHardwareWallet: () -> Unit = {},
    onMultisigSigning: () -> Unit = {},
    onLockPreview: () -> Unit = {},
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED and
    // resumes it when the screen is visible again, so the screen picks up the latest value on
    // return.
    val uiState by settingsVm.uiState.collectAsStateWithLifecycle()
    val metadata by settingsVm.metadata.collectAsStateWithLifecycle()
    // Null means no sheet is shown. This is the only screen-local state. It uses remember rather
    // than rememberSaveable, so an open sheet is lost if the activity is recreated.
    var openPicker by remember { mutableStateOf<Setting?>(null) }
    // Remembered once, so the same lambda instance is passed down on every recomposition instead
    // of a new one each time.
    val onPickerDismissed = remember { { openPicker = null } }

    // Keyed on the view model, so collection restarts only if a different instance is passed, and
    // it is cancelled when the screen leaves composition. One-time events other than OpenPicker
    // are ignored here.
    LaunchedEffect(settingsVm) {
        settingsVm.oneTimeEvents.collect { event ->
            // The view model asks for a picker sheet to be opened.
            if (event is SettingsScreenContract.Events.OneTimeEvents.OpenPicker) {
                openPicker = event.setting
            }
        }
    }

    SettingsScreen(
        uiState = uiState,
        metadata = metadata,
        openPicker = openPicker,
        sendEvent = settingsVm::sendEvent,
        onPickerDismissed = onPickerDismissed,
        onBack = onBack,
        onTerms = onTerms,
        onPrivacy = onPrivacy,
        onHardwareWallet = onHardwareWallet,
        onMultisigSigning = onMultisigSigning,
        onLockPreview = onLockPreview,
    )
}

@Composable
fun SettingsScreen(
    uiState: UiState,
    metadata: SettingsMetadata,
    openPicker: Setting?,
    sendEvent: (UiEvents) -> Unit,
    onPickerDismissed: () -> Unit,
    onBack: () -> Unit,
    onTerms: () -> Unit = {},
    onPrivacy: () -> Unit = {},
    onHardwareWallet: () -> Unit = {},
    onMultisigSigning: () -> Unit = {},
    onLockPreview: () -> Unit = {},
) {
    val colors = LocalThaliaColors.current
    // These when expressions have no else branch. Adding a BitcoinUnit, FeePreset or
    // AppLockSchedule case therefore stops compilation here until the new case gets a label.
    val displayUnitValue = when (uiState.displayUnit) {
        BitcoinUnit.Btc -> "BTC"
        BitcoinUnit.Sats -> "Satoshis"
    }
    val feePresetValue = when (uiState.defaultFeePreset) {
        FeePreset.Economy -> "Economy"
        FeePreset.Normal -> "Normal"
        FeePreset.Fast -> "Fast"
    }
    // AfterInactivity carries a number of seconds, which formatCompactDuration turns into short
    // text. The three fixed schedules get literal labels.
    val appLockValue = when (val schedule = uiState.appLockSchedule) {
        AppLockSchedule.Disabled -> "Off"
        AppLockSchedule.OnLeavingApp -> "Immediate"
        AppLockSchedule.OnNextLaunch -> "On launch"
        is AppLockSchedule.AfterInactivity -> formatCompactDuration(schedule.seconds)
    }
    // The group list is rebuilt on every recomposition, so row values and toggle states always
    // reflect the current uiState. Picker rows send SettingTapped with their Setting and wait for
    // the view model to open the sheet. The Security and Legal rows call navigation callbacks
    // directly. The order here is the on-screen order below the Appearance card.
    val groups = listOf(
        SettingsGroup(
            title = "Security",
            items = listOf(
                SettingsItem("App Lock", SettingsRowKind.Value(appLockValue), onLockPreview),
                SettingsItem("Hardware Wallet", SettingsRowKind.Chevron, onHardwareWallet),
                SettingsItem("Multisig Signing (preview)", SettingsRowKind.Chevron, onMultisigSigning),
            ),
        ),
        SettingsGroup(
            title = "Display",
            items = listOf(
                SettingsItem(
                    "Currency Display",
                    SettingsRowKind.Value(displayUnitValue),
                    onClick = { sendEvent(SettingTapped(Setting.DisplayUnit)) },
                    testId = "settings_row_display_unit",
                    valueTestId = "settings_value_display_unit",
                ),
                SettingsItem(
                    "Fiat Currency",
                    SettingsRowKind.Value(uiState.fiatCurrency),
                    onClick = { sendEvent(SettingTapped(Setting.FiatCurrency)) },
                ),
                SettingsItem(
                    "Balance Visibility",
                    SettingsRowKind.Toggle(uiState.balanceVisible) { visible ->
                        sendEvent(BalanceVisibilityChanged(visible))
                    },
                ),
            ),
        ),
        SettingsGroup(
            title = "Bitcoin",
            items = listOf(
                SettingsItem(
                    "Default Fee Priority",
                    SettingsRowKind.Value(feePresetValue),
                    onClick = { sendEvent(SettingTapped(Setting.FeePreset)) },
                    testId = "settings_row_fee_preset",
                    valueTestId = "settings_value_fee_preset",
                ),
                SettingsItem(
                    "Dust Warning Threshold",
                    SettingsRowKind.Value("< ${uiState.dustThresholdSats} sats"),
                    onClick = { sendEvent(SettingTapped(Setting.DustThreshold)) },
                ),
                SettingsItem("Address Format", SettingsRowKind.Value("Taproot")),
                SettingsItem(
                    "Auto-sweep",
                    SettingsRowKind.Toggle(true) { },
                ),
            ),
        ),
        SettingsGroup(
            title = "Network & Privacy",
            items = listOf(
                SettingsItem(
                    "Bitcoin Network",
                    SettingsRowKind.Value(uiState.networkLabel),
                ),
                SettingsItem(
                    "Block Explorer",
                    SettingsRowKind.Value(uiState.blockExplorerLabel),
                    onClick = { sendEvent(SettingTapped(Setting.BlockExplorer)) },
                ),
                SettingsItem("Tor", SettingsRowKind.Toggle(false) { }),
            ),
        ),
        SettingsGroup(
            title = "Legal",
            items = listOf(
                SettingsItem("Terms of Service", SettingsRowKind.Chevron, onTerms),
                SettingsItem("Privacy Notice", SettingsRowKind.Chevron, onPrivacy),
            ),
        ),
    )

    // All groups, plus the Appearance card drawn by SettingsList, form the content of the screen
    // scaffold, padded 20dp on each side.
    ThaliaScreen(title = "Settings", onBack = onBack, contentHorizontalPadding = 20.dp) {
        SettingsList(groups, uiState.themeMode, sendEvent)
    }

    // The open picker sheet is drawn over the screen.
    if (openPicker != null) {
        // Called after ThaliaScreen, so the sheet is composed on top of the screen. openPicker is
        // a parameter, so the null check smart-casts it to Setting.
        SettingsSheets(openPicker, uiState, metadata, sendEvent, onPickerDismissed)
    }
}

@Composable
private fun SettingsList(
    groups: List<SettingsGroup>,
    themeMode: ThemeMode,
    sendEvent: (UiEvents) -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Appearance is drawn as a fixed first group, outside the groups list, with the same 16dp and
    // 6dp spacing that each group below uses.
    Spacer(Modifier.height(16.dp))
    GroupLabel("Appearance")
    Spacer(Modifier.height(6.dp))
    AppearanceCard(current = themeMode, sendEvent = sendEvent)

    groups.forEach { group ->
        Spacer(Modifier.height(16.dp))
        GroupLabel(group.title)
        Spacer(Modifier.height(6.dp))
        ThaliaCard {
            group.items.forEachIndexed { index, item ->
                SettingsRow(item)
                // Dividers go only between rows. A three-item group gets two dividers, after index
                // 0 and index 1, and a one-item group gets none.
                if (index < group.items.lastIndex) RowDivider()
            }
        }
    }

    Spacer(Modifier.height(24.dp))
    // The version label is a literal string and is not read from build information.
    Text(
        "Thalia v1.0.0",
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.labelSmall,
        color = colors.textTertiary,
        textAlign = TextAlign.Center,
    )
    Spacer(Modifier.height(24.dp))
}

@Composable
private fun SettingsSheets(
    setting: Setting,
    uiState: UiState,
    metadata: SettingsMetadata,
    sendEvent: (UiEvents) -> Unit,
    onDismiss: () -> Unit,
) {
    // The when is exhaustive over Setting, so each Setting maps to exactly one sheet. Each branch
    // is a separate call site, so each remember below keeps its own slot and reuses its lambda for
    // as long as sendEvent is the same instance.
    when (setting) {
        // Each fiat currency string is used as both the option value and its label, and the
        // selected value is compared against uiState.fiatCurrency.
        Setting.FiatCurrency -> ThaliaOptionSheet(
            title = "Fiat Currency",
            options = metadata.fiatCurrencies.map { SelectableOption(it, it) },
            selected = uiState.fiatCurrency,
            onSelect = remember(sendEvent) {
                { option: SelectableOption<String> -> sendEvent(FiatCurrencyChanged(option.value)) }
            },
            onDismiss = onDismiss,
        )
        Setting.DisplayUnit -> ThaliaOptionSheet(
            title = "Currency Display",
            options = displayUnitOptions,
            selected = uiState.displayUnit,
            onSelect = remember(sendEvent) {
                { option: SelectableOption<BitcoinUnit> -> sendEvent(DisplayUnitChanged(option.value)) }
            },
            onDismiss = onDismiss,
        )
        Setting.FeePreset -> ThaliaOptionSheet(
            title = "Default Fee Priority",
            options = feePresetOptions,
            selected = uiState.defaultFeePreset,
            onSelect = remember(sendEvent) {
                { option: SelectableOption<FeePreset> -> sendEvent(FeePresetChanged(option.value)) }
            },
            onDismiss = onDismiss,
        )
        Setting.DustThreshold -> ThaliaOptionSheet(
            title = "Dust Warning Threshold",
            options = dustThresholdOptions,
            selected = uiState.dustThresholdSats,
            onSelect = remember(sendEvent) {
                { option: SelectableOption<Long> -> sendEvent(DustThresholdChanged(option.value)) }
            },
            onDismiss = onDismiss,
        )
        // Only explorers whose network equals metadata.activeNetwork are offered. Each option's
        // value is the explorer id and its label is the name. The event carries the id, which is
        // what uiState.blockExplorer holds. If no explorer matches, the sheet receives an empty
        // list.
        Setting.BlockExplorer -> ThaliaOptionSheet(
            title = "Block Explorer",
            options = metadata.blockExplorers
                .filter { it.network == metadata.activeNetwork }
                .map { SelectableOption(it.id, it.name) },
            selected = uiState.blockExplorer,
            onSelect = remember(sendEvent) {
                { option: SelectableOption<String> -> sendEvent(BlockExplorerChanged(option.value)) }
            },
            onDismiss = onDismiss,
        )
    }
}

// region Settings rows ----------------------------------------------------------------------

@Composable
private fun AppearanceCard(
    current: com.sybemex.thalia.core.domain.uiconfig.models.ThemeMode,
    sendEvent: (UiEvents) -> Unit,
) {
    val colors = LocalThaliaColors.current
    ThaliaCard {
        Row(modifier = Modifier.padding(4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
            // There is one pill per ThemeMode entry, in declaration order, and weight(1f) gives
            // each pill an equal share of the row width. For example, three modes each take a
            // third of the width.
            ThemeMode.entries.forEach { mode ->
                val isSelected = mode == current
                val label = when (mode) {
                    ThemeMode.System -> "System"
                    ThemeMode.Light -> "Light"
                    ThemeMode.Dark -> "Dark"
                }
                // The selected pill uses navy with primaryButtonInk text, and the others use
                // surface1 with textPrimary. Selection is derived from current on each
                // recomposition, not stored here.
                val pillBg = when {
                    isSelected -> colors.navy
                    else -> colors.surface1
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(cardShape)
                        .background(pillBg)
                        .testId(SettingsTestTags.themePill(mode))
                        .clickable(onClick = remember(sendEvent, mode) { { sendEvent(ThemeModeChanged(mode)) } })
                        .padding(vertical = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        label,
                        modifier = Modifier.testId(
                            if (isSelected) "settings_theme_selected"
                            else null,
                        ),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                        color = if (isSelected) colors.primaryButtonInk else colors.textPrimary,
                    )
                }
            }
        }
    }
}

@Composable
private fun SettingsRow(item: SettingsItem) {
    val colors = LocalThaliaColors.current
    // The click lambda is remembered against item, so it is rebuilt only when a different
    // SettingsItem arrives.
    val click = remember(item) { { item.onClick() } }
    // The whole row is clickable through item.onClick, including toggle rows. The Switch handles
    // its own taps through kind.onChange, so tapping the label of a toggle row does not flip the
    // switch.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testId(item.testId)
            .clickable(onClick = click)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) lets the label take all remaining width, which pushes the switch, value or
        // chevron to the trailing edge.
        Text(
            item.label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.5.sp, fontWeight = FontWeight.Medium),
            color = colors.textPrimary,
        )
        when (val kind = item.kind) {
            is SettingsRowKind.Toggle -> Switch(
                checked = kind.checked,
                onCheckedChange = kind.onChange,
                colors = thaliaSwitchColors(),
            )
            is SettingsRowKind.Value -> {
                // A value row shows the current value text, an 8dp gap and then the same chevron a
                // plain navigation row uses. valueTestId tags only this text, so tests can read
                // the value apart from the row.
                Text(
                    kind.text,
                    modifier = Modifier.testId(item.valueTestId),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                    color = colors.textSecondary,
                )
                Spacer(Modifier.size(8.dp))
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = colors.textTertiary,
                    modifier = Modifier.size(18.dp),
                )
            }
            // Chevron rows show only the arrow. The icon has no content description, so
            // accessibility services announce just the row label.
            SettingsRowKind.Chevron -> Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = colors.textTertiary,
                modifier = Modifier.size(18.dp),
            )
        }
    }
}
// endregion
