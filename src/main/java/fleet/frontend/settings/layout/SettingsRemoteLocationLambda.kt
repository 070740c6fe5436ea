/*
 * Packs the inputs for drawing one settings location into an object that can be called later.
 * Invoking it with a NoriaContext runs location on that context with the thirteen stored values,
 * in the order they were declared. No value is changed, checked or read here, and all the work
 * happens inside location.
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
 * byGroupKeys maps each settings group to its properties, currentGroupsState holds groups paired
 * with an Int, and calledSettingRef holds a String or null. All of them are kept exactly as passed
 * in, so a null in a cell reaches location as null.
 */
internal class SettingsRemoteLocationLambda(val scrollState: StateCell<ScrollState>,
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
    // Every field is a val, so each invoke repeats the call with the same stored objects.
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
