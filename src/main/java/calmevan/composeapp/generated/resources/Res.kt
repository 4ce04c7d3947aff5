/*
 * Root object for resource access: readBytes and getUri resolve a path relative to the shared
 * resource directory, and the empty nested objects serve only as receivers for extension
 * properties such as Res.drawable.* and Res.font.*.
 */
package calmevan.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/calmevan.composeapp.generated.resources/$path")

  public fun getUri(path: String): String =
      getResourceUri("composeResources/calmevan.composeapp.generated.resources/$path")

  internal object array

  internal object drawable

  internal object font

  internal object plurals

  internal object string
}
