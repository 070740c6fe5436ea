/*
 * Orders map entries by the presentable name of their Subgroup key; elements of any other type
 * fail the cast.
 */
package fleet.frontend.settings.entity

import fleet.frontend.settings.SettingsGroup
import java.util.Comparator
import kotlin.comparisons.compareValues

class SubgroupNameComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    return compareValues((a as Map.Entry<SettingsGroup.Subgroup, *>).key.presentableName, (b as Map.Entry<SettingsGroup.Subgroup, *>).key.presentableName)
  }
}
