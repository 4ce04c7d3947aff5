package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.utils.testId
import com.sybemex.thalia.platform.imeNestedScrollCompat

/**
 * Universal screen scaffold. Handles:
 *
 *  * Title header with optional trailing element ([ThaliaPageHeader] under
 *    the hood). Pass [headerTrailingSlot] for custom buttons (delete, help,
 *    share).
 *  * Edge-to-edge insets ([WindowInsets.safeDrawing] or
 *    [WindowInsets.systemBars], see [riseFooterWithIme]).
 *  * Scrollable body (opt out via [scrollable] for screens that manage their
 *    own scroll, e.g. settings lists).
 *  * **Footer pinned to the bottom**, fed by typed CTAs ([primaryCta] /
 *    [secondaryCta]) so the visual treatment is consistent across the app.
 *  * Optional **error / status text** rendered above the CTAs.
 *  * Optional **custom footer slot** for hybrid footers (e.g. Login with
 *    inline "Create Account" link above the CTA).
 */
@Composable
fun ThaliaScreen(
    modifier: Modifier = Modifier,
    title: String = "",
    onBack: (() -> Unit)? = null,
    scrollable: Boolean = true,
    /**
     * `true`  → footer rises on the IME (default); the screen is inset by
     *           [WindowInsets.safeDrawing].
     * `false` → footer stays pinned at the bottom (full
     *           [WindowInsets.systemBars] inset) and the keyboard overlays.
     */
    riseFooterWithIme: Boolean = true,
    contentHorizontalPadding: Dp = 28.dp,
    /**
     * Vertical breathing room between the page header and the first
     * content item. Slight (4.dp) by default.
     */
    contentTopPadding: Dp = 4.dp,
    primaryCta: CtaSpec? = null,
    secondaryCta: CtaSpec? = null,
    /** When both CTAs are present, lay them out side-by-side instead of stacking. */
    ctasSideBySide: Boolean = false,
    /**
     * Optional inline error / status message rendered directly above the
     * CTAs (and below the custom [footerSlot] if both are supplied), in
     * `colors.error`.
     */
    errorText: String? = null,
    /**
     * Custom footer content. Renders ABOVE [primaryCta]/[secondaryCta].
     * Use for nav links or text buttons that stand apart from the
     * primary action.
     */
    footerSlot: (@Composable ColumnScope.() -> Unit)? = null,
    footerHorizontalPadding: Dp = 28.dp,
    /** Spacing between the content area and the footer's top edge. */
    footerTopPadding: Dp = 12.dp,
    footerBottomPadding: Dp = 24.dp,
    /**
     * Optional trailing element pinned to the opposite side of the title
     * in the page header.
     */
    headerTrailingSlot: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = LocalThaliaColors.current
    // safeDrawing includes the IME inset, so the whole column shrinks while the keyboard is open
    // and the footer sits above it. systemBars leaves the IME out, so the keyboard draws over the
    // footer instead.
    val insets =
        if (riseFooterWithIme) WindowInsets.safeDrawing else WindowInsets.systemBars
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(colors.canvas)
                .windowInsetsPadding(insets),
    ) {
        ThaliaPageHeader(title = title, onBack = onBack, trailingSlot = headerTrailingSlot)
        // weight(1f) gives the body all height the header and footer leave over, which is what
        // keeps the footer at the bottom even when the content is short. The padding comes after
        // verticalScroll, so it sits inside the scrolled area and scrolls with the content.
        val bodyModifier =
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .let { if (scrollable) it.verticalScroll(rememberScrollState()) else it }
                // Pinned-footer mode: the insets don't include the IME, so
                // handle the keyboard at the body level.
                .let { if (riseFooterWithIme) it else it.imeNestedScrollCompat() }
                .padding(horizontal = contentHorizontalPadding)
                .padding(top = contentTopPadding)
        Column(modifier = bodyModifier) {
            content()
            // Pinned-footer mode: cap the content with an IME-sized spacer
            // so the last item isn't hidden behind the overlay keyboard.
            if (!riseFooterWithIme) {
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.ime))
            }
        }
        // The footer is a sibling of the body rather than a child of it, so it never scrolls. Its
        // height is taken out of the body's weighted share.
        ScreenFooter(
            primaryCta = primaryCta,
            secondaryCta = secondaryCta,
            ctasSideBySide = ctasSideBySide,
            errorText = errorText,
            footerSlot = footerSlot,
            footerHorizontalPadding = footerHorizontalPadding,
            footerTopPadding = footerTopPadding,
            footerBottomPadding = footerBottomPadding,
        )
    }
}

