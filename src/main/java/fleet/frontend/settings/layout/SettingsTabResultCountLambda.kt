/*
 * Shows the total number of settings properties across all groups as text in the theme's tertiary
 * colour.
 */
package fleet.frontend.settings.layout

import fleet.compose.theme.getTheme
import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.ThemeKeys
import fleet.frontend.settings.SettingsGroup
import noria.NoriaContext

internal class SettingsTabResultCountLambda(val byGroupKeys: Map<SettingsGroup, List<SettingProperty>>) : (NoriaContext) -> Unit {
  override fun invoke(cx: NoriaContext) {
    // For groups holding 2 and 3 properties, the fold gives "5 results", and an empty map gives "0
    // results".
    cx.UiText("${byGroupKeys.values.fold(0) { acc, list -> acc + list.size }} results", getTheme(cx)[ThemeKeys.textTertiary])
  }
}
