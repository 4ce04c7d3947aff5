/*
 * Shows a send failure message in a modal bottom sheet that holds a single error banner. The
 * caller controls visibility by choosing when to compose the sheet. Swiping the sheet away,
 * tapping outside it and using the banner's own dismiss action all call the same onDismiss
 * callback.
 */
package com.sybemex.thalia.send.presentation.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ErrorBanner
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.utils.enableUiTestTags
import com.sybemex.thalia.send.presentation.ui.SendTestTags

@Composable
fun SendFailedSheet(
    message: String,
    onDismiss: () -> Unit,
) {
    // Skipping the partially expanded state opens the sheet straight to full height.
    val errorSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val colors = LocalThaliaColors.current
    // The scrim is the canvas colour at 60% alpha.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = errorSheetState,
        shape = sheetShape,
        containerColor = colors.surface1,
        scrimColor = colors.canvas.copy(alpha = 0.6f),
    ) {
        Column(
            modifier = Modifier
                .enableUiTestTags()
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 8.dp, bottom = 32.dp),
        ) {
            // These tags let UI tests find the failure sheet and its dismiss button.
            ErrorBanner(
                message = message,
                onDismiss = onDismiss,
                testTag = SendTestTags.FailureSheet,
                dismissCtaTag = SendTestTags.FailureDismissCta,
            )
        }
    }
}
