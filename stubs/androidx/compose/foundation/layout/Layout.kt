// Stand-in for the host's androidx.compose.foundation.layout names in noria's form: Box, Column and
// Row add a container node under the current parent; the scopes are NoriaContexts; sizes are values.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import noria.Node
import noria.NoriaContext
import noria.emit

interface ColumnScope : NoriaContext

interface RowScope : NoriaContext

interface BoxScope : NoriaContext {
  fun Modifier.align(alignment: Alignment): Modifier = then("align", alignment.name)
}

internal object LayoutScope : ColumnScope, RowScope, BoxScope

private fun container(kind: String, modifier: Modifier, body: () -> Unit) {
  emit(Node(kind).also { it.modifier = modifier }, body)
}

/**
 * The default alignment is TopCenter, unlike Compose's Box, which uses TopStart, and
 * propagateMinConstraints is ignored.
 */
fun NoriaContext.Box(
  modifier: Modifier = Modifier,
  contentAlignment: Alignment = Alignment.TopCenter,
  propagateMinConstraints: Boolean = false,
  content: BoxScope.() -> Unit,
) = container("box", modifier.then("contentAlignment", contentAlignment.name)) { LayoutScope.content() }

fun NoriaContext.Column(
  modifier: Modifier = Modifier,
  propagateMinConstraints: Boolean = false,
  content: ColumnScope.() -> Unit,
) = container("column", modifier) { LayoutScope.content() }

/**
 * The default is CenterVertically, unlike Compose's Row, which uses Top, and the alignment is
 * ignored.
 */
fun NoriaContext.Row(
  modifier: Modifier = Modifier,
  verticalAlignment: Alignment = Alignment.CenterVertically,
  content: RowScope.() -> Unit,
) = container("row", modifier) { LayoutScope.content() }

@JvmName("spacerIn")
fun NoriaContext.Spacer(modifier: Modifier) = Spacer(this, modifier)

fun Spacer(context: NoriaContext, modifier: Modifier) {
  emit(Node("spacer").also { it.modifier = modifier })
}

fun Modifier.fillMaxWidth(): Modifier = then("fillMaxWidth", true)
fun Modifier.fillMaxSize(): Modifier = then("fillMaxSize", true)
fun Modifier.width(width: Dp): Modifier = then("width", width)
fun Modifier.height(height: Dp): Modifier = then("height", height)
fun Modifier.widthIn(min: Dp): Modifier = then("widthIn", min)
fun Modifier.padding(start: Dp = Dp(0f), top: Dp = Dp(0f), end: Dp = Dp(0f), bottom: Dp = Dp(0f)): Modifier =
  then("padding", listOf(start, top, end, bottom))
