/*
 * Holds one block explorer's name, network, and URL templates for transactions and addresses.
 */
package com.sybemex.thalia.core.domain.uimetadata

data class BlockExplorer(
    val id: String,
    val name: String,
    val network: String,
    val txUrlTemplate: String,
    val addressUrlTemplate: String,
)
