// Stand-in for the host's fleet.plugins.misc.frontend.settings package: how a setting's name shows.
package fleet.plugins.misc.frontend.settings

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fleet.compose.theme.text.TextMatching
import noria.Node
import noria.NoriaContext
import noria.emit

val settingsKeyNameMinWidth: Dp = 240.dp

/** "editor.softWrapColumn" gives "Soft wrap column". */
fun presentableNameFromSettingsKey(key: String): String =
  key.substringAfterLast('.').replace(Regex("([a-z0-9])([A-Z])"), "$1 $2").lowercase().replaceFirstChar { it.uppercase() }

/** The name, with the part the search matched marked by guillemets. */
fun NoriaContext.renderName(name: String, textMatcher: TextMatching.Matcher) {
  val range = textMatcher.matchedRange(name)
  val text = if (range == null || range.isEmpty()) name
    else name.substring(0, range.first) + "«" + name.substring(range) + "»" + name.substring(range.last + 1)
  emit(Node("text", text))
}
