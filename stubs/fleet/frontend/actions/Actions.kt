// Stand-in for the host's fleet.frontend.actions package: the window an action runs in, and the
// action ids that plugins report to the host.
package fleet.frontend.actions

import com.jetbrains.rhizomedb.Entity
import fleet.frontend.navigation.View
import fleet.kernel.plugins.ContributionPoint
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Kernel

/** A window; the view it shows is its value. */
class WindowEntity : Entity() {
  var view: View<*>? = null
    set(v) { field = changed(v) }
}

class ActionContext(internal val window: WindowEntity) {
  companion object {
    lateinit var current: ActionContext
  }
}

val ActionContext.windowEntity: WindowEntity get() = window

val ReportedActions = ContributionPoint<() -> Collection<String>>("reportedActions")

fun ContributionScope.reportedActions(ids: () -> Collection<String>) = contribute(ReportedActions, ids)

fun reportedActionIds(): List<String> = Kernel.all(ReportedActions).flatMap { it() }