/**
 * Footer order is fixed: custom slot first, then the error text, then the CTAs.
 */
@Composable
private fun ScreenFooter(
    primaryCta: CtaSpec?,
    secondaryCta: CtaSpec?,
    ctasSideBySide: Boolean,
    errorText: String?,
    footerSlot: (@Composable ColumnScope.() -> Unit)?,
    footerHorizontalPadding: Dp,
    footerTopPadding: Dp,
    footerBottomPadding: Dp,
) {
    val colors = LocalThaliaColors.current
    val hasCtas = primaryCta != null || secondaryCta != null
    val hasFooter = footerSlot != null || errorText != null || hasCtas
    // With no slot, no error and no CTA, nothing is emitted, so the top and bottom footer padding
    // disappear too and the body reaches the inset edge.
    if (!hasFooter) return
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = footerHorizontalPadding)
                .padding(top = footerTopPadding, bottom = footerBottomPadding),
    ) {
        if (footerSlot != null) {
            footerSlot()
            // Each 12.dp gap is added only when something follows it, so the footer never ends
            // with a trailing gap.
            if (errorText != null || hasCtas) Spacer(Modifier.height(12.dp))
        }
        if (errorText != null) {
            Text(
                text = errorText,
                modifier = Modifier.fillMaxWidth(),
                color = colors.error,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            if (hasCtas) Spacer(Modifier.height(12.dp))
        }
        // Every footer CTA is rendered through `ThaliaButton`.
        renderCtas(primaryCta, secondaryCta, ctasSideBySide)
    }
}

/**
 * When both specs are null this emits nothing.
 */
@Composable
private fun renderCtas(
    primary: CtaSpec?,
    secondary: CtaSpec?,
    sideBySide: Boolean,
) {
    // Side-by-side needs both CTAs. With only one, this falls through to the stacked path even
    // when sideBySide is true.
    if (sideBySide && primary != null && secondary != null) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Secondary is placed first, on the leading side, and primary is placed last. The
            // stacked path keeps the same order, top to bottom. Equal weights split the row width
            // evenly, less the 10.dp gap.
            ThaliaButton(
                text = secondary.text,
                onClick = secondary.onClick,
                modifier = Modifier.weight(1f).testId(secondary.testId),
                variant = secondary.variant,
                enabled = secondary.enabled,
            )
            ThaliaButton(
                text = primary.text,
                onClick = primary.onClick,
                modifier = Modifier.weight(1f).testId(primary.testId),
                variant = primary.variant,
                enabled = primary.enabled,
            )
        }
        // Return here so the stacked branches below don't render the same buttons a second time.
        return
    }
    if (secondary != null) {
        ThaliaButton(
            text = secondary.text,
            onClick = secondary.onClick,
            modifier = Modifier.testId(secondary.testId),
            variant = secondary.variant,
            enabled = secondary.enabled,
        )
        // The 10.dp gap goes in only when a primary button follows the secondary one.
        if (primary != null) Spacer(Modifier.height(10.dp))
    }
    if (primary != null) {
        ThaliaButton(
            text = primary.text,
            onClick = primary.onClick,
            modifier = Modifier.testId(primary.testId),
            variant = primary.variant,
            enabled = primary.enabled,
        )
    }
}
