/*
 * Lists five strengths from Empty to Excellent; ordinal and compareTo follow this declared order.
 */
package com.sybemex.thalia.ui.debug.cloudbackup

enum class PassphraseStrength { Empty, Weak, Fair, Strong, Excellent }
