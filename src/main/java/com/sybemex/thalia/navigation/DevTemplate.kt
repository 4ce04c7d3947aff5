/*
 * Pairs a label string with a Route, visible only inside this file.
 */
package com.sybemex.thalia.navigation

private data class DevTemplate(val label: String, val route: Route)
