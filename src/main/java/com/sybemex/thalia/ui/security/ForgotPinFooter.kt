/*
 * Draws a centred, clickable "Forgot PIN?" text in the theme's link colour and passes each tap to
 * the caller's callback; it keeps no state of its own.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors

/** "Forgot PIN?" link under the keypad. */
@Composable
fun ForgotPinFooter(onForgotPin: () -> Unit) {
    val colors = LocalThaliaColors.current
    Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
        // Clickable comes before padding, so the 8dp padding sits inside the tap target and
        // enlarges the area that reacts around the text.
        Text(
            text = "Forgot PIN?",
            style = MaterialTheme.typography.bodyMedium,
            color = colors.linkInk,
            modifier = Modifier.clickable(onClick = onForgotPin).padding(8.dp),
        )
    }
}
