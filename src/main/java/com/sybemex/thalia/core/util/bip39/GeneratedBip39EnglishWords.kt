package com.sybemex.thalia.core.util.bip39

/**
 * lines() splits on \n, \r\n or \r; a trailing break adds an empty entry.
 */
object GeneratedBip39EnglishWords {
    // One word per line in the generated word list
    val all: List<String> = BIP39_ENGLISH_WORDS.lines()
}
