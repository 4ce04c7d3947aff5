/*
 * Shows a form that collects a cloud-backup passphrase and its confirmation, and works out from
 * the passphrase text both a list of pass/fail requirements and a strength grade for a
 * four-segment bar. Continue is enabled only when every requirement is met and the confirmation
 * equals the passphrase. Pressing it raises a local flag that shows CloudPermissionSheet. Allowing
 * in that sheet clears the flag and hands the passphrase to the caller. The strength grade comes
 * from scoreToStrength and is then turned into a segment count, a colour and a hint by three small
 * mapping functions.
 */
package com.sybemex.thalia.ui.debug.cloudbackup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RemoveRedEye
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.ThaliaColors
import com.sybemex.thalia.core.ui.inputShape
import com.sybemex.thalia.core.ui.composables.ButtonVariant
import com.sybemex.thalia.core.ui.composables.CheckRow
import com.sybemex.thalia.core.ui.composables.CtaSpec
import com.sybemex.thalia.core.ui.composables.SectionLabel
import com.sybemex.thalia.core.ui.composables.ThaliaScreen
import com.sybemex.thalia.core.ui.composables.ThaliaTextField
import com.sybemex.thalia.core.ui.composables.WarningCard
import com.sybemex.thalia.platform.CloudProvider
import com.sybemex.thalia.platform.currentCloudProvider

/**
 * Cloud-backup screen — "Choose a passphrase."
 *
 * The caller gets `onAllowed(passphrase)` once the user passes all gates and
 * allows cloud access, and `onBack` to pop. State is local — requirements and
 * the strength bar derive live from the passphrase.
 */
