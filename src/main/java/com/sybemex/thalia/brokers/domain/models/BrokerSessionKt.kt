/*
 * Adds an isEstablished check to BrokerSession.
 */
@file:JvmName("BrokerSessionKt")

package com.sybemex.thalia.brokers.domain.models

/**
 * True for any Established session, whatever its expiresAtSeconds.
 */
val BrokerSession.isEstablished: Boolean
    get() = this is BrokerSession.Established
