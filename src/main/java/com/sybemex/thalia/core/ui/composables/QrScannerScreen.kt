/*
 * Shows a full-screen QR scanner on the back camera and passes each decoded string to onResult. A
 * back button sits on top and calls onBack. The outer Box draws its children in order, so the
 * button is drawn after the scanner and stays above the preview. When the camera cannot be used, a
 * permission message fills the scanner area instead.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import qrscanner.CameraLens
import qrscanner.QrScanner

@Composable
fun QrScannerScreen(
    onResult: (String) -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current
    // Tracks whether the image picker is open; QrScanner reads it and reports changes back through
    // its callback, and remember keeps the value across recompositions.
    val openImagePicker = remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        // Decoded strings are forwarded to onResult unchanged; the overlay colour is black with
        // alpha 0x88, which is 136 of 255, about 53% opaque.
        QrScanner(
            Modifier.fillMaxSize(),
            false,
            CameraLens.Back,
            openImagePicker.value,
            { result -> onResult(result) },
            { isOpen -> openImagePicker.value = isOpen },
            {},
            overlayColor = Color(0x88000000),
            overlayBorderColor = Color.White,
        ) {
            // Shown in place of the preview when the camera cannot be used.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // Uses the theme's primary text colour, the only use of colors here.
                Text("Camera permission is required to scan QR codes", color = colors.textPrimary)
            }
        }

        // Back button, drawn above the camera preview.
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopStart)
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(16.dp)
                .size(40.dp)
                .background(Color.Black.copy(alpha = 0.5f), CircleShape),
        ) {
            // The white tint stays readable against the half-transparent black circle behind it,
            // whatever the camera shows.
            Icon(Icons.Default.ArrowBack, "Back", tint = Color.White)
        }
    }
}
