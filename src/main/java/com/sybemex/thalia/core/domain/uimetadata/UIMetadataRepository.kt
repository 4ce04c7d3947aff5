/*
 * Declares a suspending source of UI metadata that returns its result wrapped in a ThaliaResult.
 */
package com.sybemex.thalia.core.domain.uimetadata

import com.sybemex.thalia.core.result.ThaliaResult

interface UIMetadataRepository {
    suspend fun uiMetadata(): ThaliaResult<UIMetadata>
}
