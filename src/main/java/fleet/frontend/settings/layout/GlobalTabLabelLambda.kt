/*
 * Draws the fixed label of the Global settings tab, and the current settings tool key chooses the
 * renderer.
 */
package fleet.frontend.settings.layout

import fleet.compose.theme.components.UiText
import fleet.compose.theme.text.TextSpec
import fleet.frontend.IslandsLayoutKeys
import fleet.frontend.SettingsTool
import noria.NoriaContext
import noria.ui.components.tabs.TabState
import noria.ui.components.tabs.TabStateColors
import noria.ui.components.tabs.tabNonJumpingLabelText

internal object GlobalTabLabelLambda : (NoriaContext, TabStateColors, TextSpec, TabState) -> Unit {
  override fun invoke(tab: NoriaContext, colors: TabStateColors, spec: TextSpec, tabState: TabState) {
    if (IslandsLayoutKeys.settingsToolKey.current == SettingsTool.Old) {
      tab.UiText("GLOBAL", colors.text, style = spec)
    }
    else {
      // Any tool other than Old gets mixed-case text, and both Active and ActiveFocused count as
      // active, so the label is marked active in either state.
      tab.tabNonJumpingLabelText("Global", colors.text, false, tabState == TabState.Active || tabState == TabState.ActiveFocused)
    }
  }
}
