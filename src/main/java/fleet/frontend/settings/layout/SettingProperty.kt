/*
 * Defines the two kinds of entry that the settings view filters and groups. Both expose a group
 * and a display name, which drive grouping and search. FromKey also carries aliases that search
 * can match. Other adds its own locations, an availability check against the shown location, an
 * order, and its render functions.
 */
package fleet.frontend.settings.layout

import fleet.common.settings.SettingsLocation
import fleet.compose.theme.text.TextMatching
import fleet.compose.theme.text.matches
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.schema.SettingKey
import kotlinx.collections.immutable.PersistentSet
import noria.NoriaContext
import noria.StateCell

/** One entry of the settings view: a settings key, or an entry that renders itself. */
sealed class SettingProperty {
  abstract val group: SettingsGroup
  abstract val presentableName: String

  /**
   * Wraps a registered key together with its resolved display name; search matches that name or
   * any of the aliases.
   */
  class FromKey(
    val key: SettingKey<*>,
    override val group: SettingsGroup,
    override val presentableName: String,
    val aliases: List<String>,
  ) : SettingProperty()

  class Other(
    override val group: SettingsGroup,
    override val presentableName: String,
    val settingsLocations: Set<SettingsLocation>,
    val isAvailable: (Location) -> Boolean = { true },
    val order: Int = 0,
    val headerRender: (NoriaContext.(TextMatching.Matcher) -> Unit)? = null,
    val suffixRender: (NoriaContext.() -> Unit)? = null,
    val render: NoriaContext.(Location, TextMatching.Matcher, StateCell<PersistentSet<Pair<String, SettingsGroup>>>) -> Unit,
  ) : SettingProperty() {
    // priority is the same value as order, which defaults to 0.
    val priority: Int get() = order

    /** Whether the search matches it; availability at the location is checked by the caller. */
    fun shouldBeShown(location: Location, matcher: TextMatching.Matcher): Boolean = matcher.matches(presentableName)
  }
}
