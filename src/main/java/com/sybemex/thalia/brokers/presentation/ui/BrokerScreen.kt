/*
 * Builds broker screens by passing a BrokerScreenSpec's fields into ThaliaScreen and placing an
 * optional title block above the caller's content. The footer helper resolves the footer slot from
 * the spec and an optional composable. It returns the caller's lambda, null, or a new lambda that
 * draws the spec's footer text centered, with an optional leading icon. A separate function
 * supplies a semibold 13sp style for footer links.
 */
package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.brokers.presentation.ui.composables.BrokerFlowTitle
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Shared shell for broker screens: the themed [ThaliaScreen] layout with the
 * flow [BrokerFlowTitle] at the top, configured from [BrokerScreenSpec].
 *
 * The footer is slot-first: a composable [footerContent] fully overrides the
 * plain [BrokerScreenSpec.footer] line.
 */
@Composable
internal fun BrokerScreen(
    spec: BrokerScreenSpec,
    onBack: () -> Unit,
    footerContent: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Content and footer both use a 20dp horizontal inset, so the title block, body and footer
    // line up on the same edges.
    ThaliaScreen(
        title = spec.barTitle,
        onBack = onBack,
        scrollable = spec.scroll,
        riseFooterWithIme = spec.riseFooterWithIme,
        contentHorizontalPadding = 20.dp,
        primaryCta = spec.primaryCta,
        secondaryCta = spec.secondaryCta,
        footerSlot = footerSlotOf(spec.footer, spec.footerIcon, footerContent),
        footerHorizontalPadding = 20.dp,
        content = {
            if (spec.title != null || spec.subtitle != null) {
                // The title block is skipped only when both title and subtitle are null; if only
                // one is set, the other is passed as null and the 24dp bottom gap still applies.
                BrokerFlowTitle(
                    modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
                    title = spec.title,
                    subtitle = spec.subtitle,
                )
            }
            content()
        },
    )
}

/** Picks the custom footer slot if given, otherwise builds a centered text line (with optional icon). */
private fun footerSlotOf(
    footer: String?,
    footerIcon: ImageVector?,
    footerContent: (@Composable ColumnScope.() -> Unit)?,
): (@Composable ColumnScope.() -> Unit)? {
    // A non-null footerContent wins even when the spec also sets footer or footerIcon, which are
    // then ignored.
    if (footerContent != null) return footerContent
    // With neither a custom slot nor footer text, the slot is null rather than an empty lambda.
    if (footer == null) return null
    return {
        // The colors are read inside the returned lambda because reading a CompositionLocal needs
        // a composable context, and footerSlotOf itself is not @Composable.
        val c = LocalThaliaColors.current
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon the text stands alone; with one, a 13dp icon in the text's tertiary
            // color and with no content description comes first, followed by a 6dp gap.
            footerIcon?.let {
                Icon(it, null, modifier = Modifier.size(13.dp), tint = c.textTertiary)
                Spacer(Modifier.size(6.dp))
            }
            Text(
                footer,
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 12.5.sp,
                        lineHeight = 19.sp,
                    ),
                color = c.textTertiary,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Unlike the private footer line, this style is public and builds on bodyLarge at 13sp semibold
 * instead of bodyMedium at 12.5sp.
 */
@Composable
fun footerLinkStyle(): TextStyle =
    MaterialTheme.typography.bodyLarge.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
