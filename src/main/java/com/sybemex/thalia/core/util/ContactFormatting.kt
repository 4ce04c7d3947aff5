package com.sybemex.thalia.core.util

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

/** A plausible address: one "@", no spaces, a dot in the domain. The provider does the real check. */
fun looksLikeEmail(text: String): Boolean = EMAIL.matches(text.trim())

/** Keeps phone input as national digits for a field that shows the dial code beside it. */
object PhoneNumberFormatter {
    /**
     * Digits only; a pasted international prefix matching [dialCode] ("+41 ..." or "0041 ...")
     * and a leading trunk zero are dropped: "+41 079 123 45 67" gives "791234567".
     */
    fun normalize(input: String, dialCode: String): String {
        val code = dialCode.filter { it.isDigit() }
        var digits = input.filter { it.isDigit() }
        val international = input.trimStart().startsWith("+") || digits.startsWith("00")
        if (digits.startsWith("00")) digits = digits.drop(2)
        if (international && digits.startsWith(code)) digits = digits.drop(code.length)
        return digits.removePrefix("0")
    }
}
