/*
 * Declares the two fonts as lazily built FontResource extensions on Res.font, and a collector that
 * puts both into the name-keyed font map when that map is first read.
 */
package calmevan.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/calmevan.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("instrument_sans_variable", Res.font.instrument_sans_variable)
  map.put("instrument_serif_regular", Res.font.instrument_serif_regular)
}

/**
 * A single TTF item with no qualifiers, built once on first access like the drawables.
 */
internal val Res.font.instrument_sans_variable: FontResource by lazy {
      FontResource(
    "font:instrument_sans_variable",
        setOf(
      ResourceItem(setOf(), "${MD}font/instrument_sans_variable.ttf", -1, -1),
    )
      )
}

internal val Res.font.instrument_serif_regular: FontResource by lazy {
      FontResource(
    "font:instrument_serif_regular",
        setOf(
      ResourceItem(setOf(), "${MD}font/instrument_serif_regular.ttf", -1, -1),
    )
      )
}
