/*
 * Draws a themed single-line input whose text is owned by the caller: `value` is shown as given
 * and each edit is only reported through `onValueChange`, so the caller must pass the new text
 * back in for it to appear. Real focus, read from the interaction source handed to
 * `BasicTextField`, or `forceFocusedAppearance` marks the field active, which sets border colour,
 * border width and horizontal padding. The placeholder and an optional caret are stacked over the
 * text field in one `Box`.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.utils.testId

/**
 * Single-line text field in a rounded, bordered container with optional
 * leading/trailing content, a placeholder and an optional forced-focus caret.
 */
@Composable
fun ThaliaTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    testId: String? = null,
    leadingIcon: ImageVector? = null,
    leading: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
    forceFocusedAppearance: Boolean = false,
    showCaretWhenForcedAndEmpty: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: androidx.compose.ui.text.input.VisualTransformation =
        androidx.compose.ui.text.input.VisualTransformation.None,
) {
    val colors = LocalThaliaColors.current
    // Remembered so the same source survives recomposition; `BasicTextField` reports focus into it
    // and `focused` reads it back.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // The forced flag lets the field look focused with no keyboard focus, so the active styling
    // below does not depend on real focus.
    val isActive = focused || forceFocusedAppearance
    // Resting border: translucent tertiary text in dark theme, surface3 otherwise.
    val restingBorder = if (colors.isDark) colors.textTertiary.copy(alpha = 0.35f) else colors.surface3
    val borderColor = if (isActive) colors.linkInk else restingBorder
    val borderWidth = if (isActive) 1.5.dp else 1.dp
    // Padding shrinks by 0.5dp as the border grows by 0.5dp: resting gives 14dp padding with a 1dp
    // border, active gives 13.5dp with 1.5dp.
    val horizPad = if (isActive) 13.5.dp else 14.dp

    // Background and border use the same `inputShape` as the clip, so the fill and the outline
    // share one outline; the 50dp height is fixed whatever the content.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(inputShape)
            .background(colors.surface2)
            .border(borderWidth, borderColor, inputShape)
            .padding(horizontal = horizPad),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // When both `leading` and `leadingIcon` are set, only `leading` is drawn; the icon is
            // a fallback.
            if (leading != null) {
                leading()
                Spacer(Modifier.width(10.dp))
            } else if (leadingIcon != null) {
                Icon(
                    leadingIcon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colors.textTertiary,
                )
                Spacer(Modifier.width(10.dp))
            }
            // Weight 1 gives the text area all width left after the leading and trailing parts, so
            // trailing content stays at the right edge.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // Selection colours are provided only to this field, giving navy handles and a 30%
                // navy highlight.
                CompositionLocalProvider(
                    LocalTextSelectionColors provides TextSelectionColors(
                        handleColor = colors.navy,
                        backgroundColor = colors.navy.copy(alpha = 0.3f),
                    ),
                ) {
                    // Passing `interaction` here is what feeds `focused`; without it the border
                    // would change only through the forced flag.
                    BasicTextField(
                        value = value,
                        onValueChange = onValueChange,
                        modifier = Modifier.fillMaxWidth().testId(testId),
                        textStyle = LocalTextStyle.current.copy(
                            color = colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                        ),
                        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                        singleLine = true,
                        visualTransformation = visualTransformation,
                        interactionSource = interaction,
                        cursorBrush = SolidColor(if (colors.isDark) colors.textPrimary else colors.navy),
                    )
                }
                // Drawn over the empty text field rather than through a decoration box. Forced
                // appearance hides it even when empty, so a forced, empty field shows either the
                // caret below or nothing.
                if (value.isEmpty() && !forceFocusedAppearance) {
                    Text(
                        placeholder,
                        color = colors.textTertiary,
                        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.sp),
                    )
                }
                // All three conditions must hold; for example, forced and empty but with
                // `showCaretWhenForcedAndEmpty` false shows neither placeholder nor caret.
                if (forceFocusedAppearance && showCaretWhenForcedAndEmpty && value.isEmpty()) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                        BlinkingCaret(height = 18.dp)
                    }
                }
            }
            // The 8dp gap is added only when trailing content exists, so a field without it keeps
            // the text running to the padding.
            if (trailing != null) {
                Spacer(Modifier.width(8.dp))
                trailing()
            }
        }
    }
}
