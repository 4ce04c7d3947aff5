/*
 * Lists the four visual styles a button can take.
 */
package com.sybemex.thalia.core.ui.composables

enum class ButtonVariant { Primary, Gold, Secondary, Ghost }
