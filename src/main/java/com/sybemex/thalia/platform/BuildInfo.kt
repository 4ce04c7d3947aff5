package com.sybemex.thalia.platform

/** Whether this is a debuggable build; each platform reads it from its own build metadata. */
expect val isDebugBuild: Boolean
