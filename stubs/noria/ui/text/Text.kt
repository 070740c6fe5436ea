// Stand-in for the host's noria.ui.text package: a clickable link node.
package noria.ui.text

import fleet.frontend.actions.ActionContext
import noria.Node
import noria.NoriaContext
import noria.emit
import noria.ui.events.HandlerScope

fun NoriaContext.Link(text: String, clicked: HandlerScope.() -> Unit) {
  emit(Node("link", "_${text}_")).onClick = { HandlerScope(ActionContext.current).clicked() }
}
