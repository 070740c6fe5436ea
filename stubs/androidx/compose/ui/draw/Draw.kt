// Stand-in for the host's androidx.compose.ui.draw names: drawing is recorded, not painted; the text
// window marks a node whose drawing lays a translucent colour over it as highlighted.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class DrawScope {
  val colors = ArrayList<Color>()
  /**
   * Ignores screen density, unlike Compose.
   */
  fun Dp.toPx(): Float = value
  /**
   * Only records the colour, unlike Compose, which paints the rectangle.
   */
  fun drawRoundRect(color: Color, cornerRadius: CornerRadius, topLeft: Offset) { colors.add(color) }
}

fun Modifier.drawBehind(draw: DrawScope.() -> Unit): Modifier = then("drawBehind", draw)

@Suppress("UNCHECKED_CAST")
fun Modifier.highlighted(): Boolean = elements.any { (name, value) ->
  name == "drawBehind" && DrawScope().apply(value as DrawScope.() -> Unit).colors.any { it.alpha > 0f && it.alpha < 1f }
}
