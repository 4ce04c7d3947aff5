package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors

/** Small inline spinner for rows still in progress; defaults to the navy accent. */
@Composable
fun SpinnerArc(
    color: Color = LocalThaliaColors.current.navy,
    size: Dp = 16.dp,
) {
    CircularProgressIndicator(
        modifier = Modifier.size(size),
        color = color,
        strokeWidth = 2.dp,
    )
}
