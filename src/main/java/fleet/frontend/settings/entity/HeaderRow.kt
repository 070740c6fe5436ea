/*
 * Fills a header row with the root label, an 8 dp gap and then the directory name, which is
 * wrapped in a tooltip showing the tooltip text.
 */
package fleet.frontend.settings.entity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.withTooltip
import fleet.compose.theme.text.TextMatching
import fleet.plugins.misc.frontend.settings.settingsKeyNameMinWidth
import noria.ui.withModifier

internal class HeaderRow(
  private val textMatcher: TextMatching.Matcher,
  private val tooltipText: String,
  private val directoryName: String
) : Function1<RowScope, Unit> {
  override fun invoke(row: RowScope) {
    with(row) {
      // The root label takes at least settingsKeyNameMinWidth, so the directory name starts no
      // closer than that width plus 8 dp from the row start.
      withModifier(Modifier.widthIn(min = settingsKeyNameMinWidth)) {
        HeaderRootName(textMatcher).invoke(this)
      }
      Spacer(modifier = Modifier.width(8.dp))
      // Only the directory name carries the tooltip; the root label has none.
      withTooltip(text = tooltipText) {
        HeaderDirectoryName(directoryName, textMatcher).invoke(this)
      }
    }
  }
}
