/*
 * Keeps fixed composable lambdas for the accounts scaffold as object fields, so every access
 * returns the same instance instead of building a new lambda each time.
 */
package com.sybemex.thalia.ui.accounts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sybemex.thalia.core.ui.composables.CenteredSpinner

internal object ComposableSingletonsAccountsScaffold {
    /**
     * Shows SectionLoading inside a column, exactly as the lambda in the next field does.
     */
    val lambda1462014813: @Composable ColumnScope.() -> Unit = {
        SectionLoading()
    }

    val lambda1540005084: @Composable ColumnScope.() -> Unit = {
        SectionLoading()
    }

    // Empty section content.
    val lambda1729809273: @Composable ColumnScope.() -> Unit = {
    }

    /**
     * Builds a full-width modifier 68 dp tall and centers a 24 dp spinner with a 2 dp stroke
     * within it.
     */
    val lambda2032496710: @Composable () -> Unit = {
        val it = Modifier
            .fillMaxWidth()
            .height(68.dp)
        CenteredSpinner(
            modifier = it, size = 24.dp, strokeWidth = 2.dp
        )
    }
}
