package com.sybemex.thalia.core.ui.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/** Tags the element for UI tests; a null id leaves the modifier unchanged. */
fun Modifier.testId(id: String?): Modifier = if (id == null) this else testTag(id)

/** Exposes the test tags below this element as resource ids, so UI automation can find them. */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.enableUiTestTags(): Modifier = semantics { testTagsAsResourceId = true }
