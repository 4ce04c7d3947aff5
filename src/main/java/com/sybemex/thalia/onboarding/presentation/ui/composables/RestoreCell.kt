/*
 * Draws one numbered input row for the seed-restore flow: a fixed-height rounded row holding a
 * small index label and a single-line text field. The field's focus, read from a shared
 * interaction source, sets the border colour and width. The caller owns the word text and the
 * focus requester. Edits go back through onWordChange, and onFocused reports when the field gains
 * focus.
 */
package com.sybemex.thalia.onboarding.presentation.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.utils.testId

/**
 * The cell keeps no text of its own, so the caller must feed each onWordChange value back in as
 * word or typed input won't appear. focusRequester lets the caller move focus between cells from
 * code.
 */
@Composable
fun RestoreCell(
    number: Int,
    word: String,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    onWordChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    val c = LocalThaliaColors.current
    // remember keeps one interaction source across recompositions. The same instance is handed to
    // BasicTextField, so focused follows that field's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()

    // Focus is checked first, so a focused cell always gets linkInk whatever the theme; only
    // unfocused cells differ between dark and light.
    val borderColor = when {
        focused -> c.linkInk
        c.isDark -> c.textTertiary.copy(alpha = 0.35f)
        else -> c.surface3
    }
    val borderWidth = if (focused) 1.5.dp else 1.dp

    Row(
        modifier = modifier
            .height(46.dp)
            .clip(inputShape)
            .background(c.surface2)
            .border(borderWidth, borderColor, inputShape)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 16dp label width keeps the field starting at the same offset in every cell, as
        // long as the number's text fits.
        Text(
            text = number.toString(),
            modifier = Modifier.width(16.dp),
            color = c.textTertiary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the field whatever row width is left after the label, the spacer and
        // the 12dp side padding.
        Box(
            modifier = Modifier.weight(1f),
        ) {
            BasicTextField(
                value = word,
                onValueChange = onWordChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .testId(testId)
                    .focusRequester(focusRequester)
                    .onFocusChanged { if (it.isFocused) onFocused() },
                textStyle = LocalTextStyle.current.copy(
                    color = c.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                ),
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(if (c.isDark) c.textPrimary else c.navy),
            )
        }
    }
}
