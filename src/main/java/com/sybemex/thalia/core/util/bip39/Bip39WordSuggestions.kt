/*
 * Suggests words from the English list that start with the trimmed, lowercased input, in list
 * order, up to a limit.
 */
package com.sybemex.thalia.core.util.bip39

const val BIP39_SUGGESTION_LIMIT = 6

fun normalizeBip39EnglishInput(input: String): String {
    return input.trim().lowercase()
}

fun suggestBip39EnglishWords(
    input: String,
    limit: Int = BIP39_SUGGESTION_LIMIT,
): List<String> {
    val normalizedInput = normalizeBip39EnglishInput(input)
    // Blank or whitespace-only input would otherwise match every word.
    if (normalizedInput.isEmpty() || limit <= 0) {
        return emptyList()
    }

    return Bip39EnglishWords.all
        .asSequence()
        .filter { it.startsWith(normalizedInput) }
        .take(limit)
        .toList()
}
