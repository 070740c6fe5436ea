/*
 * Orders the settings groups and renders them as one column. Groups follow the fixed order of
 * SettingsGroups.withoutOthersOrdered, subgroups are attached to their parent top-level groups,
 * and properties from groups outside that order are pooled into an "others" group. Every shown
 * top-level group except the last is rendered directly with renderGroup. The last one goes through
 * a Layout, where GroupsColumnContent receives the full groupsToRender list along with a measure
 * policy built from a memoized scroll height. A shared IntRef carries the running group index
 * across the loop.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups
import kotlinx.collections.immutable.PersistentSet
import noria.StateCell
import noria.memo
import noria.ui.core.ScrollState
import kotlin.jvm.internal.Ref

@Composable
internal fun ColumnScope.SettingsGroupsColumn(
  byGroupKeys: Map<SettingsGroup, List<SettingProperty>>,
  calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
  scrollState: StateCell<ScrollState>,
  location: Location,
  settingsFileLocation: SettingsFileLocation,
  calledSettingRef: StateCell<String?>,
  lastCalledGroupState: StateCell<SettingsGroup?>,
  currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>,
  failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  textMatcher: TextMatching.Matcher,
) {
  // Groups missing from the ordered list get index -1 from indexOf, so they sort before all
  // ordered groups.
  val groupsWithProperties: List<Pair<SettingsGroup, List<SettingProperty>>> =
    byGroupKeys.entries.map { it.key to it.value }.sortedBy { (group, _) -> SettingsGroups.withoutOthersOrdered.indexOf(group) }
  val subgroupsWithProperties: List<Pair<SettingsGroup.Subgroup, List<SettingProperty>>> =
    groupsWithProperties.mapNotNull { (it.first as? SettingsGroup.Subgroup)?.let { subgroup -> subgroup to it.second } }
  val subgroupsByParents: Map<SettingsGroup.TopLevelGroup, List<Pair<SettingsGroup.Subgroup, List<SettingProperty>>>> =
    subgroupsWithProperties.groupBy { it.first.parentGroup }
  val topLevelGroups: List<SettingsGroup> =
    SettingsGroups.withoutOthersOrdered.filter {
      // A top-level group is shown when it has its own properties or when any of its subgroups has
      // properties.
      it is SettingsGroup.TopLevelGroup && (byGroupKeys[it] != null || subgroupsByParents.containsKey(it))
    }
  // The filter drops entries whose group, or whose subgroup's parent, is in the ordered list, and
  // always drops Hidden, so only properties from unordered groups remain.
  val otherProperties =
    byGroupKeys.entries
      .filterNot { (group, _) ->
        when (group) {
          is SettingsGroup.TopLevelGroup -> SettingsGroups.withoutOthersOrdered.contains(group)
          is SettingsGroup.Subgroup -> SettingsGroups.withoutOthersOrdered.contains(group.parentGroup)
          SettingsGroup.Hidden -> true
        }
      }
      .flatMap { it.value }
  val groupsToRender: List<Pair<SettingsGroup, List<SettingProperty>>> =
    if (otherProperties.isNotEmpty()) {
      groupsWithProperties + (SettingsGroups.others to otherProperties)
    }
    else {
      groupsWithProperties
    }
  val calledGroup = read(calledGroupRef)
  // The group is kept only when the flag is true, so (G, false) becomes null and nothing is
  // highlighted.
  val calledGroupToHighlight = calledGroup?.takeIf { (_, isProgrammaticCall: Boolean) -> isProgrammaticCall }?.let { (value, _) -> value }
  val debouncedCalledGroup = debouncedNonNullValue(calledGroupToHighlight, 2000L)
  // A mutable IntRef lets the same counter be read here and also handed to GroupsColumnContent.
  val groupIndex = Ref.IntRef()

  // The "others" group, when it has properties, comes last, as the group the layout below ends with.
  val shownGroups = topLevelGroups + listOfNotNull(SettingsGroups.others.takeIf { otherProperties.isNotEmpty() })
  for ((i, topLevel) in shownGroups.withIndex()) {
    // The "others" group takes otherProperties instead of a byGroupKeys lookup, and a missing
    // entry yields no properties or subgroups.
    val (properties, subgroups) = (if (topLevel == SettingsGroups.others) otherProperties else byGroupKeys[topLevel].orEmpty()) to subgroupsByParents[topLevel].orEmpty()
    // The last top-level group is shown; the last of groupsToRender is measured for the space after it.
    if (i == shownGroups.lastIndex) {
      // The memo value is computed from scrollState, may be null, and is passed to
      // GroupMeasurePolicy.
      val scrollHeight: Dp? = memo {
        ScrollHeightMemo(scrollState)
      }
      Layout(
        content = {
          GroupsColumnContent(groupsToRender, location, settingsFileLocation, calledGroupRef, calledGroup, debouncedCalledGroup, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher,
                        groupIndex = groupIndex,
                        settingsGroup = topLevel,
                        properties = properties,
                        subgroups = subgroups)
        },
        measurePolicy = GroupMeasurePolicy(scrollHeight)
      )
    }
    else {
      // Non-last groups get calledGroup?.first, which is set whether or not the call was
      // programmatic, and false for the flag argument.
      renderGroup(groupIndex.element, topLevel, properties, subgroups, location, settingsFileLocation, calledGroupRef, calledGroup?.first, debouncedCalledGroup, calledSettingRef, lastCalledGroupState, currentGroupsState, false,
                  failedValidationSetState, textMatcher)
      // The 10 dp gap is added only after groups that have no subgroups.
      if (subgroups.isEmpty()) {
        Spacer(Modifier.height(10.dp))
      }
    }
    // The index advances past the group and each of its subgroups; a group with 2 subgroups at
    // index 3 moves the index to 6.
    groupIndex.element += 1 + subgroups.size
  }
}
