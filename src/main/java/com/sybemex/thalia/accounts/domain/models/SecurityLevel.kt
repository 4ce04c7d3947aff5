package com.sybemex.thalia.accounts.domain.models

/**
 * Security characterization of an account.
 */
enum class SecurityLevel {
    SHARED_SIG,

    SINGLE_SIG,

    MULTI_SIG,

    MULTI_SIG_WITH_SERVICE,

    CUSTODIAL,
    /**
     * The semicolon is required because members follow the enum constants.
     */
    ;

    /**
     * True when the tier represents multi-key custody: [MULTI_SIG] or [MULTI_SIG_WITH_SERVICE].
     */
    val isMultiKey: Boolean
        get() = this == MULTI_SIG || this == MULTI_SIG_WITH_SERVICE
}
