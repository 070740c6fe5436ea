/*
 * Renders the table of contents for one settings location. Its tree state is kept durably per
 * settings tab and location, and the groups are ordered by their position in SettingsGroups.all.
 * tableOfContent receives them along with the shared called-group, current-group and validation
 * cells. The call runs inside a Noria scope keyed by location, which is opened before
 * tableOfContent and closed after it.
 */
package fleet.frontend.settings.layout

import fleet.common.settings.SettingsFileLocation
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups
import fleet.frontend.settings.entity.SettingsTabEntity
import fleet.frontend.ui.db.durableState

import kotlinx.collections.immutable.PersistentSet

import noria.NoriaContext
import noria.StateCell
import noria.impl.enterScope
import noria.impl.exitScope
import noria.model.components.TextInputData

internal fun NoriaContext.LocationTableOfContent(settingsTab: SettingsTabEntity,
                           location: Location,
                           byGroupKeys: Map<SettingsGroup, List<SettingProperty>>,
                           searchData: TextInputData,
                           calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
                           lastCalledGroupState: StateCell<SettingsGroup?>,
                           currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>,
                           failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
                           theGroupBeforeLastCalledGroupState: StateCell<SettingsGroup?>,
                           settingsFileLocation: SettingsFileLocation) {
  // Including location in the key gives each location its own persisted tree state, and
  // DefaultTreeState is passed as the factory.
  val durableTreeState = durableState(settingsTab, "tableOfContentTreeState - $location", ::DefaultTreeState)
  // the table of content is scoped by location
  noriaState?.enterScope(location)
  // Groups absent from SettingsGroups.all get index -1 and come first; sortedBy is stable, so ties
  // keep the map's key order.
  val sortedGroups = byGroupKeys.keys.sortedBy { SettingsGroups.all.indexOf(it) }
  // Search counts as active once the input holds any non-whitespace character.
  tableOfContent(
    byGroup = byGroupKeys,
    isSearchActiveInput = searchData.content.isNotBlank(),
    calledGroupRef = calledGroupRef,
    lastCalledGroupState = lastCalledGroupState,
    currentGroupsState = currentGroupsState,
    allGroupsSorted = sortedGroups,
    treeState = durableTreeState,
    failedValidationSetState = failedValidationSetState,
    theGroupBeforeLastCalledGroupState = theGroupBeforeLastCalledGroupState,
    settingsFileLocation = settingsFileLocation
  )
  // Pairs with the enterScope call above; when noriaState is null, neither call happens.
  noriaState?.exitScope()
}
