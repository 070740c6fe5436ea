package fleet.frontend.settings.layout

import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.components.ScrollTarget
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.SettingsGroup

/**
 * Entry point taking the scroll context; it forwards that context and every value into
 * SettingsScrollTargetContent.
 */
internal class SettingsScrollContent(private val scrollState: noria.StateCell<noria.ui.core.ScrollState>, private val byGroupKeys: Map<SettingsGroup, List<SettingProperty>>, private val calledGroupRef: noria.StateCell<kotlin.Pair<fleet.frontend.settings.SettingsGroup, kotlin.Boolean>?>, private val location: fleet.frontend.settings.Location, private val settingsFileLocation: SettingsFileLocation, private val calledSettingRef: noria.StateCell<kotlin.String?>, private val lastCalledGroupState: noria.StateCell<fleet.frontend.settings.SettingsGroup?>, private val currentGroupsState: noria.StateCell<kotlin.collections.Set<kotlin.Pair<kotlin.Int, fleet.frontend.settings.SettingsGroup>>>, private val failedValidationSetState: noria.StateCell<kotlinx.collections.immutable.PersistentSet<kotlin.Pair<kotlin.String, fleet.frontend.settings.SettingsGroup>>>, private val textMatcher: TextMatching.Matcher) : (noria.NoriaContext) -> Unit {
  override fun invoke(scrollContext: noria.NoriaContext) {
    noria.impl.Runtime.enterScope(scrollContext, 176)
    // Content is passed as a plain instance, not wrapped in Runtime.closure like the row and
    // column content. scrollContext goes in with it so the target content can open scopes on it.
    scrollContext.ScrollTarget(
      content = fleet.frontend.settings.layout.SettingsScrollTargetContent(scrollContext, scrollState, byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher)
    )
    noria.impl.Runtime.exitScope(scrollContext)
  }
}
