/*
 * Returns the set without this subgroup's pair of presentable name and subgroup; a missing pair
 * leaves the contents unchanged, and a renamed subgroup no longer matches its old pair.
 */
package fleet.frontend.settings.entity

import fleet.frontend.settings.SettingsGroup
import kotlinx.collections.immutable.PersistentSet

internal class RemoveFailedGroup(
  private val group: SettingsGroup.Subgroup
) : Function1<PersistentSet<Pair<String, SettingsGroup>>, PersistentSet<Pair<String, SettingsGroup>>> {
  override fun invoke(set: PersistentSet<Pair<String, SettingsGroup>>): PersistentSet<Pair<String, SettingsGroup>> {
    return set.remove(group.presentableName to group)
  }
}
