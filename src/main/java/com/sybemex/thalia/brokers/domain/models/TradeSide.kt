/*
 * Direction of a trade, buy or sell, plus an Unknown value.
 */
package com.sybemex.thalia.brokers.domain.models

enum class TradeSide { Buy, Sell, Unknown }
