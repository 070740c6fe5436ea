package fleet.frontend.settings.entity

import androidx.compose.foundation.layout.Row
import fleet.kernel.plugins.PluginScope
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import noria.NoriaContext

/**
 * Lays out all bindings in one Row; OverriddenRow receives the same bindings list and plugin
 * scope.
 */
internal class BindingsRowContent(
  private val bindingsWithDescriptors: List<Pair<ActiveToolchainBindEntity, ToolchainSettingsDescriptorEntity>>,
  private val pluginScope: PluginScope,
) : Function1<NoriaContext, Unit> {
  override fun invoke(context: NoriaContext) {
    context.Row(content = OverriddenRow(bindingsWithDescriptors, pluginScope))
  }
}