@Composable
public fun CloudPassphraseScreen(
    onAllowed: (String) -> Unit,
    onBack: () -> Unit,
    accountLabel: String = currentCloudProvider.accountPlaceholder,
) {
    val colors = LocalThaliaColors.current
    val provider: CloudProvider = currentCloudProvider
    // All four values are held with remember, so they last only as long as this composition. Both
    // text fields and the sheet read these same variables.
    var passphrase by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var revealed by remember { mutableStateOf(false) }
    var showCloudSheet by remember { mutableStateOf(false) }

    // Because the remember is keyed on passphrase, a new derived state is built on each keystroke,
    // so the list is recomputed on every change to the passphrase.
    val requirements by remember(passphrase) {
        derivedStateOf { computeRequirements(passphrase) }
    }
    val strength by remember(passphrase) {
        derivedStateOf { scoreToStrength(passphrase) }
    }
    // An empty confirmation never counts as a match, so two blank fields do not pass. For example,
    // passphrase "abc" with confirm "" gives false and shows no mismatch text.
    val confirmMatches = confirm.isNotEmpty() && confirm == passphrase
    // The gate uses the requirements, not the strength grade. "Abcdefghijk1" passes (12
    // characters, a digit, mixed case) even though it scores only Strong, not Excellent.
    val canContinue = requirements.all { it.met } && confirmMatches

    // One transformation is applied to both fields, so the eye icon on either field reveals or
    // hides both at once.
    val visibility: VisualTransformation =
        if (revealed) VisualTransformation.None else PasswordVisualTransformation()

    ThaliaScreen(
        title = "Cloud Backup",
        onBack = onBack,
        primaryCta = CtaSpec(
            text = "Continue",
            onClick = { showCloudSheet = true },
            enabled = canContinue,
            variant = ButtonVariant.Primary,
        ),
    ) {
        Text(
            "STEP 1 OF 3",
            color = colors.textTertiary,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Choose a passphrase.",
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineLarge,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Your 12 words will be encrypted with this passphrase before we send anything to ${provider.name}. We never see it, and can't reset it.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
        )

        Spacer(Modifier.height(20.dp))
        // Show/hide toggle shared by both passphrase fields.
        val eyeToggle: @Composable () -> Unit = {
            Icon(
                if (revealed) Icons.Outlined.VisibilityOff else Icons.Outlined.RemoveRedEye,
                contentDescription = if (revealed) "Hide passphrase" else "Show passphrase",
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .clickable { revealed = !revealed }
                    .padding(2.dp),
                tint = colors.textTertiary,
            )
        }
        SectionLabel("PASSPHRASE")
        Spacer(Modifier.height(6.dp))
        ThaliaTextField(
            value = passphrase,
            onValueChange = { passphrase = it },
            placeholder = "Choose a strong passphrase",
            trailing = eyeToggle,
            visualTransformation = visibility,
            keyboardType = KeyboardType.Password,
        )

        Spacer(Modifier.height(12.dp))
        SectionLabel("CONFIRM PASSPHRASE")
        Spacer(Modifier.height(6.dp))
        ThaliaTextField(
            value = confirm,
            onValueChange = { confirm = it },
            placeholder = "Type it again",
            trailing = eyeToggle,
            visualTransformation = visibility,
            keyboardType = KeyboardType.Password,
        )

        // The message appears only once something has been typed in the confirmation. It also
        // shows while the confirmation is a correct but unfinished prefix, such as "Abc" against
        // "Abcdef", which is why it says "yet".
        if (confirm.isNotEmpty() && !confirmMatches) {
            Spacer(Modifier.height(6.dp))
            Text(
                "Passphrases don't match yet.",
                color = colors.error,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            )
        }

        // 4-segment strength bar.
        Spacer(Modifier.height(16.dp))
        // The value is between 0 and 4 and matches the four boxes drawn by repeat(4) below.
        val filledSegments = filledCount(strength)
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Segment i is coloured when i is less than the filled count. For Fair (2), boxes 0
            // and 1 take the warning colour and boxes 2 and 3 stay surface3.
            repeat(4) { i ->
                Box(
                    Modifier
                        .weight(1f)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(if (i < filledSegments) barColor(strength, colors) else colors.surface3),
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            label(strength),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
        )

        // Requirements box.
        Spacer(Modifier.height(16.dp))
        Column(
            Modifier
                .fillMaxWidth()
                .clip(inputShape)
                .background(colors.surface1)
                .border(1.dp, colors.surface3, inputShape)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The rows appear in the order that computeRequirements returns them: length, number
            // or symbol, mixed case.
            requirements.forEach { req -> RequirementRow(req) }
        }

        Spacer(Modifier.height(16.dp))
        WarningCard(
            lead = "Don't forget this passphrase.",
            body = "If you do, your cloud backup becomes useless — even though the file is safe in ${provider.name}.",
        )
    }

    // The sheet is placed outside the ThaliaScreen content, so it is drawn only while the flag is
    // true. Dismissing it only hides it, and the typed passphrase and confirmation stay in place.
    if (showCloudSheet) {
        CloudPermissionSheet(
            accountLabel = accountLabel,
            onAllow = {
                showCloudSheet = false
                onAllowed(passphrase)
            },
            onDismiss = { showCloudSheet = false },
        )
    }
}

/**
 * Each row adds 12dp of vertical padding on top of the column's own 8dp inset.
 */
@Composable
private fun RequirementRow(req: PassphraseRequirement) {
    CheckRow(
        label = req.label,
        checked = req.met,
        contentPadding = PaddingValues(vertical = 12.dp),
    )
}

/**
 * Any character that is neither a letter nor whitespace counts as a "number or symbol", so a digit
 * or punctuation mark is enough. Mixed case needs at least one uppercase and one lowercase
 * character. For example, "correct horse battery" meets only the length rule.
 */
private fun computeRequirements(p: String): List<PassphraseRequirement> {
    val hasSymbol = p.any { !it.isLetter() && !it.isWhitespace() }
    val hasUpper = p.any { it.isUpperCase() }
    val hasMixed = hasUpper && p.any { it.isLowerCase() }
    return listOf(
        PassphraseRequirement("12 characters or more", p.length >= 12),
        PassphraseRequirement("A number or symbol", hasSymbol),
        PassphraseRequirement("Mixed case", hasMixed),
    )
}

/**
 * An empty string returns Empty before any scoring, so Weak always means at least one character.
 * Each of four checks adds one point, and the length thresholds here (8 and 16) differ from the 12
 * used in the requirements. For example, "Password1" has 9 characters (+1), a digit (+1) and mixed
 * case (+1), giving 3, which is Strong.
 */
private fun scoreToStrength(s: String): PassphraseStrength {
    if (s.isEmpty()) return PassphraseStrength.Empty
    var score = 0
    if (s.length >= 8) score++
    if (s.length >= 16) score++
    if (s.any { !it.isLetter() && !it.isWhitespace() }) score++
    if (s.any { it.isUpperCase() } && s.any { it.isLowerCase() }) score++
    return when (score) {
        // Scores 0 and 1 share Weak. A lowercase-only string of 3 characters scores 0 and still
        // reads Weak, not Empty.
        0, 1 -> PassphraseStrength.Weak
        2 -> PassphraseStrength.Fair
        3 -> PassphraseStrength.Strong
        else -> PassphraseStrength.Excellent
    }
}

/**
 * The mapping is exhaustive over PassphraseStrength, so adding a grade would also need a case here
 * and in label and barColor.
 */
private fun filledCount(s: PassphraseStrength): Int = when (s) {
    PassphraseStrength.Empty -> 0
    PassphraseStrength.Weak -> 1
    PassphraseStrength.Fair -> 2
    PassphraseStrength.Strong -> 3
    PassphraseStrength.Excellent -> 4
}

@Composable
private fun label(s: PassphraseStrength): String = when (s) {
    // The Empty hint repeats the three requirement rules shown in the box below.
    PassphraseStrength.Empty -> "Use 12+ characters with mixed case and a symbol."
    PassphraseStrength.Weak -> "Weak — keep typing."
    PassphraseStrength.Fair -> "Fair."
    PassphraseStrength.Strong -> "Strong."
    PassphraseStrength.Excellent -> "Excellent."
}

/**
 * Empty maps to the same surface3 used for unfilled segments, but since Empty fills zero segments,
 * that branch only keeps the when exhaustive.
 */
private fun barColor(
    s: PassphraseStrength,
    colors: ThaliaColors,
): Color = when (s) {
    PassphraseStrength.Empty -> colors.surface3
    PassphraseStrength.Weak -> colors.error
    PassphraseStrength.Fair -> colors.warning
    // Strong and Excellent share one colour. They differ only in segment count (3 or 4) and label.
    PassphraseStrength.Strong, PassphraseStrength.Excellent -> colors.success
}
