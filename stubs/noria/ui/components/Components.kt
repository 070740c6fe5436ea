// Stand-in for the host's noria.ui.components package: text input, checkbox and dropdown nodes that
// the text window fills (type N TEXT, submit N, click N), and the page scroll actions of a scroll target.
package noria.ui.components

import androidx.compose.ui.Modifier
import fleet.compose.theme.components.ScrollTarget
import fleet.frontend.icons.IconKey
import noria.ClosureContext
import noria.Node
import noria.NoriaContext
import noria.RootContext
import noria.StateCell
import noria.emit
import noria.model.components.TextInputData
import noria.ui.core.ScrollState

class TextInputModel(
  val inputState: StateCell<TextInputData>,
  val onSubmit: (ClosureContext, TextInputData) -> Unit,
  val onChange: (ClosureContext, TextInputData) -> Unit,
)

fun textInputModel(
  inputState: StateCell<TextInputData>,
  onSubmit: (ClosureContext, TextInputData) -> Unit,
  onChange: (ClosureContext, TextInputData) -> Unit,
) = TextInputModel(inputState, onSubmit, onChange)

class TextInputStyle(val name: String)

fun largeTextInputStyle() = TextInputStyle("large")

fun NoriaContext.TextInput(
  model: TextInputModel,
  leadingIconKey: IconKey? = null,
  modifier: Modifier = Modifier,
  placeholder: String = "",
  style: TextInputStyle = TextInputStyle("default"),
  enabled: Boolean = true,
  onSearch: (() -> Collection<Any?>)? = null,
) {
  val content = model.inputState.now.content
  val node = emit(Node("input", content.ifEmpty { placeholder }))
  node.modifier = modifier
  node.enabled = enabled
  if (enabled) {
    node.onType = { model.onChange(RootContext, TextInputData(it)) }
    node.onSubmit = { model.onSubmit(RootContext, model.inputState.now) }
  }
  onSearch?.let { node.marks.add("search over ${it().size} groups") }
}

fun NoriaContext.Checkbox(checked: Boolean, enabled: Boolean = true, onChange: (Boolean) -> Unit) {
  val node = emit(Node("checkbox", checked.toString()))
  node.enabled = enabled
  if (enabled) node.onClick = { onChange(!checked) }
}

/** A dropdown shows its value and one clickable option per choice; typing into it picks any text. */
fun NoriaContext.Dropdown(value: String, options: List<String>, enabled: Boolean = true, onSelect: (String) -> Unit) {
  val node = Node("dropdown", "$value ▾")
  node.enabled = enabled
  emit(node) {
    if (enabled) {
      node.onType = onSelect
      options.filter { it != value }.forEach { option -> emit(Node("option", option)).onClick = { onSelect(option) } }
    }
  }
}

fun Modifier.pageScrollContextActions(scrollState: StateCell<ScrollState>, scrollTarget: ScrollTarget): Modifier {
  scrollTarget.bind(scrollState)
  return then("pageScrollContextActions", scrollState)
}
