package com.sybemex.thalia.core.ui.composables

/** Fill treatments of [CircleIcon]. */
enum class CircleIconStyle { Soft, SoftWhite, Solid, Outlined }
