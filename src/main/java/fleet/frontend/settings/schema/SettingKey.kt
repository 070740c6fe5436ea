/*
 * Describes one setting: where it is written, what it defaults to, and how the view groups, names,
 * orders and gates it. decode, parse and encode convert between JSON and the setting's values.
 */
package fleet.frontend.settings.schema

import fleet.common.settings.SettingsLocation
import fleet.frontend.settings.SettingsDependency
import fleet.frontend.settings.SettingsGroup
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/**
 * A setting: its key in the settings files, its default value, whose type is the setting's type,
 * and how the settings view shows it.
 */
class SettingKey<T>(
  val key: String,
  val defaultValue: T,
  val locations: Set<SettingsLocation>,
  val group: SettingsGroup,
  val presentableName: String? = null,
  val aliases: List<String> = emptyList(),
  val priority: Int = 0,
  val hiddenFromUi: Boolean = false,
  val dependency: SettingsDependency<*>? = null,
) {
  /** The JSON value of the key's type, or null when it is not one. */
  @Suppress("UNCHECKED_CAST")
  fun decode(json: JsonElement): T? {
    // Objects and arrays are never values of a setting.
    val primitive = json as? JsonPrimitive ?: return null
    // The branch follows the runtime type of the default. A null default or any other type falls
    // to the string branch, which accepts only quoted JSON strings, and enums match a constant's
    // exact name.
    return when (val default = defaultValue) {
      is Boolean -> primitive.booleanOrNull
      is Int -> primitive.intOrNull
      is Long -> primitive.longOrNull
      is Double -> primitive.doubleOrNull
      is Enum<*> -> default.declaringJavaClass.enumConstants.firstOrNull { it.name == primitive.content }
      else -> primitive.content.takeIf { primitive.isString }
    } as T?
  }

  /**
   * The text becomes the content of a JSON string, so an Int key turns "20" into 20 and "big" into
   * null; a String key returns the text unchanged.
   */
  fun parse(text: String): T? = decode(JsonPrimitive(text))

  /**
   * Works on any value, not only T; a value that is not Boolean, Number or Enum is written as its
   * toString text, and null becomes JSON null.
   */
  fun encode(value: Any?): JsonElement = when (value) {
    is Boolean -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Enum<*> -> JsonPrimitive(value.name)
    else -> JsonPrimitive(value?.toString())
  }

  /**
   * The key alone identifies the setting in text.
   */
  override fun toString() = key
}
