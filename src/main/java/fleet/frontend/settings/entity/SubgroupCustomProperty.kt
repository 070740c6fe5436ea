/*
 * Renders a subgroup's custom property area as a Column filled by ToolchainChooserColumn, which
 * draws one chooser per binding and records the subgroup's validity in the shared
 * failed-validation state.
 */
package fleet.frontend.settings.entity

import androidx.compose.foundation.layout.Column
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import kotlinx.collections.immutable.PersistentSet
import noria.NoriaContext
import noria.StateCell

internal class SubgroupCustomProperty(
  private val bindingsWithDescriptors: List<Pair<ActiveToolchainBindEntity, ToolchainSettingsDescriptorEntity>>,
  private val group: SettingsGroup.Subgroup
) : Function4<NoriaContext, Location, TextMatching.Matcher, StateCell<PersistentSet<Pair<String, SettingsGroup>>>, Unit> {
  /**
   * The state cell is passed on unchanged, so subgroups rendered with the same cell all add to or
   * remove from one common set of failed groups.
   */
  override fun invoke(
    noriaContext: NoriaContext,
    location: Location,
    textMatcher: TextMatching.Matcher,
    failedValidationListState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>
  ) {
    noriaContext.Column(
      content = ToolchainChooserColumn(bindingsWithDescriptors, failedValidationListState, textMatcher, group)
    )
  }
}
