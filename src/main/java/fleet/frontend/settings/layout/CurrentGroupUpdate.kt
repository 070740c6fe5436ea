/*
 * A no-argument callback that adds the idx and settingsGroup pair to the shared current-group set;
 * repeated calls leave the set unchanged.
 */
package fleet.frontend.settings.layout

import fleet.frontend.settings.SettingsGroup

import kotlin.Pair

import noria.StateCell

internal class CurrentGroupUpdate(
  private val currentGroupState: StateCell<Set<Pair<Int, SettingsGroup>>>,
  private val idx: Int,
  private val settingsGroup: SettingsGroup,
) : () -> Unit {
  override fun invoke() {
    currentGroupState.update { it + (idx to settingsGroup) }
  }
}
