package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.ui.graphics.vector.ImageVector
import com.sybemex.thalia.core.ui.composables.CtaSpec

/**
 * Configures a [BrokerScreen] — everything that varies between broker screens. [barTitle] goes in
 * the top bar; [title] is the heading.
 *
 * Layout controls live here too: [scroll] wraps the body in a vertical scroll, and
 * [riseFooterWithIme] pulls the footer up above the soft keyboard while editing a field.
 */
internal data class BrokerScreenSpec(
    val barTitle: String,
    val title: String? = null,
    val subtitle: String? = null,
    val scroll: Boolean = false,
    val riseFooterWithIme: Boolean = true,
    val primaryCta: CtaSpec? = null,
    val secondaryCta: CtaSpec? = null,
    val footer: String? = null,
    val footerIcon: ImageVector? = null,
)
