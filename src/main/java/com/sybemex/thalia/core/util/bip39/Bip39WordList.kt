package com.sybemex.thalia.core.util.bip39

/**
 * The standard BIP39 English word list, one word a line, read from the copy that
 * org.bitcoinj:bitcoinj-core ships.
 */
val BIP39_ENGLISH_WORDS: String =
    Bip39EnglishWords::class.java
        .getResourceAsStream("/org/bitcoinj/crypto/mnemonic/wordlist/english.txt")!!
        .bufferedReader()
        .use { it.readText() }
        .trimEnd()
