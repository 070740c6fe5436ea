/*
 * Renders the body of the Reset tooltip as a ghost button with the restart icon, inside Runtime
 * scope 11. Its click handler is a ResetBindingsSagaLauncher built from the same plugin scope and
 * pairs, passed to Runtime.closure along with those two values.
 */
package fleet.frontend.settings.entity

import fleet.compose.theme.components.GhostButton
import fleet.frontend.icons.IconKeys
import fleet.kernel.plugins.PluginScope
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import noria.NoriaContext
import noria.impl.Runtime

internal class ResetButtonContent(
  private val pluginScope: PluginScope,
  private val bindingsWithDescriptors: List<Pair<ActiveToolchainBindEntity, ToolchainSettingsDescriptorEntity>>
) : (NoriaContext) -> Unit {

  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 11)
    val restartIcon = IconKeys.restart
    val onClick = Runtime.closure(
      arrayOf<Any?>(pluginScope, bindingsWithDescriptors),
      ResetBindingsSagaLauncher(this@ResetButtonContent.pluginScope, this@ResetButtonContent.bindingsWithDescriptors)
    )
    GhostButton(context, restartIcon, onClick = onClick)
    Runtime.exitScope(context)
  }
}
