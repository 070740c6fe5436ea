/*
 * Supplies an empty set of index-and-group pairs as the starting group state.
 */
package fleet.frontend.settings.layout

import fleet.frontend.settings.SettingsGroup

import kotlin.Pair
import kotlin.collections.emptySet

internal val currentGroupsInitial: () -> Set<Pair<Int, SettingsGroup>> = {
  emptySet()
}
