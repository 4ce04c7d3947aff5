package com.sybemex.thalia.brokers.presentation.ui

import androidx.compose.runtime.Composable
import com.sybemex.thalia.brokers.presentation.models.VerificationLinkState
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.FieldError

/**
 * Hand-off to the provider's hosted verification flow: the CTA triggers
 * [onVerify], and an error line is shown when fetching the link failed.
 */
@Composable
fun BrokerVerificationScreen(
    barTitle: String,
    providerName: String,
    verificationLink: VerificationLinkState,
    hostedFlowAvailable: Boolean,
    onVerify: () -> Unit,
    onBack: () -> Unit,
) {
    BrokerScreen(
        spec = BrokerScreenSpec(
            barTitle = barTitle,
            title = "Verify your identity",
            subtitle = verificationSubtitleFor(providerName, hostedFlowAvailable),
            primaryCta = verificationCta(
                providerName = providerName,
                hostedFlowAvailable = hostedFlowAvailable,
                link = verificationLink,
                onClick = onVerify,
            ),
        ),
        onBack = onBack,
    ) {
        // Only the Failed state adds this error line. While Fetching, nothing is shown here and
        // the CTA is disabled instead.
        if (verificationLink is VerificationLinkState.Failed) {
            FieldError("Couldn't open verification right now.")
        }
    }
}

/**
 * CTA for the verification screen: hidden entirely (`null`) when the provider
 * has no hosted verification flow, otherwise disabled while the link is being
 * fetched.
 */
private fun verificationCta(
    providerName: String,
    hostedFlowAvailable: Boolean,
    link: VerificationLinkState,
    onClick: () -> Unit,
): CtaSpec? {
    // Without a hosted flow, no CTA is rendered at all, rather than a disabled one.
    if (!hostedFlowAvailable) return null
    // The CTA is disabled only while Fetching, so after Failed the user can tap it again.
    return CtaSpec(
        text = verificationCtaTextFor(providerName, link),
        onClick = onClick,
        enabled = link !is VerificationLinkState.Fetching,
    )
}
