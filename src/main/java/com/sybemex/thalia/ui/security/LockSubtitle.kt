/*
 * Renders a one-line subtitle by passing the three inputs to lockSubtitle; the returned text is
 * shown at 13 sp, in the theme's error colour when isError is set and its secondary text colour
 * otherwise.
 */
package com.sybemex.thalia.ui.security

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun LockSubtitle(
    cooldownRemainingMs: Long,
    errorText: String?,
    isBiometricEnabled: Boolean,
) {
    val colors = LocalThaliaColors.current
    // Choosing the message is left entirely to lockSubtitle.
    val config = lockSubtitle(cooldownRemainingMs, errorText, isBiometricEnabled)
    Text(
        text = config.text,
        color = if (config.isError) colors.error else colors.textSecondary,
        style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
    )
}
