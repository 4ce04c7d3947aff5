/*
 * Renders an address form in the sell flow. Each text field shows a value from state.draft and an
 * error from state.validation, and sends every edit to onEvent as a typed event for that field.
 * The primary button calls onContinue, shows "Checking…" while state.checking is true, and is
 * enabled by state.ctaEnabled. The whole validation is also passed to UnmappedFieldErrors below
 * the fields.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.brokers.domain.models.OrderField
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract.UiEvents
import com.sybemex.thalia.brokers.presentation.BrokerSellScreenContract.UiState
import com.sybemex.thalia.brokers.presentation.models.messageFor
import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerLabeledField
import com.sybemex.thalia.brokers.presentation.ui.composables.UnmappedFieldErrors
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaTextField

/**
 * The screen keeps no local state, so each field shows only what is in state.draft; an edit
 * appears only once the onEvent handler has updated the draft.
 */
@Composable
fun BrokerDomicileScreen(
    state: UiState.Ready,
    onBack: () -> Unit,
    onEvent: (UiEvents) -> Unit,
    onContinue: () -> Unit
) {
    // Read once here, then queried per field through the messageFor extension, each time with that
    // field's OrderField key.
    val errors = state.validation
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = "Sell Bitcoin",
            title = "Where do you live?",
            subtitle = "Your provider is required to record this for the payout.",
            primaryCta = CtaSpec(
                text = if (state.checking) "Checking…" else "Continue",
                onClick = onContinue,
                enabled = state.ctaEnabled,
                testId = "broker_primary_cta"
            )
        ),
        onBack = onBack
    ) {
        // Each field pairs one draft property with one change event and one OrderField key, so a
        // new field needs all three kept in step.
        BrokerLabeledField("Address", error = errors.messageFor(OrderField.Street)) {
            ThaliaTextField(
                value = state.draft.street,
                onValueChange = { onEvent(UiEvents.StreetChanged(it)) },
                placeholder = "Bahnhofstrasse 1"
            )
        }
        // Although labeled optional, this field still looks up its own error under
        // OrderField.AddressAdditional.
        BrokerLabeledField(
            "Additional (optional)",
            error = errors.messageFor(OrderField.AddressAdditional)
        ) {
            ThaliaTextField(
                value = state.draft.additional,
                onValueChange = { onEvent(UiEvents.AddressAdditionalChanged(it)) },
                placeholder = ""
            )
        }
        // With weight(1f) on both, Town and Postal code split the row width left after the 12.dp
        // gap equally; Top alignment keeps both starting at the same height when one is taller.
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            BrokerLabeledField(
                "Town",
                modifier = Modifier.weight(1f),
                error = errors.messageFor(OrderField.Town)
            ) {
                ThaliaTextField(
                    value = state.draft.town,
                    onValueChange = { onEvent(UiEvents.TownChanged(it)) },
                    placeholder = "Zürich"
                )
            }
            BrokerLabeledField(
                "Postal code",
                modifier = Modifier.weight(1f),
                error = errors.messageFor(OrderField.PostalCode)
            ) {
                ThaliaTextField(
                    value = state.draft.postalCode,
                    onValueChange = { onEvent(UiEvents.PostalCodeChanged(it)) },
                    placeholder = "8001"
                )
            }
        }
        // Unlike the fields above, Country is given fillMaxWidth explicitly.
        BrokerLabeledField(
            "Country",
            modifier = Modifier.fillMaxWidth(),
            error = errors.messageFor(OrderField.Country)
        ) {
            ThaliaTextField(
                value = state.draft.country,
                onValueChange = { onEvent(UiEvents.CountryChanged(it)) },
                placeholder = "CH"
            )
        }
        // Placed after every labeled field and given the full validation rather than a single
        // field's message.
        UnmappedFieldErrors(state.validation)
    }
}
