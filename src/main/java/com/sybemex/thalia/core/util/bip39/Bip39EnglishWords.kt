/*
 * Re-exports the generated English word list for the suggestion lookups.
 */
package com.sybemex.thalia.core.util.bip39

object Bip39EnglishWords {
    val all: List<String> = GeneratedBip39EnglishWords.all
}
