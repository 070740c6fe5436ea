/*
 * Fills a settings column with one top-level group followed by the final entry of groupsToRender.
 * TopLevelGroup draws the top-level group with its properties and subgroups, while renderGroup
 * draws the trailing entry on its own. Both calls receive the same location, called-group,
 * current-group, validation and text-matching state cells, so the two renders share that state.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.ColumnScope

import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup

import kotlinx.collections.immutable.PersistentSet

import noria.StateCell

import kotlin.jvm.internal.Ref

/**
 * Renders the given top-level group, then always appends the last entry of groupsToRender after
 * it.
 * That entry keeps its own form (subgroup or top-level): GroupMeasurePolicy measures it, unplaced.
 */
internal fun ColumnScope.GroupsColumnContent(groupsToRender: List<Pair<SettingsGroup, List<SettingProperty>>>,
                        location: Location,
                        settingsFileLocation: SettingsFileLocation,
                        calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
                        calledGroup: Pair<SettingsGroup, Boolean>?,
                        debouncedCalledGroup: SettingsGroup?,
                        calledSettingRef: StateCell<String?>,
                        lastCalledGroupState: StateCell<SettingsGroup?>,
                        currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>,
                        failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
                        textMatcher: TextMatching.Matcher,
                        groupIndex: Ref.IntRef,
                        settingsGroup: SettingsGroup,
                        properties: List<SettingProperty>,
                        subgroups: List<Pair<SettingsGroup.Subgroup, List<SettingProperty>>>) {
  // Only TopLevelGroup receives the mutable groupIndex; the trailing render below gets a fixed idx
  // instead.
  TopLevelGroup(
    groupIndex = groupIndex,
    settingsGroup = settingsGroup,
    properties = properties,
    subgroups = subgroups,
    location = location,
    settingsFileLocation = settingsFileLocation,
    calledGroupRef = calledGroupRef,
    calledGroup = calledGroup,
    debouncedCalledGroup = debouncedCalledGroup,
    calledSettingRef = calledSettingRef,
    lastCalledGroupState = lastCalledGroupState,
    currentGroupsState = currentGroupsState,
    failedValidationSetState = failedValidationSetState,
    textMatcher = textMatcher
  )
  // groupsToRender must be non-empty, since last() throws NoSuchElementException on an empty list.
  val (lastSettingsGroup, lastSettingsGroupProperties) = groupsToRender.last()
  // The trailing entry is drawn with no subgroups and Int.MAX_VALUE as its index. It gets only the
  // group from calledGroup, without its Boolean flag, and counts as a subgroup exactly when it is
  // a SettingsGroup.Subgroup.
  renderGroup(
    idx = Int.MAX_VALUE,
    settingsGroup = lastSettingsGroup,
    groupProperties = lastSettingsGroupProperties,
    subgroups = emptyList(),
    settingsLocation = location,
    settingsFileLocation = settingsFileLocation,
    calledGroupRef = calledGroupRef,
    calledGroup = calledGroup?.first,
    debouncedCalledGroupForHighlighting = debouncedCalledGroup,
    calledSettingRef = calledSettingRef,
    lastCalledGroupState = lastCalledGroupState,
    currentGroupState = currentGroupsState,
    isSubgroup = lastSettingsGroup is SettingsGroup.Subgroup,
    failedValidationListState = failedValidationSetState,
    textMatcher = textMatcher
  )
}
