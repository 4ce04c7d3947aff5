package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

/**
 * An OTP entry widget with [length] digit cells that hides the software keyboard on full entry.
 *
 * Uses a transparent [BasicTextField] overlaid on the visual row so the cursor,
 * paste, and soft-keyboard are all managed by the platform while the visuals
 * look like a row of individual boxes.
 *
 * @param value        Current OTP string (non-digit characters are shown as empty cells).
 * @param onValueChange Called on each change with the digit-filtered string.
 * @param length       Number of digit cells (default 6).
 * @param modifier     Applied to the outer container.
 */
@Composable
public fun OtpInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    length: Int = 6,
) {
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // Auto-focus the hidden text field on first composition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // Pads with spaces and truncates so there is always exactly length cells. For example, "12"
    // with length 6 gives ["1","2","","","",""]. repeat needs a non-negative count, so value must
    // be no longer than length.
    val cells = (value + " ".repeat(length - value.length)).take(length)
        .map { ch -> if (ch.isDigit()) ch.toString() else "" }
    // Points at the next empty cell, but stays on the last cell once full. With length 6, "12"
    // gives 2 and "123456" gives 5.
    val cursorIndex = value.length.coerceAtMost(length - 1)

    // Stacks the visual row and the hidden field. The clickable covers the full width, so a tap on
    // any cell reaches the field.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                focusRequester.requestFocus()
                // Shows the keyboard again, since a full entry hides it while focus stays.
                keyboard?.show()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Visual layer.
        OtpRow(
            values = cells,
            focusIndex = cursorIndex,
        )

        // Invisible input layer — draws nothing but captures focus + keyboard events.
        BasicTextField(
            value = TextFieldValue(value, selection = TextRange(value.length)),
            onValueChange = { tfv ->
                val filtered = tfv.text.filter { it.isDigit() }.take(length)
                onValueChange(filtered)
                if (filtered.length == length) {
                    // Runs after onValueChange, so the caller already has the complete code.
                    keyboard?.hide()
                }
            },
            textStyle = TextStyle(color = Color.Transparent),
            modifier = Modifier
                .focusRequester(focusRequester)
                .background(Color.Transparent),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            cursorBrush = SolidColor(Color.Transparent),
        )
    }
}
