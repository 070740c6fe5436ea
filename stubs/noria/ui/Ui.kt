// Stand-in for the host's noria.ui package: a modifier applied to what a body renders.
package noria.ui

import androidx.compose.ui.Modifier
import noria.Node
import noria.NoriaContext
import noria.emit

fun NoriaContext.withModifier(modifier: Modifier, body: NoriaContext.() -> Unit) {
  emit(Node("row").also { it.modifier = modifier }) { body() }
}
