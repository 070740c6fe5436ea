/*
 * Turns the groups that have properties into one column of clickable links, with each top-level
 * group followed by its own subgroups. A group that is not listed, and whose parent is not listed,
 * is folded into "others" by shown. The same folding is applied to failed groups so that marks
 * land on the link that is actually drawn. A click updates three state cells that the groups
 * column reads. The selection mark comes from treeState, and the current mark comes from the
 * lowest-numbered entry in currentGroupsState.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Column
import fleet.common.settings.SettingsFileLocation
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups
import kotlinx.collections.immutable.PersistentSet
import noria.Node
import noria.NoriaContext
import noria.StateCell
import noria.emit
import noria.model.components.TreeState
import noria.set

/**
 * The groups as a tree, subgroups under their parents and unlisted groups under "others". A click
 * selects the group and calls it, so the groups column scrolls to it; the current group and the
 * groups that failed validation are marked.
 */
internal fun NoriaContext.tableOfContent(
  byGroup: Map<SettingsGroup, List<SettingProperty>>,
  isSearchActiveInput: Boolean,
  calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
  lastCalledGroupState: StateCell<SettingsGroup?>,
  currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>,
  allGroupsSorted: List<SettingsGroup>,
  treeState: StateCell<TreeState>,
  failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  theGroupBeforeLastCalledGroupState: StateCell<SettingsGroup?>,
  settingsFileLocation: SettingsFileLocation,
) = Column {
  // A listed group keeps itself, and a subgroup keeps itself when its parent is listed; everything
  // else becomes others, so two unlisted groups end up on one "others" link.
  fun shown(group: SettingsGroup): SettingsGroup = when {
    group in SettingsGroups.withoutOthersOrdered -> group
    group is SettingsGroup.Subgroup && group.parentGroup in SettingsGroups.withoutOthersOrdered -> group
    else -> SettingsGroups.others
  }
  // Hidden and groups with no properties are dropped before folding, and distinct keeps each shown
  // group once, at its first position in allGroupsSorted.
  val groups = allGroupsSorted.filter { it != SettingsGroup.Hidden && byGroup.containsKey(it) }.map(::shown).distinct()
  // Only pairs whose group is drawn take part, and the one with the smallest Int wins; for
  // example, (3, Editor) and (1, General) give General, and an empty set gives null.
  val current = read(currentGroupsState).filter { it.second in groups }.minByOrNull { it.first }?.second
  val failed = read(failedValidationSetState).map { shown(it.second) }
  // Subgroups are replaced by their parents, and parents are ordered by their index in
  // SettingsGroups.all; a group missing from that list has index -1 and sorts first.
  val topLevel = groups.map { (it as? SettingsGroup.Subgroup)?.parentGroup ?: it }.distinct().sortedBy { SettingsGroups.all.indexOf(it) }
  // The parent link is always emitted, even when only its subgroups have properties.
  topLevel.forEach { parent ->
    (listOf(parent) + groups.filter { it is SettingsGroup.Subgroup && it.parentGroup == parent }).forEach { group ->
      val node = emit(Node("link", (if (group is SettingsGroup.Subgroup) "  " else "") + group.presentableName))
      // The previous called group is copied before calledGroupRef changes, using the value
      // lastCalledGroupState holds at click time.
      node.onClick = {
        theGroupBeforeLastCalledGroupState.set(lastCalledGroupState.now)
        treeState.set(TreeState(group))
        calledGroupRef.set(group to true)
      }
      // The three marks are independent, so one link can carry several of them.
      if (read(treeState).selection == group) node.marks.add("selected")
      if (group == current) node.marks.add("current")
      if (group in failed) node.marks.add("failed")
    }
  }
}
