package com.sybemex.thalia.core.ui

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Dark status and navigation bar icons on the light palette, light icons on the dark one.
 * Does nothing when the view is not hosted by an Activity (previews).
 */
@Composable
fun ApplySystemBarStyle(darkTheme: Boolean) {
    val view = LocalView.current
    SideEffect {
        var context = view.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        val window = (context as? Activity)?.window ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = !darkTheme
            isAppearanceLightNavigationBars = !darkTheme
        }
    }
}
