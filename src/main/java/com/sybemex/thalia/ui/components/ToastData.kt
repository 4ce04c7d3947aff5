package com.sybemex.thalia.ui.components

import com.sybemex.thalia.protobuf.IncomingTransaction

/**
 * Pairs a transaction with an optional account name and compares by value.
 */
private data class ToastData(
    val tx: IncomingTransaction,
    val accountName: String?,
)
