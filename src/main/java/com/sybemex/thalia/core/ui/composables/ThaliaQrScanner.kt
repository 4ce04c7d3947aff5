package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import qrscanner.CameraLens
import qrscanner.QrScanner

/**
 * Embedded back-camera scanner for multi-frame codes: every decoded frame goes to [onFrame]
 * unless [paused]. Camera errors go to [onCameraFailure]; a missing camera permission is
 * reported once through [onPermissionDenied], and the caller draws its own notice.
 */
@Composable
fun ThaliaQrScanner(
    paused: Boolean,
    onFrame: (String) -> Unit,
    onCameraFailure: (String) -> Unit,
    onPermissionDenied: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isPaused by rememberUpdatedState(paused)
    val frame by rememberUpdatedState(onFrame)
    QrScanner(
        modifier.fillMaxSize(),
        false,
        CameraLens.Back,
        false,
        { if (!isPaused) frame(it) },
        {},
        onCameraFailure,
        overlayColor = Color(0x55000000),
        overlayBorderColor = Color.White,
    ) {
        LaunchedEffect(Unit) { onPermissionDenied() }
    }
}
