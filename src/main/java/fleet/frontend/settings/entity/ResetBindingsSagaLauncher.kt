/*
 * Handles a click on the reset button by starting a saga in the plugin scope over every binding
 * entity of the pairs; the saga body runs ToolchainBindingSelectionSaga over the same pairs to
 * clear their selections.
 */
package fleet.frontend.settings.entity

import fleet.kernel.plugins.PluginScope
import fleet.kernel.saga
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import noria.ui.events.HandlerScope

internal class ResetBindingsSagaLauncher(
  private val pluginScope: PluginScope,
  private val bindingsWithDescriptors: List<Pair<ActiveToolchainBindEntity, ToolchainSettingsDescriptorEntity>>
) : (HandlerScope) -> Unit {
  override fun invoke(handlerScope: HandlerScope) {
    pluginScope.saga(*bindingsWithDescriptors.map { it.first }.toTypedArray()) {
      ToolchainBindingSelectionSaga(bindingsWithDescriptors)()
    }
  }
}
