/*
 * Renders the fixed label "Root" through renderName with the given matcher; HeaderRow makes it the
 * row's first cell.
 */
package fleet.frontend.settings.entity

import fleet.compose.theme.text.TextMatching
import fleet.plugins.misc.frontend.settings.renderName
import noria.NoriaContext

internal class HeaderRootName(
  private val textMatcher: TextMatching.Matcher
) : Function1<NoriaContext, Unit> {

  override fun invoke(context: NoriaContext) {
    context.renderName("Root", textMatcher)
  }
}
