/*
 * Picks the plate by the request's variant, inside a full-width box that centres whichever plate
 * is drawn.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sybemex.thalia.brokers.domain.models.PaymentRequest
import com.sybemex.thalia.core.ui.composables.QrPlate
import com.sybemex.thalia.core.ui.composables.RenderedQrPlate

/** The bank's payment request, centred: a QR of its payload, or the image the broker rendered. */
@Composable
fun PaymentRequestPlate(request: PaymentRequest) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        when (request) {
            is PaymentRequest.Encodable -> QrPlate(payload = request.payload, contentDescription = "Payment request QR")
            is PaymentRequest.Rendered -> RenderedQrPlate(svg = request.svg, contentDescription = "Payment request QR")
            // None draws nothing, which leaves only the empty full-width box.
            PaymentRequest.None -> Unit
        }
    }
}
