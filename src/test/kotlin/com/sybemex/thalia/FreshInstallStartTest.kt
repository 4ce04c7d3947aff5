/*
 * Launches MainActivity under Robolectric without seeding any engine state first, and passes once
 * a node showing "Get Started" appears within 60 seconds.
 */
package com.sybemex.thalia

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreshInstallStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun freshInstallStartsOnWelcome() {
        rule.waitUntil(60_000) { rule.onAllNodes(hasText("Get Started")).fetchSemanticsNodes().isNotEmpty() }
    }
}
