/*
 * Lists the settings view's action ids and checks whether any workspace root holds a solution
 * file.
 */
package fleet.frontend.settings.layout

import fleet.common.fs.SharedWorkspaceRootEntity
import java.nio.file.Files

/** The ids of the settings view's own actions. */
internal val settingsActionIds: List<String> = listOf("settings.open", "settings.search")

/** True while a workspace root holds a solution file. */
internal val solutionConfigurationIsAvailable: Boolean
  get() = SharedWorkspaceRootEntity.all().any { root ->
    val dir = root.dirAddress.toNioPath()
    // Only the top level of each root directory is listed, and the stream is closed by use. Roots
    // that are not directories are skipped, and the check runs again on every read.
    Files.isDirectory(dir) && Files.list(dir).use { files -> files.anyMatch { it.fileName.toString().endsWith(".sln") } }
  }
