package com.sybemex.thalia.platform

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud

/** The default cloud backup provider. */
val defaultCloudProvider = CloudProvider(
    name = "Google Drive",
    storageLocation = "Google Password Manager",
    gradientStart = 0xFF4285F4,
    gradientEnd = 0xFF1A73E8,
    icon = Icons.Filled.Cloud,
    accountPlaceholder = "you@gmail.com",
)

/** The cloud backup this platform offers. */
expect val currentCloudProvider: CloudProvider
