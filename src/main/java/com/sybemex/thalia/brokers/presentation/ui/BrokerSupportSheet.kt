/*
 * Shows a modal bottom sheet that lists a broker's support contacts, where tapping a row opens
 * that contact's link through the platform URL launcher. BrokerSupportSheet reads the theme colors
 * and a remembered launcher, then emits one BrokerSupportRow for each entry in support.links. Each
 * row maps its SupportKind to an icon through the private extension and shows an optional detail
 * line. Closing the sheet is left to the caller through onDismiss.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.brokers.domain.models.BrokerSupportLink
import com.sybemex.thalia.brokers.domain.models.SupportKind
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.sheetShape
import com.sybemex.thalia.platform.rememberUrlLauncher

/**
 * Because this when is used as an expression without an else, it must cover every SupportKind
 * value. Faq and Unknown share the help-outline icon, so a kind without its own symbol still shows
 * a question-style glyph.
 */
private fun SupportKind.icon(): ImageVector =
    when (this) {
        SupportKind.Faq -> Icons.AutoMirrored.Filled.HelpOutline
        SupportKind.About -> Icons.Outlined.Info
        SupportKind.Email -> Icons.Outlined.Email
        SupportKind.Chat -> Icons.AutoMirrored.Outlined.Chat
        SupportKind.Phone -> Icons.Outlined.Phone
        SupportKind.Address -> Icons.Outlined.Place
        SupportKind.Unknown -> Icons.AutoMirrored.Filled.HelpOutline
    }

/**
 * Support sheet — header + rows built from the broker's [BrokerSupport].
 * Each row opens its [BrokerSupportLink.url] through the platform URL launcher.
 */
@Composable
fun BrokerSupportSheet(support: BrokerSupport, onDismiss: () -> Unit) {
    val colors = LocalThaliaColors.current
    val urlLauncher = rememberUrlLauncher()
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height and never
    // rests at a half-expanded position.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Tapping the scrim or swiping down only calls onDismiss, and nothing here hides the sheet.
    // The caller has to stop composing it when that happens.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = colors.surface2,
        scrimColor = colors.canvas.copy(alpha = 0.6f),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
        ) {
            Text(
                text = "How can we help you?",
                style = MaterialTheme.typography.headlineMedium,
                color = colors.textPrimary,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Rows appear in the same order as support.links, and an empty list leaves only the
            // header. Each click lambda captures its own link, so the launcher receives that row's
            // url unchanged.
            support.links.forEach { link ->
                BrokerSupportRow(
                    link = link,
                    onClick = {
                        urlLauncher.openUrl(link.url)
                    },
                )
            }
        }
    }
}

@Composable
private fun BrokerSupportRow(link: BrokerSupportLink, onClick: () -> Unit) {
    val colors = LocalThaliaColors.current
    // Because clickable comes before padding, the whole padded area, including the 12dp vertical
    // margins, is the touch target and shows the ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons have a null contentDescription and are decorative. The label text carries the
        // row's meaning for accessibility services.
        Icon(
            imageVector = link.kind.icon(),
            contentDescription = null,
            tint = colors.linkInk,
            modifier = Modifier.size(20.dp),
        )
        // weight(1f) gives the text column all the width left after the two fixed-size icons. This
        // pushes the open-in-new icon to the trailing edge even when the label is short.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = link.label,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                color = colors.textPrimary,
            )
            // When detail is null, the second line is left out and the row shrinks to the label
            // alone.
            link.detail?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.5.sp),
                    color = colors.textTertiary,
                )
            }
        }
        // This trailing icon is the same for every SupportKind, unlike the leading icon.
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.OpenInNew,
            contentDescription = null,
            tint = colors.textTertiary,
            modifier = Modifier.size(16.dp),
        )
    }
}
