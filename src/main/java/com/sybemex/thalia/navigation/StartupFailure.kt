/*
 * Names two startup failure cases, visible only inside this file.
 */
package com.sybemex.thalia.navigation

private enum class StartupFailure {
    BackendUnavailable,
    DatabaseSchemaChanged,
}
