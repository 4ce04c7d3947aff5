/*
 * Renders the body shown once a Lightning payment has settled: a title, then either the preimage
 * or, when it is empty, a fallback sentence, and finally a Done button that hands control back
 * through onDone.
 */
package com.sybemex.thalia.ui.payments.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ThaliaButton
import com.sybemex.thalia.ui.payments.InfoBox

@Composable
fun PaymentSettledBody(preimage: String, onDone: () -> Unit) {
    val colors = LocalThaliaColors.current
    
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Payment settled", color = colors.textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(12.dp))
        
        if (preimage.isNotEmpty()) {
            // A preimage longer than 16 characters, such as a 64-character hex value, shows only
            // its first 16 characters followed by an ellipsis.
            InfoBox("Preimage", preimage.take(16) + "…")
        } else {
             Text("Your Lightning payment settled.", color = colors.textTertiary, style = MaterialTheme.typography.bodyMedium)
        }
        
        Spacer(Modifier.height(32.dp))
        // The composable holds no state of its own, so tapping Done only invokes the caller's
        // onDone.
        ThaliaButton("Done", onDone)
    }
}
