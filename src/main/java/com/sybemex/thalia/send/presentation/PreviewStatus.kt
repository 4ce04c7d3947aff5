/*
 * Three preview states for the send confirmation: loading, ready with an on-chain preview
 * transaction, or failed.
 */
package com.sybemex.thalia.send.presentation

import com.sybemex.thalia.payments.domain.models.OnchainPreviewTransaction

sealed interface PreviewStatus {
    data object Loading : PreviewStatus

    data class Ready(
        val preview: OnchainPreviewTransaction,
    ) : PreviewStatus

    data object Failed : PreviewStatus
}
