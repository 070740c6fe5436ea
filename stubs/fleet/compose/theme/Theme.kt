// Stand-in for the host's fleet.compose.theme package: the theme's colours by key, surfaces as plain
// values, and the effect helpers (launchRestart, produceCell, stateFlowCell) built on noria's slots.
package fleet.compose.theme

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import fleet.compose.theme.components.Thickness
import fleet.compose.theme.keys.ThemeKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import noria.NoriaContext
import noria.StateCell
import noria.set
import noria.state

enum class Edge { Top }

object Theme {
  operator fun get(key: ThemeKey): Color = key.color
}

val NoriaContext.theme: Theme @JvmName("themeOf") get() = Theme

fun getTheme(context: NoriaContext): Theme = context.theme

@JvmName("getThemeIn")
fun NoriaContext.getTheme(): Theme = theme

fun Modifier.surface(thickness: Thickness, color: Color, edges: Set<Edge>, shape: Shape): Modifier =
  then("surface", listOf(thickness, color, edges, shape.name))

fun NoriaContext.launchRestart(key: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(key, block)

/** A cell that takes the block's result each time the key changes. */
fun <T> NoriaContext.produceCell(key: Any?, initial: T, block: suspend CoroutineScope.() -> T): StateCell<T> {
  val cell = state { initial }
  LaunchedEffect(key) { cell.set(block()) }
  return cell
}

fun <T> NoriaContext.stateFlowCell(flow: StateFlow<T>): StateCell<T> {
  val cell = state { flow.value }
  LaunchedEffect(flow) { flow.collect { cell.set(it) } }
  return cell
}
