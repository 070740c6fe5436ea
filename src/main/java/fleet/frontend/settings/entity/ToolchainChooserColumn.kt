/*
 * Draws one toolchain chooser per binding in a column, then adds this subgroup to the shared
 * failed-validation set if any chooser reported invalid, else removes it.
 */
package fleet.frontend.settings.entity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.layout.renderToolchainChooser
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import kotlinx.collections.immutable.PersistentSet
import noria.StateCell

internal class ToolchainChooserColumn(
  private val bindingsWithDescriptors: List<Pair<ActiveToolchainBindEntity, ToolchainSettingsDescriptorEntity>>,
  private val failedValidationListState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  private val textMatcher: TextMatching.Matcher,
  private val group: SettingsGroup.Subgroup,
) : Function1<ColumnScope, Unit> {
  override fun invoke(column: ColumnScope) {
    // Each renderToolchainChooser call draws a chooser and returns its validity; mapIndexed draws
    // every chooser, even after an invalid one.
    val toolchainChoosersValidity = bindingsWithDescriptors.mapIndexed { index, (binding, descriptor) ->
      if (index != 0) {
        // Spacers go only between choosers, so three bindings give two 16 dp gaps.
        column.Spacer(modifier = Modifier.height(16.dp))
      }
      column.renderToolchainChooser(binding, descriptor, textMatcher)
    }
    // the group is listed as failed while any of its toolchain choosers is invalid
    val someToolchainInvalid = toolchainChoosersValidity.count { !it } > 0
    // Example: validity [true, false, true] counts one invalid, so the group is added; an empty
    // bindings list counts zero and removes it.
    if (someToolchainInvalid) {
      failedValidationListState.update(AddFailedGroup(group = group))
    } else {
      failedValidationListState.update(RemoveFailedGroup(group = group))
    }
  }
}
