/*
 * Declares each drawable as a lazily created DrawableResource extension on Res.drawable, and lists
 * them all in one collector that fills the name-keyed drawable map. Each property builds its
 * object on first access and returns the same instance afterwards. The collector reads every
 * property, so calling it forces all fourteen to be created. Every resource has one ResourceItem
 * with an empty qualifier set, so each drawable has a single file and no variants.
 */
package calmevan.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Prefix joined to each file path below; it is the same root that Res.readBytes and Res.getUri
 * prepend, so a relative path resolves the same way with both.
 */
private const val MD: String = "composeResources/calmevan.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("arc_meander", Res.drawable.arc_meander)
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("corner_meander", Res.drawable.corner_meander)
  map.put("divider_meander", Res.drawable.divider_meander)
  map.put("fingerprint", Res.drawable.fingerprint)
  map.put("key_icon", Res.drawable.key_icon)
  map.put("meander_corner", Res.drawable.meander_corner)
  map.put("meander_corner_f", Res.drawable.meander_corner_f)
  map.put("nav_accounts", Res.drawable.nav_accounts)
  map.put("nav_activity", Res.drawable.nav_activity)
  map.put("nav_cards", Res.drawable.nav_cards)
  map.put("nav_profile", Res.drawable.nav_profile)
  map.put("nav_services", Res.drawable.nav_services)
  map.put("no_tx_meander", Res.drawable.no_tx_meander)
}

/**
 * The id is the type prefix plus the name, while the path names the file; the two are written
 * separately and need not match, as compose_multiplatform shows.
 */
internal val Res.drawable.arc_meander: DrawableResource by lazy {
      DrawableResource(
    "drawable:arc_meander",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/arc_meander.png", -1, -1),
    )
      )
}

/**
 * Unlike the others, this points to an XML file, and its file name uses a hyphen where the key and
 * the property use an underscore.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource(
    "drawable:compose_multiplatform",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/compose-multiplatform.xml", -1, -1),
    )
      )
}

internal val Res.drawable.corner_meander: DrawableResource by lazy {
      DrawableResource(
    "drawable:corner_meander",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/corner_meander.png", -1, -1),
    )
      )
}

internal val Res.drawable.divider_meander: DrawableResource by lazy {
      DrawableResource(
    "drawable:divider_meander",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/divider_meander.png", -1, -1),
    )
      )
}

internal val Res.drawable.fingerprint: DrawableResource by lazy {
      DrawableResource(
    "drawable:fingerprint",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/fingerprint.png", -1, -1),
    )
      )
}

internal val Res.drawable.key_icon: DrawableResource by lazy {
      DrawableResource(
    "drawable:key_icon",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/key_icon.png", -1, -1),
    )
      )
}

/**
 * This is separate from corner_meander above: both word orders exist as their own files, and
 * meander_corner_f is a third one.
 */
internal val Res.drawable.meander_corner: DrawableResource by lazy {
      DrawableResource(
    "drawable:meander_corner",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/meander_corner.png", -1, -1),
    )
      )
}

internal val Res.drawable.meander_corner_f: DrawableResource by lazy {
      DrawableResource(
    "drawable:meander_corner_f",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/meander_corner_f.png", -1, -1),
    )
      )
}

internal val Res.drawable.nav_accounts: DrawableResource by lazy {
      DrawableResource(
    "drawable:nav_accounts",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/nav_accounts.png", -1, -1),
    )
      )
}

internal val Res.drawable.nav_activity: DrawableResource by lazy {
      DrawableResource(
    "drawable:nav_activity",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/nav_activity.png", -1, -1),
    )
      )
}

internal val Res.drawable.nav_cards: DrawableResource by lazy {
      DrawableResource(
    "drawable:nav_cards",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/nav_cards.png", -1, -1),
    )
      )
}

internal val Res.drawable.nav_profile: DrawableResource by lazy {
      DrawableResource(
    "drawable:nav_profile",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/nav_profile.png", -1, -1),
    )
      )
}

internal val Res.drawable.nav_services: DrawableResource by lazy {
      DrawableResource(
    "drawable:nav_services",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/nav_services.png", -1, -1),
    )
      )
}

/**
 * Last entry, and also the last key the collector puts; a new drawable needs both a property like
 * this and a put line, or the map will not list it.
 */
internal val Res.drawable.no_tx_meander: DrawableResource by lazy {
      DrawableResource(
    "drawable:no_tx_meander",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/no_tx_meander.png", -1, -1),
    )
      )
}
