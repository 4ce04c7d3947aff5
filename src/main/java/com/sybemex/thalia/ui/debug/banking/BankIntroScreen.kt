/*
 * Renders the introduction shown before adding a bank account: a heading, a short explanation,
 * three numbered step cards and a centered footer note, all placed inside ThaliaScreen. onStart
 * goes to ThaliaScreen as the primary call-to-action and onBack goes to it unchanged.
 * BankIntroScreen keeps the step texts as title/body pairs and hands each one, with a one-based
 * number, to StepRow, which draws a single card. Both functions read the same LocalThaliaColors
 * palette, so their colors come from whatever the current composition provides.
 */
package com.sybemex.thalia.ui.debug.banking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

@Composable
fun BankIntroScreen(onStart: () -> Unit, onBack: () -> Unit) {
    val c = LocalThaliaColors.current

    // Each pair is title to body, and list order alone sets the number shown on each card, so
    // reordering entries renumbers them.
    val steps = listOf(
        "Verify your identity" to "Photo of your ID + a selfie. ~2 min.",
        "Confirm your address" to "Utility bill, bank statement, or lease.",
        "Pick your currency" to "CHF, USD or EUR. You can add more later.",
    )

    ThaliaScreen(
        title = "Add Bank Account",
        onBack = onBack,
        primaryCta = CtaSpec("Start verification", onStart, variant = ButtonVariant.Primary),
    ) {
        Text("Before we begin.", color = c.textPrimary, style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(8.dp))
        Text(
            "Swiss banking requires a few verifications. You'll need an ID and a document showing your address. It takes about 3 minutes.",
            color = c.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        )
        Spacer(Modifier.height(24.dp))

        // spacedBy adds 10 dp only between cards, not before the first or after the last.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // idx starts at zero, so adding one gives the labels 1, 2 and 3 for the three entries.
            steps.forEachIndexed { idx, (title, body) ->
                StepRow(idx + 1, title, body)
            }
        }

        Spacer(Modifier.height(16.dp))
        // fillMaxWidth gives the Text the full width, which TextAlign.Center needs in order to
        // center the line on screen rather than within the text's own bounds.
        Text(
            "Your documents are encrypted end-to-end and reviewed by licensed Swiss partners.",
            color = c.textTertiary,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun StepRow(index: Int, title: String, body: String) {
    val c = LocalThaliaColors.current
    // Clip comes before background so the surface1 fill takes cardShape, the border traces the
    // same shape, and padding comes last so the 14 dp inset sits inside the border.
    Row(
        modifier = Modifier.fillMaxWidth().clip(cardShape).background(c.surface1)
            .border(1.dp, c.surface3, cardShape).padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A 28 dp navy circle holds the step number, centered by contentAlignment.
        Box(modifier = Modifier.size(28.dp).clip(CircleShape).background(c.navy), contentAlignment = Alignment.Center) {
            Text(index.toString(), color = c.canvas, style = MaterialTheme.typography.titleMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold))
        }
        // weight(1f) gives this column all the width left after the badge and the 14 dp gap, so
        // long titles and bodies wrap within the card.
        Column(Modifier.weight(1f)) {
            Text(title, color = c.textPrimary, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold))
            Spacer(Modifier.height(2.dp))
            Text(body, color = c.textSecondary, style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp))
        }
    }
}
