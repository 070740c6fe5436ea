// Stand-in for the host's noria.ui.events package: what a click handler gets.
package noria.ui.events

import fleet.frontend.actions.ActionContext

class HandlerScope(val actionContext: ActionContext)
