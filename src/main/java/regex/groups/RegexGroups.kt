/*
 * Looks up a match group by name by casting to MatchNamedGroupCollection, and throws
 * UnsupportedOperationException when the collection lacks named lookup.
 */
package regex.groups

import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

@SinceKotlin("1.2")
public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? =
  (this as? MatchNamedGroupCollection ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")).get(
      name)
