package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.common.settings.SettingsFileLocation
import fleet.compose.foundation.FocusBinding
import fleet.compose.foundation.focusBinding
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.SettingsGroup

import noria.remember
import noria.state

internal class SettingsRowContent(private val byGroupKeys: Map<SettingsGroup, List<SettingProperty>>, private val calledGroupRef: noria.StateCell<kotlin.Pair<fleet.frontend.settings.SettingsGroup, kotlin.Boolean>?>, private val location: fleet.frontend.settings.Location, private val settingsFileLocation: SettingsFileLocation, private val calledSettingRef: noria.StateCell<kotlin.String?>, private val lastCalledGroupState: noria.StateCell<fleet.frontend.settings.SettingsGroup?>, private val currentGroupsState: noria.StateCell<kotlin.collections.Set<kotlin.Pair<kotlin.Int, fleet.frontend.settings.SettingsGroup>>>, private val failedValidationSetState: noria.StateCell<kotlinx.collections.immutable.PersistentSet<kotlin.Pair<kotlin.String, fleet.frontend.settings.SettingsGroup>>>, private val textMatcher: TextMatching.Matcher, private val scrollState: noria.StateCell<noria.ui.core.ScrollState>) : (androidx.compose.foundation.layout.RowScope) -> Unit {
  override fun invoke(context: androidx.compose.foundation.layout.RowScope) {
    // Each enterScope is closed by exitScope on the same context before the next step starts, so
    // every state and remembered value stays in its own scope.
    noria.impl.Runtime.enterScope(context, 164)
    val selectedKeyState = context.state(fleet.frontend.settings.layout.SelectedKeyStateInitial)
    noria.impl.Runtime.exitScope(context)

    noria.impl.Runtime.enterScope(context, 165)
    // Held by remember so the binding is not rebuilt on every run; its reader and writer share the
    // same selectedKeyState cell.
    val focusBinding = context.remember {
      FocusBinding(
        noria.impl.Runtime.closure(
          arrayOf<kotlin.Any?>(selectedKeyState), 
            fleet.frontend.settings.layout.focusBindingSelectedKey(selectedKeyState) as Function1<Any?,Any?>
          ), 
          noria.impl.Runtime.closure(
            arrayOf<kotlin.Any?>(selectedKeyState), 
              FocusBindingKeyStateWriter(selectedKeyState)
            ),
      )
    }
    noria.impl.Runtime.exitScope(context)

    noria.impl.Runtime.enterScope(context, 174)
    // The capture array lists the same ten values as SettingsGroupsColumn, though in a different
    // order.
    context.Column(
      Modifier.focusBinding(focusBinding).padding(start = 4.dp, top = 14.dp),
        propagateMinConstraints = true,
        content = noria.impl.Runtime.closure(
          arrayOf<kotlin.Any?>(byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher, scrollState), 
            fun ColumnScope.() { SettingsGroupsColumn(byGroupKeys, calledGroupRef, scrollState, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher) }
          )
        )
    noria.impl.Runtime.exitScope(context)
  }
}
