/*
 * Lays out the body of one settings location and the per-group helpers it uses. locationContent
 * places the table of contents beside the scrolling groups, and both get the same grouped
 * properties and shared state cells. TopLevelGroup forwards to renderGroup as a top-level group,
 * and renderGroupScrollTarget is the step that consumes a pending group navigation.
 * groupNameContent draws a heading marker and then passes the name through renderName with the
 * matcher.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.components.ScrollTarget
import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.text.TextMatching
import fleet.compose.theme.text.TextSpec
import fleet.compose.theme.theme
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.entity.SettingsTabEntity
import fleet.plugins.misc.frontend.settings.renderName
import kotlinx.collections.immutable.PersistentSet
import noria.NoriaContext
import noria.StateCell
import noria.model.components.TextInputData
import noria.set
import noria.ui.core.ScrollState
import kotlin.jvm.internal.Ref

/**
 * The result count while searching; the empty state when no group is left; else the table of
 * contents beside the scrolled groups.
 */
internal fun NoriaContext.locationContent(
  byGroupKeys: Map<SettingsGroup, List<SettingProperty>>,
  settingsTab: SettingsTabEntity,
  location: Location,
  searchData: TextInputData,
  calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
  lastCalledGroupState: StateCell<SettingsGroup?>,
  currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>,
  failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  theGroupBeforeLastCalledGroupState: StateCell<SettingsGroup?>,
  settingsFileLocation: SettingsFileLocation,
  scrollState: StateCell<ScrollState>,
  calledSettingRef: StateCell<String?>,
  matcher: TextMatching.Matcher,
) = Column {
  // Search text that is blank, including whitespace only, hides the result count.
  if (searchData.content.isNotBlank()) {
    SettingsTabResultCountLambda(byGroupKeys)(this)
  }
  // The map is empty when no group has a matching property left, because groups without matches
  // are left out of it.
  if (byGroupKeys.isEmpty()) {
    SettingsTabEmptyState()
  } else {
    Row {
      // Both sides get the same calledGroupRef, lastCalledGroupState and currentGroupsState cells,
      // so a value set through one side is seen by the other.
      LocationTableOfContent(settingsTab, location, byGroupKeys, searchData, calledGroupRef, lastCalledGroupState, currentGroupsState,
                             failedValidationSetState, theGroupBeforeLastCalledGroupState, settingsFileLocation)
      SettingsScrollContent(scrollState, byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState,
                            currentGroupsState, failedValidationSetState, matcher)(this)
    }
  }
}

/** A top-level group with its subgroups, at the index the column has reached. */
internal fun ColumnScope.TopLevelGroup(
  groupIndex: Ref.IntRef,
  settingsGroup: SettingsGroup,
  properties: List<SettingProperty>,
  subgroups: List<Pair<SettingsGroup.Subgroup, List<SettingProperty>>>,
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
) = renderGroup(groupIndex.element, settingsGroup, properties, subgroups, location, settingsFileLocation, calledGroupRef, calledGroup?.first,
                debouncedCalledGroup, calledSettingRef, lastCalledGroupState, currentGroupsState, false, failedValidationSetState, textMatcher)

/** The called group scrolls into view and becomes the last called group; the call is then done. */
internal fun ScrollTarget.renderGroupScrollTarget(
  calledGroup: SettingsGroup?,
  settingsGroup: SettingsGroup,
  column: ColumnScope,
  lastCalledGroupState: StateCell<SettingsGroup?>,
  calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
) {
  // Runs for every group's scroll target but acts only for the group of the pending call. Clearing
  // calledGroupRef afterwards makes the scroll happen once per navigation, not on every render.
  if (calledGroup == settingsGroup) {
    scrollIntoView()
    lastCalledGroupState.set(settingsGroup)
    calledGroupRef.set(null)
  }
}

internal fun NoriaContext.groupNameContent(groupName: String, textMatcher: TextMatching.Matcher, textStyle: TextSpec) = Row {
  // Uses two hash marks for the header2SemiBold style and three for any other style, placed before
  // the name.
  UiText(if (textStyle == TextStyleKeys.header2SemiBold) "##" else "###", theme[ThemeKeys.textPrimary], textStyle)
  renderName(groupName, textMatcher)
}
