package com.sybemex.thalia.core.util

/**
 * Addresses over 29 chars (16 + 12 + 1) are cut. For example, a 40-char address becomes its first
 * 16 chars, three dots, then its last 12, for 31 chars in all.
 */
private const val ADDRESS_HEAD = 16
/**
 * Changing either constant also moves the length at which shortAddress starts cutting.
 */
private const val ADDRESS_TAIL = 12

/** Glyph marking the hidden middle of a truncated address (three middle dots). */
const val ADDRESS_ELLIPSIS = "\u00B7\u00B7\u00B7"

/**
 * Truncates [this] as `head` + [ellipsis] + `tail`. Strings no longer than [minLength]
 * (defaults to head + tail + 1) are returned unchanged.
 */
fun String.middleTruncate(
    head: Int,
    tail: Int,
    minLength: Int = head + tail + 1,
    ellipsis: String = "…",
): String =
    if (length <= minLength) this else take(head) + ellipsis + takeLast(tail)

/** Truncates a long address in the middle for display. Addresses short enough stay whole. */
fun shortAddress(address: String): String =
    address.middleTruncate(ADDRESS_HEAD, ADDRESS_TAIL, ellipsis = ADDRESS_ELLIPSIS)

/** Truncates a string to at most [max] chars, appending an ellipsis when shortened. */
fun String.truncate(max: Int, ellipsis: String = "…"): String =
    if (length <= max) this else take(max - ellipsis.length) + ellipsis

/** Pluralizes a unit label using a plain "s" suffix: count == 1 ? "1 word" : "12 words". */
fun plural(count: Int, unit: String): String = if (count == 1) "$count $unit" else "$count ${unit}s"

/** Lowercase hex representation of a byte array, each byte as two zero-padded hex digits. */
fun ByteArray.toHex(): String = joinToString("") { (it.toInt() and 0xFF).toString(16).padStart(2, '0') }
