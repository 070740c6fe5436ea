/*
 * Defers a call to the location extension. The constructor captures thirteen settings-page values,
 * and invoke forwards them with the supplied NoriaContext, so this object can be used wherever a
 * (NoriaContext) -> Unit is expected. It has the same fields and body as the folder and remote
 * variants.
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
 * settingsTab is the SettingsTabEntity passed on to location, and searchData and textMatcher are
 * the search input data and matcher that travel with it. None of the thirteen values is copied or
 * checked before it is forwarded.
 */
internal class SettingsTabLocationLambda(val scrollState: StateCell<ScrollState>,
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
                                          val theGroupBeforeLastCalledGroupState: StateCell<SettingsGroup?>) : (NoriaContext) -> Unit  {
  override fun invoke(cx: NoriaContext) {
    // Repeated invokes pass identical references because every field is a val. To change what
    // location receives, update the contents of the StateCell fields or build a new instance.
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
