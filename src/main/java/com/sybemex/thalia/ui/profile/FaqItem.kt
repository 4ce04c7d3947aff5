package com.sybemex.thalia.ui.profile

/** FAQ row: a question and its answer. */
private data class FaqItem(
    val question: String,
    val answer: String,
)
