/*
 * Fills one settings row. It makes a per-row selected key state cell, then keeps one FocusBinding
 * whose two closures both capture that same cell; the writer side replaces the cell's value
 * through FocusBindingKeyStateWriter. It then lays out a padded Column carrying that binding, and
 * the Column's content renders SettingsGroupsColumn with the ten captured settings values. Each
 * step runs between a matching enterScope and exitScope with its own number.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.common.settings.SettingsFileLocation
import fleet.compose.foundation.FocusBinding
import fleet.compose.foundation.focusBinding
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup

import kotlinx.collections.immutable.PersistentSet

import noria.StateCell
import noria.impl.Runtime
import noria.remember
import noria.state
import noria.ui.core.ScrollState

internal class SettingsRowContent(private val byGroupKeys: Map<SettingsGroup, List<SettingProperty>>, private val calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>, private val location: Location, private val settingsFileLocation: SettingsFileLocation, private val calledSettingRef: StateCell<String?>, private val lastCalledGroupState: StateCell<SettingsGroup?>, private val currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>, private val failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>, private val textMatcher: TextMatching.Matcher, private val scrollState: StateCell<ScrollState>) : (RowScope) -> Unit {
  override fun invoke(context: RowScope) {
    Runtime.enterScope(context, 164)
    // Starts as null from SelectedKeyStateInitial and changes only when the binding's writer
    // stores a new key.
    val selectedKeyState = context.state(SelectedKeyStateInitial)
    Runtime.exitScope(context)

    Runtime.enterScope(context, 165)
    // Built inside remember, so the binding and its closures are not recreated on each invoke;
    // Runtime.closure records selectedKeyState as each lambda's captured value.
    val focusBinding = context.remember {
      FocusBinding(
        Runtime.closure(
          arrayOf<Any?>(selectedKeyState), 
            focusBindingSelectedKey(selectedKeyState) as Function1<Any?,Any?>
          ), 
          Runtime.closure(
            arrayOf<Any?>(selectedKeyState), 
              FocusBindingKeyStateWriter(selectedKeyState)
            ),
      )
    }
    Runtime.exitScope(context)

    Runtime.enterScope(context, 174)
    // The capture array lists the same ten values as SettingsGroupsColumn, though in a different
    // order.
    context.Column(
      Modifier.focusBinding(focusBinding).padding(start = 4.dp, top = 14.dp),
        propagateMinConstraints = true,
        content = Runtime.closure(
          arrayOf<Any?>(byGroupKeys, calledGroupRef, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher, scrollState), 
            fun ColumnScope.() { SettingsGroupsColumn(byGroupKeys, calledGroupRef, scrollState, location, settingsFileLocation, calledSettingRef, lastCalledGroupState, currentGroupsState, failedValidationSetState, textMatcher) }
          )
        )
    // Closes scope 174, so every scope opened in this method is closed before it returns.
    Runtime.exitScope(context)
  }
}
