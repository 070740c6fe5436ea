/*
 * Three settings targets. Their toString goes into the settings view's per-location state keys, so
 * Local and Host give fixed names and a Workspace's key includes its root entity.
 */
package fleet.frontend.settings

import fleet.common.fs.SharedWorkspaceRootEntity

/**
 * Where settings are shown and written: the local machine, one workspace root, or the host of a
 * remote workspace.
 */
sealed class Location {
  object Local : Location() {
    override fun toString() = "Local"
  }

  data class Workspace(val rootEntity: SharedWorkspaceRootEntity) : Location()

  object Host : Location() {
    override fun toString() = "Host"
  }
}
