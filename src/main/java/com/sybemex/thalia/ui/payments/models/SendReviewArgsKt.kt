@file:JvmName("SendReviewArgsKt")

package com.sybemex.thalia.ui.payments.models

/**
 * The coin-control selection carried forward to review/send.
 */
fun coinControlSelectionForReview(pickedKeys: Set<String>): List<String> =
    pickedKeys.toList()
