package com.sybemex.thalia.brokers.presentation

import com.sybemex.thalia.brokers.domain.models.EmailCodeShape

/**
 * Contract for the broker email sign-in screen. It has two in-screen steps: enter the broker
 * email, then the emailed code.
 */
object BrokerSignInScreenContract {

    /** Which in-screen step the user is on. */
    enum class Step { Email, Code }

    /** Progress of the current sign-in request. */
    enum class SignInStatus { Idle, SendingCode, VerifyingCode }

    /**
     * The defaults describe the email step with nothing typed and no request in flight.
     */
    data class UiState(
        val step: Step = Step.Email,
        val providerName: String = "",
        // How the login code arrives: a typed code, or a link in the email. [Unknown] until known.
        val codeShape: EmailCodeShape = EmailCodeShape.Unknown,
        val email: String = "",
        val code: String = "",
        val status: SignInStatus = SignInStatus.Idle,
        val emailFailed: Boolean = false,
        val codeFailed: Boolean = false,
    ) {
        /**
         * Null when no fixed length applies, either because the code arrives as a link or because
         * its shape is not known yet.
         */
        val codeLength: Int? get() = when (val shape = codeShape) {
            is EmailCodeShape.Numeric -> shape.length
            EmailCodeShape.Link, EmailCodeShape.Unknown -> null
        }
        /**
         * With a known length the code must match it exactly, so length 6 rejects both "12345" and
         * "1234567". Otherwise any non-blank code can be submitted.
         */
        val canSubmitCode: Boolean get() = when (val expected = codeLength) {
            null -> code.isNotBlank()
            else -> code.length == expected
        }
    }

    sealed interface Events {
        sealed interface UiEvents : Events {
            data class EmailChanged(val value: String) : UiEvents

            data class CodeChanged(val value: String) : UiEvents

            data object CodeRequested : UiEvents
            data object BackToEmailTapped : UiEvents
            data object CodeSubmitted : UiEvents
        }

        sealed interface OneTimeEvents : Events {
            sealed interface Destination : OneTimeEvents {
                data object GoBack : Destination
            }
        }
    }
}
