package com.sybemex.thalia.ui.accounts

/**
 * Chart rendering state.
 */
private sealed interface ChartState {
    /**
     * Sealed, so a when over it must cover all four states.
     */
    data class Loaded(val points: List<Float>) : ChartState
    data object Empty : ChartState
    data object Loading : ChartState
    data object Error : ChartState
}
