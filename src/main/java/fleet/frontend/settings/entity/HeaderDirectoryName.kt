/*
 * Renders the stored directory name through renderName with the matcher it was built with;
 * HeaderRow places it inside the tooltip.
 */
package fleet.frontend.settings.entity

import fleet.compose.theme.text.TextMatching
import fleet.plugins.misc.frontend.settings.renderName
import noria.NoriaContext

internal class HeaderDirectoryName(
  private val directoryName: String,
  private val textMatcher: TextMatching.Matcher
) : Function1<NoriaContext, Unit>
{
  override fun invoke(context: NoriaContext) {
    context.renderName(directoryName, textMatcher)
  }
}
