/*
 * Registry and lookup helpers for settings keys and for entries that plugins render themselves.
 * Keys are contributed to SettingsKeys, and every query goes back to Kernel.all, so a result
 * reflects whatever is contributed when the call runs. Custom entries come from two points:
 * CustomSettingProperties holds fixed group–entry pairs, while ReactiveFetching holds functions
 * that the settings view calls once per workspace root. The settings view reads key metadata
 * through the small accessors here.
 */
package fleet.frontend.settings

import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.common.settings.SettingsFileLocation
import fleet.common.settings.SettingsLocation
import fleet.compose.theme.text.TextMatching
import fleet.frontend.settings.schema.SettingKey
import fleet.kernel.plugins.ContributionPoint
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Kernel
import kotlinx.collections.immutable.PersistentSet
import noria.NoriaContext
import noria.StateCell

/**
 * Holds every settings key a plugin registers; settingsByLocation and the settings-file schema
 * setup both read from it.
 */
val SettingsKeys = ContributionPoint<SettingKey<*>>("settingsKeys")

fun ContributionScope.registerSettingsKey(key: SettingKey<*>) = contribute(SettingsKeys, key)

/** The registered keys that can be set at any of the locations. */
fun settingsByLocation(locations: Set<SettingsLocation>): List<SettingKey<*>> =
  Kernel.all(SettingsKeys).filter { (it.locations intersect locations).isNotEmpty() }

/**
 * Either flag is enough to hide a key: its own hiddenFromUi, or membership in the Hidden group.
 */
fun isHiddenFromUi(key: SettingKey<*>): Boolean = key.hiddenFromUi || key.group == SettingsGroup.Hidden

fun getGroup(key: SettingKey<*>): SettingsGroup = key.group

fun getPresentableName(key: SettingKey<*>): String? = key.presentableName

fun getAliases(key: SettingKey<*>): List<String> = key.aliases

fun SettingKey<*>.getPriority(): Int = priority

/** The key's value in the Local settings file, else its default value. */
fun <T> queryFrontendSettings(key: SettingKey<T>): T =
  SettingsFileLocation.Local.read()[key.key]?.let(key::decode) ?: key.defaultValue

/**
 * Sets how far a dependent setting is indented: both checkbox alignments give 22 dp in the
 * settings view, and NO_ALIGNMENT gives none.
 */
enum class SettingsDependencyAlignment { FROM_CHECKBOX_TO_TEXT_INPUT, FROM_CHECKBOX_TO_DROPDOWN, NO_ALIGNMENT }

/** A setting that is only enabled while `enable` holds for the value of another one. */
class SettingsDependency<T>(
  val settingsKey: SettingKey<T>,
  val enable: ((T) -> Boolean)?,
  val alignment: SettingsDependencyAlignment,
)

/** A settings entry that a plugin renders itself instead of a key's editor. */
class CustomSettingProperty(
  val presentableName: String,
  val locations: Set<SettingsLocation>,
  val headerRender: (NoriaContext.(TextMatching.Matcher) -> Unit)? = null,
  val suffixRender: (NoriaContext.() -> Unit)? = null,
  val render: NoriaContext.(Location, TextMatching.Matcher, StateCell<PersistentSet<Pair<String, SettingsGroup>>>) -> Unit,
)

val CustomSettingProperties = ContributionPoint<Pair<SettingsGroup, CustomSettingProperty>>("customSettingProperties")

/** Entries fetched for a workspace root each time the settings are shown. */
val ReactiveFetching =
  ContributionPoint<(SharedWorkspaceRootEntity) -> List<Pair<SettingsGroup, CustomSettingProperty>>>("settingsReactiveFetching")

/**
 * The kernel is queried again on each read; nothing is cached.
 */
val allCustomSettingProperties: List<Pair<SettingsGroup, CustomSettingProperty>> get() = Kernel.all(CustomSettingProperties)

val allReactiveFetching: List<(SharedWorkspaceRootEntity) -> List<Pair<SettingsGroup, CustomSettingProperty>>>
  get() = Kernel.all(ReactiveFetching)
