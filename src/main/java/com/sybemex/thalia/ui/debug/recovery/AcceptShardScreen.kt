/*
 * Shows a screen where the user agrees to hold an inviter's recovery shard, with a heading, an
 * explanation, a card of four label/value detail rows and a consent row, all inside ThaliaScreen.
 * The screen's primary button passes control back to the caller through onAcceptWithFaceId, and
 * onBack is passed through for back navigation. No state is kept here. All shown text comes from
 * the parameters or fixed strings, and the private row helper draws each card line.
 */
package com.sybemex.thalia.ui.debug.recovery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ConsentRow
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.RowDivider
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/** Debug screen for accepting a guardian recovery shard from an inviter. */
@Composable
fun AcceptShardScreen(
    inviterName: String,
    shardSize: String = "1 of 3",
    threshold: String = "2 guardians needed",
    onAcceptWithFaceId: () -> Unit,
    onBack: () -> Unit,
) {
    val colors = LocalThaliaColors.current

    // The first two values come from parameters with defaults. The last two are fixed text, so
    // callers cannot change the encryption or storage lines.
    val rows = listOf(
        "Shard size" to shardSize,
        "Threshold" to threshold,
        "Encryption" to "Face ID + secure enclave",
        "Storage" to "This device only",
    )

    ThaliaScreen(
        title = "Accept",
        onBack = onBack,
        primaryCta = CtaSpec(
            text = "Accept with Face ID",
            onClick = onAcceptWithFaceId,
        ),
    ) {
        Text("Accept $inviterName's shard.", color = colors.textPrimary, style = MaterialTheme.typography.headlineLarge)

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            "Your device will generate a keypair, receive the shard, and store it encrypted. Face ID will unlock it during recovery.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
        )

        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, cardShape),
        ) {
            // Each pair is split into label and value. A divider is drawn only between rows, so
            // four rows give three dividers and none below the last row.
            rows.forEachIndexed { i, (k, v) ->
                AcceptShardRow(k, v)
                if (i < rows.lastIndex) RowDivider()
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // checked is fixed to true and no change handler is passed here, so the box always renders
        // as ticked.
        ConsentRow(
            text = "I'll respond in good faith if $inviterName ever starts a recovery. I understand I cannot access their funds alone.",
            checked = true,
        )
    }
}

/**
 * Draws one card line, with the label on the left in the secondary colour and the value on the
 * right in semibold primary colour. Both are 13sp and vertically centred.
 */
@Composable
private fun AcceptShardRow(label: String, value: String) {
    val colors = LocalThaliaColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label has weight 1f, so it fills the leftover width and pushes the value to the
        // right edge at its natural size.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
        )
        Text(
            text = value,
            color = colors.textPrimary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
        )
    }
}
