/*
 * Turns a settings navigation target into a view: the target's kind picks a navigation command
 * builder, which creates the settings tab, and that tab serves as both the view's handle and its
 * content source.
 */
package fleet.frontend.settings.entity

import fleet.frontend.navigation.SettingsNavigationTarget
import fleet.frontend.navigation.View
import fleet.frontend.navigation.ViewTypeBuilder

internal class SettingsNavigationViewBuilder(
  private val viewType: ViewTypeBuilder<SettingsNavigationTarget>,
) {
  suspend operator fun invoke(target: SettingsNavigationTarget): View<SettingsNavigationTarget> {
    // Exhaustive over the four target kinds; JustOpen is matched by equality and uses a builder
    // that takes no target data.
    val builder = when (target) {
      is SettingsNavigationTarget.Location -> target.locationNavigationCommandBuilder()
      is SettingsNavigationTarget.LocationAndGroup -> target.locationAndGroupNavigationCommandBuilder()
      is SettingsNavigationTarget.LocationAndSettingsKey -> target.locationAndSettingsKeyNavigationCommandBuilder()
      SettingsNavigationTarget.JustOpen -> justOpenNavigationCommandBuilder()
    }
    val navigationTab = createSettingsTab(builder)
    return viewType.View(
      navigationTab,
      SettingsTabViewContent(navigationTab),
    )
  }

}
