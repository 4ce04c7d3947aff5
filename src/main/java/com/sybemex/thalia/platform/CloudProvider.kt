package com.sybemex.thalia.platform

import androidx.compose.ui.graphics.vector.ImageVector

/** A cloud backup provider's display details. */
data class CloudProvider(
    val name: String,
    val storageLocation: String,
    val gradientStart: Long,
    val gradientEnd: Long,
    val icon: ImageVector,
    val accountPlaceholder: String,
)

/** The cloud backup provider of this platform. */
expect val currentCloudProvider: CloudProvider
