package com.sybemex.thalia.navigation

import com.sybemex.thalia.core.domain.uiconfig.UIConfigRepository

/**
 * Marks onboarding complete in the UI-config store.
 */
private suspend fun completeOnboarding(repository: UIConfigRepository) {
    // This key string must match wherever the onboarding flag is read.
    repository.setBoolean("onboarding.completed", true)
}
