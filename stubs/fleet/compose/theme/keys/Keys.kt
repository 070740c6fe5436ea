// Stand-in for the host's fleet.compose.theme.keys package: theme colours and text styles by name.
package fleet.compose.theme.keys

import androidx.compose.ui.graphics.Color
import fleet.compose.theme.text.TextSpec

class ThemeKey(val name: String, val color: Color)

object ThemeKeys {
  val textPrimary = ThemeKey("textPrimary", Color(0.1f, 0.1f, 0.1f))
  val textSecondary = ThemeKey("textSecondary", Color(0.35f, 0.35f, 0.35f))
  val textTertiary = ThemeKey("textTertiary", Color(0.5f, 0.5f, 0.5f))
  val separatorDefault = ThemeKey("separatorDefault", Color(0.85f, 0.85f, 0.85f))
  val popupGoToBackground = ThemeKey("popupGoToBackground", Color(0.96f, 0.96f, 0.96f))
  val settingsBackgroundHighligted = ThemeKey("settingsBackgroundHighligted", Color(0.2f, 0.45f, 0.9f, 0.4f))
}

object TextStyleKeys {
  val default = TextSpec("default")
  val header2SemiBold = TextSpec("header2SemiBold")
  val header3SemiBold = TextSpec("header3SemiBold")
}
