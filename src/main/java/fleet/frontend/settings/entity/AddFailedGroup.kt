/*
 * Returns the given persistent set with this subgroup added as a pair of its presentable name and
 * itself; adding a pair already present leaves the contents unchanged.
 */
package fleet.frontend.settings.entity

import fleet.frontend.settings.SettingsGroup
import kotlinx.collections.immutable.PersistentSet

internal class AddFailedGroup(
  private val group: SettingsGroup.Subgroup
) : Function1<PersistentSet<Pair<String, SettingsGroup>>, PersistentSet<Pair<String, SettingsGroup>>> {
  override fun invoke(set: PersistentSet<Pair<String, SettingsGroup>>): PersistentSet<Pair<String, SettingsGroup>> {
    return set.add(group.presentableName to group)
  }
}
