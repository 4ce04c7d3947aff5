package com.sybemex.thalia.core.domain

/** A transaction's pipeline status. */
enum class TransactionStatus { PENDING, CONFIRMING, TIMELOCKED, ACTION_REQUIRED, COMPLETE, FAILED }
