/*
 * Resets toolchain bindings one by one as the body of the saga that ResetBindingsSagaLauncher
 * starts; the descriptors in each pair are not read.
 */
package fleet.frontend.settings.entity

import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import fleet.toolchain.frontend.impl.changeSelection

internal class ToolchainBindingSelectionSaga(
  private val bindingsWithDescriptors: List<Pair<ActiveToolchainBindEntity, ToolchainSettingsDescriptorEntity>>
) {
  suspend operator fun invoke() {
    // Clears the user-made selection of every binding
    bindingsWithDescriptors.forEach { (binding, _) ->
      binding.changeSelection(null)
    }
  }
}
