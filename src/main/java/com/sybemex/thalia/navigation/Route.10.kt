package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

/**
 * Every property of a route below is encoded by kotlinx.serialization when navigating, so it may
 * hold only serializable types.
 */
@Serializable
sealed interface Route {

    // ── Auth ──────────────────────────────────────────────────────────────────
    @Serializable object Welcome
    @Serializable object Register
    @Serializable data class MnemonicDisplay(
        val mnemonic: String,
        /** Number of accounts already restored if this sweep was part of a restore flow. Null = new wallet. */
        val restoredAccountCount: Int? = null,
    )
    @Serializable object MnemonicVerify
    @Serializable object Login
    @Serializable object Restore

    // ── Home ──────────────────────────────────────────────────────────────────
    @Serializable data class Home(val sessionId: Long)
    @Serializable data class AccountDetail(val accountId: String)
    @Serializable data class ReceiveAddress(val accountId: String)
    @Serializable data class Send(val accountId: String)
    @Serializable data class ChannelDetail(val accountId: String, val channelId: String)
}
