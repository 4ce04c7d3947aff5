/*
 * Opens the dev templates menu on an onboarded app and walks from it to a card's detail screen. On
 * the way it checks that isDebugBuild agrees with BuildConfig.DEBUG.
 */
package com.sybemex.thalia.debug

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sybemex.thalia.BuildConfig
import com.sybemex.thalia.MainActivity
import com.sybemex.thalia.platform.isDebugBuild
import com.sybemex.thalia.profile.onboarded
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevMenuTest {
    /**
     * Chained inside onboarded(), so the activity launches only after that rule's setup.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(onboarded()).around(compose)

    private fun await(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theDevMenuOpensADebugScreen() {
        // The first screen gets 60 s to appear, against the 10 s that await allows for later
        // steps.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("ACCOUNTS")).fetchSemanticsNodes().isNotEmpty() }
        // The platform flag must match the generated build constant.
        assertEquals(BuildConfig.DEBUG, isDebugBuild)
        compose.onNodeWithContentDescription("Dev templates menu").performClick()
        await("Cards")
        compose.onNodeWithText("Cards").performClick()
        await("Show Details")
        compose.onNodeWithText("Show Details").performClick()
        // The detail screen counts as reached once this text shows.
        await("Migros")
    }
}
