package com.sybemex.thalia.brokers.data

/** Error message for an [action] attempted on an order whose side is unknown. */
private fun unknownSide(action: String): String = "cannot $action an order whose side is unknown"
