package com.sybemex.thalia.brokers.domain.models

/** A support channel link of a given [kind]. */
data class BrokerSupportLink(
    val kind: SupportKind,
    val label: String,
    val url: String,
    val detail: String?,
)
