/*
 * Provides one fixed row-scoped composable, held in an object so the same lambda instance is
 * reused, that lays out the content for adding an air-gapped signer.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsMultisig2of3EnrollmentScreen {
    /**
     * Places a 20 dp QR-scanner icon, an 8 dp gap, then the label; the icon has no content
     * description.
     */
    val lambda831847325: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.QrCodeScanner,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        Text("Add air-gapped signer")
    }

}
