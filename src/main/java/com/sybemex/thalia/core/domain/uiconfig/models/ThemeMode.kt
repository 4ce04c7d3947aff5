/*
 * Lists the theme choices the app can apply.
 */
package com.sybemex.thalia.core.domain.uiconfig.models

enum class ThemeMode { System, Light, Dark }
