// Stand-in for the host's fleet.toolchain.common.impl package: a toolchain binding of a folder of a
// workspace root: the toolchain the host detected and the one the user chose, if any.
package fleet.toolchain.common.impl

import com.jetbrains.rhizomedb.Attribute
import com.jetbrains.rhizomedb.Entity
import fleet.api.FileAddress
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity

class ActiveToolchainBindEntity(
  val root: SharedWorkspaceRootEntity,
  val folder: FileAddress,
  val descriptor: ToolchainSettingsDescriptorEntity,
  val detected: String?,
) : Entity() {
  var userSelection: String? = null
    set(v) { field = changed(v) }

  companion object {
    val Root = Attribute(ActiveToolchainBindEntity::class) { it.root }
  }
}
