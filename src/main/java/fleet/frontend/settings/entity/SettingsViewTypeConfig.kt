/*
 * Configures the Settings view type's name, main-panel position, icon and default location, then
 * returns its Open handler, which builds a new SettingsNavigationViewBuilder for each target.
 */
package fleet.frontend.settings.entity

import fleet.frontend.icons.IconKeys
import fleet.frontend.layout.ToolPosition
import fleet.frontend.navigation.Open
import fleet.frontend.navigation.SettingsNavigationTarget
import fleet.frontend.navigation.ViewTypeBuilder

internal class SettingsViewTypeConfig : (ViewTypeBuilder<SettingsNavigationTarget>) -> Open<SettingsNavigationTarget> {
  override fun invoke(viewType: ViewTypeBuilder<SettingsNavigationTarget>): Open<SettingsNavigationTarget> {
    viewType.displayName = "Settings"
    viewType.defaultPosition = ToolPosition.MainPanel
    viewType.icon = IconKeys.settings
    viewType.defaultLocation(SettingsDefaultLocation)
    // Each builder is bound to this same viewType.
    return viewType.Open { target -> SettingsNavigationViewBuilder(viewType)(target) }
  }
}
