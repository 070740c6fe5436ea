// Stand-in for the host's fleet.frontend.icons package: icons by name, shown as <name>.
package fleet.frontend.icons

import fleet.common.fs.SharedWorkspaceRootEntity
import noria.Node
import noria.NoriaContext
import noria.emit

class IconKey(val name: String)

object IconKeys {
  val restart = IconKey("restart")
  val settings = IconKey("settings")
  val search = IconKey("search")
}

class Octicon(val iconkey: IconKey)

object Octicons {
  val deviceDesktop16 = Octicon(IconKey("desktop"))
  val rocket16 = Octicon(IconKey("rocket"))
}

fun NoriaContext.ProvideIcon(icon: IconKey) {
  emit(Node("icon", icon.name))
}

fun NoriaContext.WorkspaceIcon(root: SharedWorkspaceRootEntity) {
  emit(Node("icon", "folder"))
}
