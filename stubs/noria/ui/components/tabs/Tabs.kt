// Stand-in for the host's noria.ui.components.tabs package: one clickable node per tab, labelled by
// its label function, the selection kept in the given state cell, only the selected tab's body shown.
package noria.ui.components.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.text.TextSpec
import fleet.compose.theme.theme
import noria.Node
import noria.NoriaContext
import noria.StateCell
import noria.emit
import noria.set

enum class TabState { Active, ActiveFocused, Inactive }

class TabStateColors(val text: Color)

class Tab<T>(
  val key: T,
  val label: (NoriaContext, TabStateColors, TextSpec, TabState) -> Unit,
  val iconProvider: NoriaContext.() -> Unit,
  val body: NoriaContext.() -> Unit,
)

fun NoriaContext.tabNonJumpingLabelText(label: String, color: Color, jumping: Boolean, active: Boolean) {
  emit(Node("text", label))
}

fun <T> NoriaContext.tabs(tabs: List<Tab<T>>, closeable: Boolean, state: StateCell<T>, rowReceivers: RowScope.() -> Unit) {
  val selected = tabs.firstOrNull { it.key == read(state) } ?: tabs.first()
  Row {
    tabs.forEach { tab ->
      val tabState = if (tab == selected) TabState.Active else TabState.Inactive
      val node = Node("tab")
      node.onClick = { state.set(tab.key) }
      if (tab == selected) node.marks.add("selected")
      emit(node) {
        tab.iconProvider(this)
        tab.label(this, TabStateColors(theme[ThemeKeys.textPrimary]), TextStyleKeys.default, tabState)
      }
    }
    rowReceivers()
  }
  selected.body(this)
}
