/*
 * Lays out a legal document screen inside ThaliaScreen, which receives the caller's onBack. The
 * screen shows a header with the title and last-updated line, a divider, the numbered sections and
 * a bordered footer callout. LegalPage numbers the sections from 1 and hands each one to
 * LegalSectionBlock. LegalSectionBlock builds a two-colour heading and then the section's
 * paragraphs. Both composables read colours from LocalThaliaColors on their own, and nothing else
 * is shared between them.
 */
package com.sybemex.thalia.ui.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Shared layout for legal documents, shown inside a [ThaliaScreen]: a title with
 * its last-updated line, a divider, the numbered sections and a footer callout
 * drawn on a [cardShape] surface.
 */
@Composable
internal fun LegalPage(
    title: String,
    lastUpdated: String,
    sections: List<LegalSection>,
    footer: AnnotatedString,
    onBack: () -> Unit,
) {
    // Read from the composition local, so the colours follow whatever ThaliaColors the caller's
    // theme provides.
    val colors = LocalThaliaColors.current

    ThaliaScreen(onBack = onBack) {
        // Header: title and last-updated line.
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = colors.textPrimary,
                style = MaterialTheme.typography.headlineLarge
                    .copy(fontSize = 32.sp),
            )
            Spacer(Modifier.height(8.dp))
            // The date text is uppercased but not parsed, so "spring" renders as "LAST UPDATED ·
            // SPRING".
            Text(
                text = "LAST UPDATED · ${lastUpdated.uppercase()}",
                color = colors.textTertiary,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.05.sp,
                ),
            )
        }
        // Divider under the header.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .height(1.dp)
                .background(colors.surface3),
        )
        // The divider's 12dp vertical padding adds to this spacer, which leaves 18dp between the
        // line and the first section.
        Spacer(Modifier.height(6.dp))

        // Numbered sections followed by the footer callout.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Numbering is 1-based, so the first section shows "01". Every section, including the
            // last, is followed by a 22dp spacer, and the last one's spacer is what separates the
            // sections from the footer.
            sections.forEachIndexed { index, section ->
                LegalSectionBlock(index = index + 1, section = section)
                Spacer(Modifier.height(22.dp))
            }

            // Footer callout.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cardShape)
                    .background(colors.surface1)
                    .border(1.dp, colors.surface3, cardShape)
                    .padding(14.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The footer is an AnnotatedString, so the caller can style spans inside it. Any
                // span that sets its own colour overrides textSecondary.
                Text(
                    text = footer,
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 19.sp,
                    ),
                )
            }
        }

        // Bottom breathing room so the footer does not sit flush with the end of the scrolling
        // content.
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Renders one section as a heading line followed by its paragraphs.
 */
@Composable
private fun LegalSectionBlock(index: Int, section: LegalSection) {
    val colors = LocalThaliaColors.current
    Column {
        // The number is padded to two digits: 3 becomes "03" and 12 stays "12". It is never
        // truncated, so 123 stays "123".
        val number = index.toString().padStart(2, '0')
        val heading = buildAnnotatedString {
            withStyle(
                SpanStyle(color = colors.textTertiary, fontWeight = FontWeight.Medium),
            ) { append(number) }
            // Two plain spaces separate the number from the heading text and take the Text's base
            // style.
            append("  ")
            // The Text call sets no colour, so these span colours are what give the number and
            // heading their separate tones.
            withStyle(
                SpanStyle(color = colors.textPrimary, fontWeight = FontWeight.SemiBold),
            ) { append(section.heading) }
        }
        Text(
            text = heading,
            style = MaterialTheme.typography.titleLarge
                .copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
        )
        Spacer(Modifier.height(8.dp))
        // Each paragraph adds 8dp of bottom padding. Together with the caller's 22dp spacer, this
        // leaves 30dp after the last paragraph. An empty list renders only the heading and its 8dp
        // spacer.
        section.paragraphs.forEach { paragraph ->
            Text(
                text = paragraph,
                modifier = Modifier.padding(bottom = 8.dp),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 13.sp,
                    lineHeight = 21.sp,
                ),
            )
        }
    }
}
