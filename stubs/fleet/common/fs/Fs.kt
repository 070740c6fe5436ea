// Stand-in for the host's fleet.common.fs package: the workspace roots, as database entities.
package fleet.common.fs

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.entities
import fleet.api.FileAddress

class SharedWorkspaceRootEntity(val dirAddress: FileAddress) : Entity() {
  override fun toString() = "Workspace(${dirAddress.path})"

  companion object {
    fun all(): Set<SharedWorkspaceRootEntity> = entities(SharedWorkspaceRootEntity::class).toSet()
  }
}
