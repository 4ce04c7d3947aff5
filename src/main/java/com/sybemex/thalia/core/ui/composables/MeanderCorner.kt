/*
 * Enumerates four corner positions, each pairing top or bottom with left or right.
 */
package com.sybemex.thalia.core.ui.composables

enum class MeanderCorner { TopLeft, TopRight, BottomLeft, BottomRight }
