/*
 * Lays out a four-row keypad in which every key is an equally wide box, and routes each press to
 * the digit, backspace or biometric callback. Keys come from a fixed table of strings: "bio" and
 * "back" pick the special keys, and every other string is sent to onDigit as written. The keypad
 * holds no state; the caller keeps the entered digits and decides when keys are enabled.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.SerifTitleStyle

/**
 * Digits 1–9 and 0 with a backspace key; the bottom-left key offers biometrics when
 * [onBiometric] is set. No key reacts while [enabled] is false.
 */
@Composable
fun PinKeypad(
    enabled: Boolean,
    onDigit: (String) -> Unit,
    onBackspace: () -> Unit,
    onBiometric: (() -> Unit)?,
) {
    val colors = LocalThaliaColors.current
    // The bottom row puts the biometric slot left of 0 and backspace right of it; both markers are
    // matched by string in the two when blocks below, so renaming one means changing all three
    // places.
    val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("bio", "0", "back"))
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        rows.forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                row.forEach { key ->
                    val onClick: (() -> Unit)? = when (key) {
                        "bio" -> onBiometric
                        "back" -> onBackspace
                        else -> { { onDigit(key) } }
                    }
                    // Weight 1 splits each row into three equal widths, and the 1.5 aspect ratio
                    // makes every key two thirds as tall as it is wide. A key is clickable only
                    // when the whole pad is enabled and the key has a handler, so with onBiometric
                    // null the bio slot does not react.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1.5f)
                            .clickable(enabled = enabled && onClick != null) { onClick?.invoke() },
                        contentAlignment = Alignment.Center,
                    ) {
                        when {
                            key == "back" -> Icon(Icons.AutoMirrored.Filled.Backspace, "Backspace", Modifier.size(22.dp), colors.textPrimary)
                            // With no biometric handler the slot stays empty but still takes its
                            // third of the row, which keeps 0 centred under 8.
                            key == "bio" -> if (onBiometric != null) {
                                Icon(Icons.Filled.Fingerprint, "Biometrics", Modifier.size(26.dp), colors.navy)
                            }
                            else -> Text(key, style = SerifTitleStyle(26.sp), color = colors.textPrimary)
                        }
                    }
                }
            }
        }
    }
}
