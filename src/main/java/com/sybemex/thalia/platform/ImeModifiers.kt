package com.sybemex.thalia.platform

import androidx.compose.ui.Modifier

/** Lets a scrolling container follow the on-screen keyboard where the platform supports it. */
expect fun Modifier.imeNestedScrollCompat(): Modifier
