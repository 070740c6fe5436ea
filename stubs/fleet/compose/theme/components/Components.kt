// Stand-in for the host's fleet.compose.theme.components package: text, ghost button, tooltip and
// centring nodes, and scroll targets: the outermost one bound to a scroll state scrolls, inner ones
// can scroll themselves into view of it.
package fleet.compose.theme.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.text.TextSpec
import fleet.frontend.actions.ActionContext
import fleet.frontend.icons.IconKey
import noria.Composition
import noria.Node
import noria.NoriaContext
import noria.Printer
import noria.StateCell
import noria.emit
import noria.ui.core.ScrollState
import noria.ui.events.HandlerScope

class Thickness(val dp: Float) {
  companion object {
    val regular = Thickness(1f)
  }
}

fun NoriaContext.UiText(text: String, color: Color, style: TextSpec = TextStyleKeys.default) {
  emit(Node("text", text))
}

fun GhostButton(context: NoriaContext, icon: IconKey, onClick: (HandlerScope) -> Unit) {
  emit(Node("button", "<${icon.name}>")).onClick = { onClick(HandlerScope(ActionContext.current)) }
}

fun withTooltip(context: NoriaContext, text: String, body: (NoriaContext) -> Unit) {
  emit(Node("tooltip", text)) { body(context) }
}

@JvmName("withTooltipIn")
fun NoriaContext.withTooltip(text: String, body: NoriaContext.() -> Unit) = withTooltip(this, text, body)

fun NoriaContext.CenteringColumn(content: ColumnScope.() -> Unit) = Column(content = content)

class ScrollTarget internal constructor(internal val node: Node, private val container: ScrollTarget?) {
  private var scrollState: StateCell<ScrollState>? = null

  internal fun bind(state: StateCell<ScrollState>) {
    scrollState = state
    node.scrollY = { state.now.scroll.y.toInt() }
  }

  /** After the frame, scrolls the enclosing scroll target so that this one's first line is on top. */
  fun scrollIntoView() {
    val outer = container ?: return
    Composition.current?.doAfterFrame {
      val lines = outer.node.children.flatMap(Printer::block)
      val anchor = lines.indexOfFirst { it.anchor == node }
      if (anchor >= 0) {
        val y = lines.take(anchor).count { it.text != null }
        outer.scrollState?.update { it.copy(scroll = Offset(0f, y.toFloat())) }
      }
    }
  }
}

private val openTargets = ArrayList<ScrollTarget>()

fun NoriaContext.ScrollTarget(content: ScrollTarget.() -> Unit) {
  val node = Node("target")
  val target = ScrollTarget(node, openTargets.lastOrNull { it.node.scrollY != null })
  openTargets.add(target)
  try {
    emit(node) { target.content() }
  } finally {
    openTargets.removeAt(openTargets.lastIndex)
  }
}
