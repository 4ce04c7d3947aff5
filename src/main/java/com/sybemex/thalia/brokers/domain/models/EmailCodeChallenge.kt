package com.sybemex.thalia.brokers.domain.models

/** Handles of an in-flight email code challenge. */
data class EmailCodeChallenge(
    val deviceId: String,
    val preAuthSessionId: String,
)
