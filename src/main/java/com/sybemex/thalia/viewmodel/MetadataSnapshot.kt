/*
 * Holds the active network name together with a list of block explorers.
 */
package com.sybemex.thalia.viewmodel

import com.sybemex.thalia.core.domain.uimetadata.BlockExplorer

data class MetadataSnapshot(
    val activeNetwork: String,
    val blockExplorers: List<BlockExplorer>,
)
