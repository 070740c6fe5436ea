/*
 * Builds the Row shown inside a ScrollTarget. The row gets page scroll actions tied to both the
 * shared scroll state and the given target, plus 12dp bottom padding. Its content is a
 * SettingsRowContent made from the same values, which goes on to build the Column of settings
 * groups. The scroll context is stored at construction because invoke receives only the target,
 * and both the scope calls and the Row use that stored context.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.components.ScrollTarget
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup

import kotlinx.collections.immutable.PersistentSet

import noria.NoriaContext
import noria.StateCell
import noria.impl.Runtime
import noria.ui.components.pageScrollContextActions
import noria.ui.core.ScrollState

internal class SettingsScrollTargetContent(private val scrollContext: NoriaContext, private val scrollState: StateCell<ScrollState>, private val byGroupKeys: Map<SettingsGroup, List<SettingProperty>>, private val calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>, private val location: Location, private val settingsFileLocation: SettingsFileLocation, private val calledSettingRef: StateCell<String?>, private val lastCalledGroupState: StateCell<SettingsGroup?>, private val currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>, private val failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>, private val textMatcher: TextMatching.Matcher) : (ScrollTarget) -> Unit {
  override fun invoke(scrollTarget: ScrollTarget) {
    // Scope 175 is opened on the stored scroll context, not on the target, and closed on the same
    // context below.
    Runtime.enterScope(scrollContext, 175)
    scrollContext.Row(
      Modifier.pageScrollContextActions(scrollState, scrollTarget).padding(bottom = 12.dp),
        content = Runtime.closure(
          arrayOf<Any?>(byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher, scrollState), 
            SettingsRowContent(byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher, scrollState)
          )
        )
    // Closes scope 175, matching the enterScope above.
    Runtime.exitScope(scrollContext)
  }
}
