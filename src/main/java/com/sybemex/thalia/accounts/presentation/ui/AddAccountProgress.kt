/*
 * Shows the add-account progress in a modal bottom sheet that the user cannot close.
 * AddAccountProgressSheet hosts the sheet and passes the status to AddAccountProgress, which picks
 * a title and subtitle from the status and draws them with PhaseHero.
 */
package com.sybemex.thalia.accounts.presentation.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sybemex.thalia.accounts.presentation.AddAccountStatus
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.core.ui.composables.PhaseHero

@Composable
internal fun AddAccountProgressSheet(status: AddAccountStatus) {
    val colors = LocalThaliaColors.current
    // The sheet opens fully, without stopping at half height. Refusing every change to Hidden
    // keeps swipes and scrim taps from closing it.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden },
    )
    ModalBottomSheet(
        onDismissRequest = {}, // dismiss requests are ignored while the account is being created
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = colors.surface1,
        scrimColor = colors.canvas.copy(alpha = 0.6f),
    ) { AddAccountProgress(status) }
}

@Composable
internal fun AddAccountProgress(status: AddAccountStatus) {
    // Only InstallingPolicy and Creating have text. Any other status returns before PhaseHero, so
    // the sheet shows no content.
    val (title, body) = when (status) {
        AddAccountStatus.InstallingPolicy -> INSTALLING_POLICY_TITLE to INSTALLING_POLICY_SUBTITLE
        AddAccountStatus.Creating -> CREATING_ACCOUNT_TITLE to CREATING_ACCOUNT_SUBTITLE
        else -> return
    }
    PhaseHero(
        title = title,
        subtitle = body,
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 32.dp),
        true,
    )
}
