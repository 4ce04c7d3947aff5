/*
 * Builds, on first use, the name-to-resource maps behind Res.allDrawableResources,
 * allStringResources, allStringArrayResources, allPluralStringResources and allFontResources, as
 * actual declarations. Each public property delegates to its own private lazy holder, so a map is
 * filled once, on its first read, and then reused. Only the drawable and font maps get entries,
 * through the collector functions; the three string-kind maps stay empty.
 */
package calmevan.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResourcesDelegate = lazy {
    // The map is mutable only while it is filled inside apply; callers see it through the
    // read-only Map type.
    kotlin.collections.mutableMapOf<kotlin.String, org.jetbrains.compose.resources.DrawableResource>().apply {
        _collectCommonMainDrawable0Resources(this)
    }
}

@OptIn(InternalResourceApi::class)
internal actual val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesDelegate

@OptIn(InternalResourceApi::class)
private val allStringResourcesDelegate = lazy {
    // Nothing is added here, so a lookup by name in this map always misses.
    kotlin.collections.mutableMapOf<kotlin.String, org.jetbrains.compose.resources.StringResource>().apply {
    }
}

@OptIn(InternalResourceApi::class)
internal actual val Res.allStringResources: Map<String, StringResource> by allStringResourcesDelegate

@OptIn(InternalResourceApi::class)
private val allStringArrayResourcesDelegate = lazy {
    kotlin.collections.mutableMapOf<kotlin.String, org.jetbrains.compose.resources.StringArrayResource>().apply {
    }
}

@OptIn(InternalResourceApi::class)
internal actual val Res.allStringArrayResources: Map<String, StringArrayResource> by allStringArrayResourcesDelegate

@OptIn(InternalResourceApi::class)
private val allPluralStringResourcesDelegate = lazy {
    kotlin.collections.mutableMapOf<kotlin.String, org.jetbrains.compose.resources.PluralStringResource>().apply {
    }
}

@OptIn(InternalResourceApi::class)
internal actual val Res.allPluralStringResources: Map<String, PluralStringResource> by allPluralStringResourcesDelegate

@OptIn(InternalResourceApi::class)
private val allFontResourcesDelegate = lazy {
    kotlin.collections.mutableMapOf<kotlin.String, org.jetbrains.compose.resources.FontResource>().apply {
        _collectCommonMainFont0Resources(this)
    }
}

@OptIn(InternalResourceApi::class)
internal actual val Res.allFontResources: Map<String, FontResource> by allFontResourcesDelegate
