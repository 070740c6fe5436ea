// Stand-in for the host's fleet.toolchain.frontend.impl package: what a kind of toolchain is called,
// its settings subgroup and the toolchains the host found; a binding's current selection.
package fleet.toolchain.frontend.impl

import com.jetbrains.rhizomedb.Entity
import fleet.toolchain.common.impl.ActiveToolchainBindEntity

class ToolchainSettingsDescriptorEntity(val name: String, val subgroup: String, val toolchains: List<String>) : Entity()

data class ToolchainSelection(val name: String?, val isUserSelected: Boolean)

fun ActiveToolchainBindEntity.getCurrentSelection() = ToolchainSelection(userSelection ?: detected, userSelection != null)

/** Makes the name the user's choice; null drops the user's choice. */
fun ActiveToolchainBindEntity.changeSelection(name: String?) { userSelection = name }
