/*
 * Compares pairs by where their SettingsGroup sits in SettingsGroups.withoutOthersOrdered.
 */
package fleet.frontend.settings.layout

import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups

private class GroupPairWithoutOthersOrder : Comparator<Pair<SettingsGroup, *>> {
    override fun compare(a: Pair<SettingsGroup, *>, b: Pair<SettingsGroup, *>): Int {
      // A group missing from that list gets index -1 and so sorts before every listed group.
      return compareValues(SettingsGroups.withoutOthersOrdered.indexOf(a.first), SettingsGroups.withoutOthersOrdered.indexOf(b.first))
    }
  }
