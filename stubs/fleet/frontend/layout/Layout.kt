// Stand-in for the host's fleet.frontend.layout package: where a view shows.
package fleet.frontend.layout

import fleet.frontend.actions.WindowEntity

enum class ToolPosition { MainPanel }

class ShowOpts(val windowEntity: WindowEntity)
