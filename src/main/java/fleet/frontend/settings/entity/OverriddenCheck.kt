/*
 * Reports whether any paired toolchain binding currently holds a user-made selection, and so
 * whether a reset is offered; descriptors are ignored and an empty list yields false.
 */
package fleet.frontend.settings.entity

import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import fleet.toolchain.frontend.impl.getCurrentSelection
import noria.NoriaContext

class OverriddenCheck(private val bindingsWithDescriptors: List<Pair<ActiveToolchainBindEntity, ToolchainSettingsDescriptorEntity>>) : (NoriaContext) -> Boolean {
  override fun invoke(context: NoriaContext): Boolean {
    return bindingsWithDescriptors.any { it.first.getCurrentSelection().isUserSelected }
  }
}
