/*
 * Draws a settings header as a full-width row with vertically centered children, filled by a
 * HeaderRow built from the fixed tooltip text and directory name.
 */
package fleet.frontend.settings.entity

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fleet.compose.theme.text.TextMatching
import noria.NoriaContext

internal class HeaderContent(
  private val tooltipText: String,
  private val directoryName: String
) : Function2<NoriaContext, TextMatching.Matcher, Unit> {
  /**
   * The matcher is supplied on each call, while tooltip and name are fixed at construction.
   */
  override fun invoke(context: NoriaContext, textMatcher: TextMatching.Matcher) {
    context.Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
      content = HeaderRow(textMatcher, tooltipText, directoryName)
    )
  }
}
