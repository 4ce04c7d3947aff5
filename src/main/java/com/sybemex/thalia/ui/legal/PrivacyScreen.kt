/*
 * Builds the privacy notice screen from a fixed list of headed sections and a footer line that
 * holds a tappable mail link. PrivacyScreen reads the theme colors and builds the sections and the
 * footer. It then hands them, with the caller's back callback, to LegalPage. The section text
 * lives in a private builder below, so the composable itself carries only layout inputs. Nothing
 * is cached: the sections and the footer are recreated each time the function recomposes.
 */
package com.sybemex.thalia.ui.legal

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink

import com.sybemex.thalia.core.ui.LocalThaliaColors

@Composable
fun PrivacyScreen(onBack: () -> Unit) {
    // Read from the composition local, so the link color follows whatever theme is active at this
    // point in the tree.
    val colors = LocalThaliaColors.current
    // A fresh list is built on every recomposition; it holds only constant strings, so each call
    // yields equal content.
    val sections = privacySections()

    // The “write to us” paragraph is rendered as a natural-language line
    // with an inline, styled link.
    val contactLink = buildAnnotatedString {
        append("To exercise your rights or ask a question, write to ")
        // Only the text appended inside this block carries the link annotation, so the lead-in
        // sentence and the closing period stay plain. No interaction listener is given, so on tap
        // Compose passes the mailto URL to the platform uri handler.
        withLink(
            LinkAnnotation.Url(
                url = "mailto:privacy@company.example",
                styles = TextLinkStyles(
                    style = SpanStyle(
                        color = colors.linkInk,
                        fontWeight = FontWeight.SemiBold,
                        textDecoration = TextDecoration.Underline,
                    ),
                ),
            ),
        ) {
            // The visible address repeats the one in the URL, so both strings need to change
            // together.
            append("privacy@company.example")
        }
        append(".")
    }

    // onBack is passed through unchanged; this screen adds no navigation logic of its own.
    LegalPage(
        title = "Privacy Notice",
        lastUpdated = "Mar 15, 2026",
        sections = sections,
        footer = contactLink,
        onBack = onBack,
    )
}

/**
 * Each entry becomes one headed block. A section may hold several paragraphs, as the first one
 * does with two.
 */
private fun privacySections() = listOf(
    LegalSection(
        heading = "What We Collect",
        paragraphs = listOf(
            "Because Thalia is self-custody, we do not collect private keys, seed phrases, or wallet balances. We do collect the minimum account metadata needed to operate the service: email address, phone number (for recovery), and device identifiers tied to your passkey.",
            "For Banking features, our partner institutions collect additional KYC information directly. Thalia does not store a copy.",
        ),
    ),
    LegalSection(
        heading = "How We Use Data",
        paragraphs = listOf(
            "We use account metadata to authenticate you, deliver notifications you have opted into, and detect abuse. We do not sell personal data and we do not share it with advertisers.",
        ),
    ),
    LegalSection(
        heading = "Telemetry & Crash Reports",
        paragraphs = listOf(
            "With your consent, the app sends anonymized crash reports and performance metrics. You can disable telemetry at any time in Settings → Privacy. No wallet contents are ever included in telemetry.",
        ),
    ),
    LegalSection(
        heading = "Third-Party Services",
        paragraphs = listOf(
            "We rely on a small number of service providers for email delivery, push notifications, and infrastructure. Each is bound by data-processing agreements that limit use of data to operating the service.",
        ),
    ),
    LegalSection(
        heading = "Data Retention",
        paragraphs = listOf(
            "Account metadata is retained for as long as your account is active. Upon deletion, we remove or irreversibly anonymize metadata within 30 days, except where law requires us to retain specific records for longer.",
        ),
    ),
    LegalSection(
        heading = "Your Rights",
        paragraphs = listOf(
            "Depending on your jurisdiction, you may have the right to access, correct, or delete data we hold about you, and to object to or restrict certain processing. Requests are handled within 30 days.",
        ),
    ),
    LegalSection(
        heading = "International Transfers",
        paragraphs = listOf(
            "Data is stored in the European Economic Area and in Switzerland. Where transfers to other jurisdictions are necessary, we rely on Standard Contractual Clauses or equivalent safeguards.",
        ),
    ),
)
