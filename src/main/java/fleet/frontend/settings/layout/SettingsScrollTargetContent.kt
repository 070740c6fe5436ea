package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.SettingsGroup

import noria.ui.components.pageScrollContextActions

/**
 * Scroll target content: one row whose page scroll actions are bound to scrollState and the given
 * scrollTarget.
 */
internal class SettingsScrollTargetContent(private val scrollContext: noria.NoriaContext, private val scrollState: noria.StateCell<noria.ui.core.ScrollState>, private val byGroupKeys: Map<SettingsGroup, List<SettingProperty>>, private val calledGroupRef: noria.StateCell<kotlin.Pair<fleet.frontend.settings.SettingsGroup, kotlin.Boolean>?>, private val location: fleet.frontend.settings.Location, private val settingsFileLocation: SettingsFileLocation, private val calledSettingRef: noria.StateCell<kotlin.String?>, private val lastCalledGroupState: noria.StateCell<fleet.frontend.settings.SettingsGroup?>, private val currentGroupsState: noria.StateCell<kotlin.collections.Set<kotlin.Pair<kotlin.Int, fleet.frontend.settings.SettingsGroup>>>, private val failedValidationSetState: noria.StateCell<kotlinx.collections.immutable.PersistentSet<kotlin.Pair<kotlin.String, fleet.frontend.settings.SettingsGroup>>>, private val textMatcher: TextMatching.Matcher) : (fleet.compose.theme.components.ScrollTarget) -> Unit {
  override fun invoke(scrollTarget: fleet.compose.theme.components.ScrollTarget) {
    // Scope calls go to scrollContext, the context captured at construction, not to anything from
    // scrollTarget; enterScope and exitScope must stay paired around the Row.
    noria.impl.Runtime.enterScope(scrollContext, 175)
    // Bottom padding is applied after the scroll actions modifier. The row content gets all ten
    // values through both the capture array and its constructor.
    scrollContext.Row(
      Modifier.pageScrollContextActions(scrollState, scrollTarget).padding(bottom = 12.dp),
        content = noria.impl.Runtime.closure(
          arrayOf<kotlin.Any?>(byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher, scrollState), 
            SettingsRowContent(byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher, scrollState)
          )
        )
    noria.impl.Runtime.exitScope(scrollContext)
  }
}
