/*
 * Holds the string keys under which UI settings are stored, each made of an area prefix such as
 * display, bitcoin or security, then a dot and a setting name. The repository's typed setters and
 * UiConfig fields are meant to be matched to these keys.
 */
package com.sybemex.thalia.core.domain.uiconfig

object UIConfigKey {
    // Appearance
    const val APPEARANCE_THEME_MODE = "appearance.theme_mode"

    // Display
    const val DISPLAY_CURRENCY_UNIT = "display.currency_unit"
    /**
     * Unlike its neighbours, this key uses camel case after the dot, so any lookup must use this
     * exact spelling.
     */
    const val DISPLAY_FIAT_CURRENCY = "display.fiatCurrency"
    const val DISPLAY_BALANCE_VISIBLE = "display.balance_visible"

    // Bitcoin settings
    const val BITCOIN_DEFAULT_FEE_PRIORITY = "bitcoin.default_fee_priority"
    /**
     * Every stored value is a String, so this number is kept as decimal text and must be parsed
     * back when read.
     */
    const val BITCOIN_DUST_THRESHOLD_SATS = "bitcoin.dust_threshold_sats"

    // Network
    const val NETWORK_BLOCK_EXPLORER = "network.block_explorer"

    // Onboarding
    const val ONBOARDING_COMPLETED = "onboarding.completed"

    // App lock 
    const val SECURITY_APP_LOCK_ENABLED = "security.app_lock_enabled"
    /**
     * Like every other key, these app lock keys only name a setting; the units given in their
     * names are not enforced anywhere here.
     */
    const val SECURITY_APP_LOCK_TIMEOUT_SECONDS = "security.app_lock_timeout_seconds"
    const val SECURITY_APP_LOCK_BIOMETRIC_ENABLED = "security.app_lock_biometric_enabled"
    const val SECURITY_APP_LOCK_FAILED_ATTEMPTS = "security.app_lock_failed_attempts"
    const val SECURITY_APP_LOCK_LOCKED_UNTIL_EPOCH_MS = "security.app_lock_locked_until_epoch_ms"
}
