/*
 * Wraps one call to the location extension on NoriaContext as a function object. The constructor
 * stores thirteen values, and each invoke passes them with the given context, unchanged and in
 * declaration order, to that extension. It has the same fields and body as
 * SettingsRemoteLocationLambda and SettingsTabLocationLambda and differs only in its name.
 */
package fleet.frontend.settings.layout

import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.entity.SettingsTabEntity
import kotlinx.collections.immutable.PersistentSet
import kotlin.Pair
import noria.NoriaContext
import noria.StateCell
import noria.model.components.TextInputData
import noria.ui.core.ScrollState

/**
 * The StateCell fields hold references, so each invoke passes the same cells its creator holds.
 * calledGroupRef holds a group paired with a Boolean, or null, and failedValidationSetState holds
 * pairs of a String and a group.
 */
internal class SettingsFolderLocationLambda(val scrollState: StateCell<ScrollState>,
                                            val byGroupKeys: Map<SettingsGroup, List<SettingProperty>>,
                                            val calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
                                            val location: Location,
                                            val lastCalledGroupState: StateCell<SettingsGroup?>,
                                            val currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>,
                                            val failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
                                            val settingsFileLocation: SettingsFileLocation,
                                            val calledSettingRef: StateCell<String?>,
                                            val textMatcher: TextMatching.Matcher,
                                            val settingsTab: SettingsTabEntity,
                                            val searchData: TextInputData,
                                            val theGroupBeforeLastCalledGroupState: StateCell<SettingsGroup?>) : (NoriaContext) -> Unit {
  override fun invoke(cx: NoriaContext) {
    // Argument order must match the parameters of location. lastCalledGroupState and
    // theGroupBeforeLastCalledGroupState are both StateCell<SettingsGroup?>, so swapping them
    // would still compile but would pass each cell in the other's place.
    cx.location(scrollState,
                byGroupKeys,
                calledGroupRef,
                location,
                lastCalledGroupState,
                currentGroupsState,
                failedValidationSetState,
                settingsFileLocation,
                calledSettingRef,
                textMatcher,
                settingsTab,
                searchData,
                theGroupBeforeLastCalledGroupState)
  }
}
