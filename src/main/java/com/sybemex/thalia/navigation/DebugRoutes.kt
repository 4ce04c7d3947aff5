/*
 * Declares a fixed set of navigation destinations, each a Route marked @Serializable so
 * kotlinx.serialization can encode it. Screens that take no input are data objects with a single
 * instance, while screens that need input are data classes whose one String property travels with
 * the destination.
 */
package com.sybemex.thalia.navigation

import kotlinx.serialization.Serializable

/**
 * Nesting under DebugRoutes means every reference is qualified, for example DebugRoutes.SignIn.
 */
object DebugRoutes {
    @Serializable data object SignIn : Route
    @Serializable data object RecoveryPeopleIntro : Route
    @Serializable data object CloudPassphrase : Route
    @Serializable data object PickContacts : Route
    @Serializable data object SendingInvites : Route
    @Serializable data object CloudBackupDone : Route
    @Serializable data object SendError : Route
    /**
     * The three guardian steps carry only the inviter's name, so two routes built with the same
     * name are equal by data-class equality.
     */
    @Serializable data class GuardianInvite(val inviterName: String) : Route
    @Serializable data class GuardianRole(val inviterName: String) : Route
    @Serializable data class AcceptShard(val inviterName: String) : Route
    @Serializable data object GuardianDone : Route
    @Serializable data object BankIntro : Route
    @Serializable data object KycIdSelfie : Route
    @Serializable data object ProofOfAddress : Route
    @Serializable data object BankLinked : Route
    @Serializable data object AccountsFull : Route
    @Serializable data object Cards : Route
    @Serializable data object OrderCard : Route
    @Serializable data class CardDetail(val cardId: String) : Route
    @Serializable data class ViewPin(val cardId: String) : Route
    @Serializable data object Scan : Route
    @Serializable data class ApproveOnDevice(val matchNumber: String) : Route
    @Serializable data object RecoveryActive : Route
    @Serializable data class EmailOtpSignIn(val email: String) : Route
}
