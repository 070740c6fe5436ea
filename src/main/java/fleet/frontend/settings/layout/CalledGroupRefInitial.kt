/*
 * Supplies null as the starting value for the called group-and-flag reference.
 */
package fleet.frontend.settings.layout

import fleet.frontend.settings.SettingsGroup

import kotlin.Pair

internal val calledGroupRefInitial: () -> Pair<SettingsGroup, Boolean>? = {
  null
}
