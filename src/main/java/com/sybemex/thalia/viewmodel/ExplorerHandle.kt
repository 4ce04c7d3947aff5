/*
 * Pairs a block explorer's id and name with a transaction URL template.
 */
package com.sybemex.thalia.viewmodel

data class ExplorerHandle(
    val id: String,
    val name: String,
    val txUrlTemplate: String,
) {
    /**
     * Replaces every "{txid}" in the template; a template without that marker comes back
     * unchanged.
     */
    fun urlFor(txid: String): String = txUrlTemplate.replace("{txid}", txid)
}
