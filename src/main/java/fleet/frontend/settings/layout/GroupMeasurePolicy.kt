/*
 * Lays out a settings column whose height is padded from scrollHeight. The first and last children
 * are measured under the same constraints, only the first is placed at the origin, and the last
 * only supplies a height.
 */
package fleet.frontend.settings.layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class GroupMeasurePolicy(private val scrollHeight: Dp?) : MeasurePolicy {
    override fun MeasureScope.measure(
      measurables: List<Measurable>,
      constraints: Constraints,
    ): MeasureResult {
      // An empty measurables list throws here, because first() needs at least one child.
      val placeableGroup = measurables.first().measure(constraints)
      val placeableLastSettingsGroup = measurables.last().measure(constraints)
      // With scrollHeight 600dp at density 1 and a 200px last group, padding is 600 - 200 - 10 =
      // 390px; a null scrollHeight gives 0.
      val additionalHeight = scrollHeight?.let { scrollHeight ->
        scrollHeight.roundToPx() - placeableLastSettingsGroup.height - 10.dp.roundToPx()
      } ?: 0
      val minHeight = additionalHeight.coerceAtLeast(0)
      return layout(placeableGroup.width, placeableGroup.height + minHeight) {
        placeableGroup.place(0, 0)
      }
    }
  }
