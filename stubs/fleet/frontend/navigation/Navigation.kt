// Stand-in for the host's fleet.frontend.navigation package: view types that plugins register, and
// navigate, which runs a type's Open for a location and shows the View in the window of the opts.
package fleet.frontend.navigation

import com.jetbrains.rhizomedb.Entity
import fleet.common.settings.SettingsLocation
import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import fleet.frontend.icons.IconKey
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.ToolPosition
import fleet.kernel.plugins.ContributionPoint
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Kernel
import noria.NoriaContext

class ViewType<T>(val id: String)

fun interface Open<T> {
  suspend fun open(location: T): View<T>
}

class View<T>(val type: ViewTypeBuilder<T>, val tab: Entity?, val content: (NoriaContext) -> Unit)

class ViewTypeBuilder<T>(val type: ViewType<T>) {
  var displayName: String = type.id
  var defaultPosition: ToolPosition = ToolPosition.MainPanel
  var icon: IconKey? = null
  var defaultLocation: T? = null
    private set

  fun defaultLocation(location: T) { defaultLocation = location }

  fun Open(openView: suspend (T) -> View<T>): Open<T> = object : Open<T> {
    override suspend fun open(location: T) = openView(location)
  }

  fun View(tab: Entity?, content: (NoriaContext) -> Unit): View<T> = View(this, tab, content)
}

private class Registration<T>(val type: ViewType<T>, val config: (ViewTypeBuilder<T>) -> Open<T>)

private val ViewTypes = ContributionPoint<Registration<*>>("viewTypes")

fun <T> ContributionScope.viewType(type: ViewType<T>, config: (ViewTypeBuilder<T>) -> Open<T>) =
  contribute(ViewTypes, Registration(type, config))

/** Opens the view type at the location (its default location when null) in the window of the opts. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> navigate(viewType: ViewType<T>, viewLocation: T?, opts: ShowOpts): View<T> {
  val registration = Kernel.all(ViewTypes).first { it.type == viewType } as Registration<T>
  val builder = ViewTypeBuilder(viewType)
  val open = registration.config(builder)
  val view = open.open(viewLocation ?: builder.defaultLocation ?: error("no location for ${viewType.id}"))
  opts.windowEntity.view = view
  return view
}

sealed class SettingsNavigationTarget {
  object JustOpen : SettingsNavigationTarget()
  data class Location(val location: SettingsLocation) : SettingsNavigationTarget()
  data class LocationAndGroup(val location: SettingsLocation, val groupName: String) : SettingsNavigationTarget()
  data class LocationAndSettingsKey(val location: SettingsLocation, val key: String) : SettingsNavigationTarget()
}

val settingsViewType = ViewType<SettingsNavigationTarget>("settings")

enum class PluginsViewLocation { JustOpen }

val pluginsViewType = ViewType<PluginsViewLocation>("plugins")

/** The host's own plugins view: a plain view that shows the word Plugins. */
fun ContributionScope.registerPluginsView() = viewType(pluginsViewType) { builder ->
  builder.displayName = "Plugins"
  builder.Open { builder.View(null) { it.UiText("Plugins", it.theme[ThemeKeys.textPrimary]) } }
}
