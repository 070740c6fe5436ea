/*
 * Shows the message for a settings search with no results: a semibold header in the primary text
 * color, a small spacer, then a hint in the secondary color.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

internal fun ColumnScope.SettingsTabEmptyState() {
  UiText("No settings found", color = theme[ThemeKeys.textPrimary], style = TextStyleKeys.header3SemiBold)
  // Keeps the hint 2dp below the heading.
  Spacer(Modifier.height(2.dp))
  UiText("Adjust your search or discover relevant plugins", color = theme[ThemeKeys.textSecondary], style = TextStyleKeys.default)
}
