/*
 * Draws the label of a folder tab in the settings layout, naming it after the last part of the
 * workspace root's directory address. The current settings tool key picks both the text and the
 * renderer: the Old tool gets upper-cased plain UiText, and any other tool gets a non-jumping tab
 * label that is marked active for Active or ActiveFocused tabs.
 */
package fleet.frontend.settings.layout

import fleet.api.getName
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.compose.theme.components.UiText
import fleet.compose.theme.text.TextSpec
import fleet.frontend.IslandsLayoutKeys
import fleet.frontend.SettingsTool
import noria.NoriaContext
import noria.ui.components.tabs.TabState
import noria.ui.components.tabs.TabStateColors
import noria.ui.components.tabs.tabNonJumpingLabelText

internal class FolderTabLabelLambda(val root: SharedWorkspaceRootEntity) : (NoriaContext, TabStateColors, TextSpec, TabState) -> Unit {
  override fun invoke(tab: NoriaContext, colors: TabStateColors, spec: TextSpec, tabState: TabState) {
    // For example, a root named "src" shows as "SRC" under the Old tool and as "src" under any
    // other.
    val name = root.dirAddress.getName()
    val label = when (IslandsLayoutKeys.settingsToolKey.current) {
      SettingsTool.Old -> name.uppercase()
      else -> name
    }

    when (IslandsLayoutKeys.settingsToolKey.current) {
      SettingsTool.Old -> tab.UiText(label, colors.text, style = spec)
      else -> tab.tabNonJumpingLabelText(label, colors.text, false, tabState == TabState.Active || tabState == TabState.ActiveFocused)
    }
  }
}
