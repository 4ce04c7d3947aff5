package com.sybemex.thalia.ui.payments

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object AmountValueTextMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Measure the prefix loosely as a GHOST: its real width, used only to reserve space, never drawn.
        val prefixSize = measurables[0].measure(constraints.copy(minWidth = 0))
        // The pad leaves room for the caret and side bearings. A 40px prefix with a pad rounding
        // to 4px gives 44px.
        val ghostWidth = prefixSize.width + CARET_AND_SIDE_BEARING_PAD.roundToPx()

        // Every reported width that carries the caret pad is constrained to exactly [ghostWidth], so both
        // children are forced onto the identical rect.
        val childConstraints = constraints.copy(minWidth = ghostWidth, maxWidth = ghostWidth)
        val valuePlaceable = measurables[1].measure(childConstraints)
        // The placeholder is an optional third child, measured to the same fixed width.
        val placeholderPlaceable = measurables.getOrNull(2)?.measure(childConstraints)
        // Both children sit at the origin and overlap, so the layout takes the taller height.
        val height = maxOf(valuePlaceable.height, placeholderPlaceable?.height ?: 0)
        return layout(ghostWidth, height) {
            valuePlaceable.place(0, 0)
            placeholderPlaceable?.place(0, 0)
        }
    }
}
