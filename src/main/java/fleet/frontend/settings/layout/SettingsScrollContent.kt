/*
 * Wraps the settings content in a ScrollTarget on the given scroll context. It reads and changes
 * no state itself: it passes that context, the scroll state and the other captured settings values
 * to SettingsScrollTargetContent, which becomes the target's content. It opens scope 176 around
 * this step and closes it afterwards.
 */
package fleet.frontend.settings.layout

import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.components.ScrollTarget
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup

import kotlinx.collections.immutable.PersistentSet

import noria.NoriaContext
import noria.StateCell
import noria.impl.Runtime
import noria.ui.core.ScrollState

internal class SettingsScrollContent(private val scrollState: StateCell<ScrollState>, private val byGroupKeys: Map<SettingsGroup, List<SettingProperty>>, private val calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>, private val location: Location, private val settingsFileLocation: SettingsFileLocation, private val calledSettingRef: StateCell<String?>, private val lastCalledGroupState: StateCell<SettingsGroup?>, private val currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>, private val failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>, private val textMatcher: TextMatching.Matcher) : (NoriaContext) -> Unit {
  override fun invoke(scrollContext: NoriaContext) {
    Runtime.enterScope(scrollContext, 176)
    // The context is handed on because SettingsScrollTargetContent builds its Row on it, since
    // that class's invoke receives only the ScrollTarget.
    scrollContext.ScrollTarget(
      content = SettingsScrollTargetContent(scrollContext, scrollState, byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher)
    )
    // Closes scope 176 on the same context that opened it.
    Runtime.exitScope(scrollContext)
  }
}
