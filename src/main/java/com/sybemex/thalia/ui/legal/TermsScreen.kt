/*
 * Builds the terms-of-service screen from the same parts as the privacy notice: a static list of
 * sections plus a footer sentence with an embedded mail link. TermsScreen reads the theme palette
 * and builds both pieces. It forwards them with the title, the update label and the back callback
 * to LegalPage. The footer styling matches the privacy screen's literally, so a style change must
 * be made in both files to keep the two pages consistent. Sections are rebuilt from constant
 * strings on every recomposition.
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
fun TermsScreen(onBack: () -> Unit) {
    // The current palette comes from the composition local, and linkInk below is resolved from it
    // each time the footer is rebuilt.
    val colors = LocalThaliaColors.current
    val sections = termsSections()

    // Built as an AnnotatedString, so a single text run can mix plain words with one clickable
    // span.
    val contactLink = buildAnnotatedString {
        append("Questions about these Terms? Write to ")
        // The LinkAnnotation.Url wraps just the address. No listener is set, so on tap Compose
        // passes the URL to the uri handler.
        withLink(
            LinkAnnotation.Url(
                url = "mailto:legal@company.example",
                styles = TextLinkStyles(
                    style = SpanStyle(
                        color = colors.linkInk,
                        fontWeight = FontWeight.SemiBold,
                        textDecoration = TextDecoration.Underline,
                    ),
                ),
            ),
        ) {
            // The shown text and the URL are separate literals, and neither is derived from the
            // other.
            append("legal@company.example")
        }
        // Appended outside withLink, so the period is neither styled nor clickable.
        append(".")
    }

    LegalPage(
        title = "Terms of Service",
        lastUpdated = "Mar 15, 2026",
        sections = sections,
        footer = contactLink,
        onBack = onBack,
    )
}

/**
 * Declaration order is the order handed to LegalPage. The second and fourth sections carry two
 * paragraphs each.
 */
private fun termsSections() = listOf(
    LegalSection(
        heading = "Eligibility",
        paragraphs = listOf(
            "Thalia is available to individuals who are at least 18 years old and legally able to enter into a binding agreement in their jurisdiction of residence. You are responsible for ensuring that your use of the app complies with local law.",
        ),
    ),
    LegalSection(
        heading = "Your Keys, Your Coins",
        paragraphs = listOf(
            "Thalia is a self-custody wallet. Private keys and seed material are generated and stored on your device; we do not have access to them and cannot recover them on your behalf.",
            "If you lose access to your device and your recovery phrase, your funds may be permanently inaccessible. You are solely responsible for keeping backups.",
        ),
    ),
    LegalSection(
        heading = "Acceptable Use",
        paragraphs = listOf(
            "You agree not to use Thalia to facilitate activity that is unlawful in your jurisdiction, to evade sanctions, or to circumvent security measures. You agree not to reverse-engineer, probe, or disrupt the service.",
        ),
    ),
    LegalSection(
        heading = "Risk Disclosure",
        paragraphs = listOf(
            "Bitcoin and digital assets are volatile. Transaction fees, network conditions, and exchange rates fluctuate. Transactions are irreversible once confirmed on the network.",
            "Banking features are provided by partner institutions and subject to their own terms, limits, and jurisdictional availability.",
        ),
    ),
    LegalSection(
        heading = "Limitation of Liability",
        paragraphs = listOf(
            "To the fullest extent permitted by law, Thalia is provided \"as is.\" We disclaim warranties of merchantability and fitness for a particular purpose and are not liable for loss of funds arising from lost keys, user error, or network events outside our control.",
        ),
    ),
    LegalSection(
        heading = "Changes to These Terms",
        paragraphs = listOf(
            "We may update these Terms from time to time. Material changes will be announced in-app at least 14 days before they take effect. Continued use after the effective date constitutes acceptance.",
        ),
    ),
    LegalSection(
        heading = "Governing Law",
        paragraphs = listOf(
            "These Terms are governed by the laws of Switzerland. Disputes shall be resolved in the courts of Zurich, unless a binding consumer-protection law in your jurisdiction provides otherwise.",
        ),
    ),
)
