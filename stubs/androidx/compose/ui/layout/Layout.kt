// Stand-in for the host's androidx.compose.ui.layout names: a Layout hands its measure policy one
// measurable per child (height = the child's line count) and shows only what the policy places.
package androidx.compose.ui.layout

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import noria.Node
import noria.NoriaContext
import noria.Printer
import noria.emit

class Placeable(val width: Int, val height: Int, internal val node: Node)

interface Measurable {
  fun measure(constraints: Constraints): Placeable
}

class MeasureResult(val width: Int, val height: Int, val placed: List<Node>)

class PlacementScope {
  internal val placed = ArrayList<Node>()
  /**
   * Ignores x and y, unlike Compose; only which children are placed counts.
   */
  fun Placeable.place(x: Int, y: Int) { placed.add(node) }
}

open class MeasureScope {
  fun Dp.roundToPx(): Int = value.roundToInt()
  fun layout(width: Int, height: Int, placement: PlacementScope.() -> Unit): MeasureResult =
    MeasureResult(width, height, PlacementScope().apply(placement).placed)
}

fun interface MeasurePolicy {
  fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult
}

fun NoriaContext.Layout(content: () -> Unit, measurePolicy: MeasurePolicy) {
  val node = Node("layout")
  emit(node, content)
  val measurables = node.children.map { child ->
    object : Measurable {
      override fun measure(constraints: Constraints): Placeable {
        // Ignores constraints: the width is the longest printed line and the height is the line
        // count.
        val lines = Printer.lines(child)
        return Placeable(lines.maxOfOrNull { it.length } ?: 0, lines.size, child)
      }
    }
  }
  node.placed = with(measurePolicy) { MeasureScope().measure(measurables, Constraints()) }.placed
}
