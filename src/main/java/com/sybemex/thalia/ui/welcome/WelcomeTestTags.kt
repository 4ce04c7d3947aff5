package com.sybemex.thalia.ui.welcome

/**
 * Test tags for the welcome flow.
 */
internal object WelcomeTestTags {
    /**
     * Tests locate the node by this exact string, so renaming it breaks them.
     */
    const val GetStarted = "welcome_get_started"
}
