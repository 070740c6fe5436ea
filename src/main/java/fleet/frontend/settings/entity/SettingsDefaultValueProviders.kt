/*
 * Backs the settings-file schema: it tells which locations a file serves, offers a key's default
 * value as a completion, and flags values that only restate their default. The settings plugin
 * registers both providers under DEFAULT_VALUE_PROVIDER.
 */
package fleet.frontend.settings.entity

import fleet.api.FileAddress
import fleet.common.settings.LOCAL_HOST_ID
import fleet.common.settings.SettingsLocation
import fleet.common.settings.topLevelSettingsFileProtocolPath
import fleet.frontend.settings.SettingsKeys
import fleet.frontend.settings.schema.SettingKey
import fleet.kernel.plugins.Kernel
import fleet.schema.common.api.internal.DescriptorHolder
import fleet.schema.frontend.api.ConfigSchemaCompletionProvider
import fleet.schema.frontend.api.ConfigSchemaDaemonProvider
import kotlinx.serialization.json.JsonObject

internal const val DEFAULT_VALUE_PROVIDER = "settings.defaultValue"

/** The locations a settings file serves: a root's .fleet/settings.json, or a host's top-level file. */
fun settingsLocations(file: FileAddress): Set<SettingsLocation> = when {
  // Any file other than its host's top-level settings file counts as a project file. A root's file
  // on a remote host gives PROJECT, while that host's top-level file gives HOST.
  file.path != topLevelSettingsFileProtocolPath(file.hostId) -> setOf(SettingsLocation.PROJECT)
  file.hostId == LOCAL_HOST_ID -> setOf(SettingsLocation.LOCAL)
  else -> setOf(SettingsLocation.HOST)
}

/** Offers the key's default value. */
internal class SettingDefaultValueCompletionProvider(private val key: String) : ConfigSchemaCompletionProvider {
  /**
   * Yields one suggestion per registered key with this name, so an unknown name gives none.
   */
  override fun complete(): List<String> =
    Kernel.all(SettingsKeys).filter { it.key == key }.map { it.encode(it.defaultValue).toString() }
}

/** Points at every value of a settings file that equals its key's default value. */
internal object SettingsDefaultValueDaemonProvider : ConfigSchemaDaemonProvider {
  /**
   * Members that are not settings keys are skipped; a match needs the encoded default to equal the
   * JSON value.
   */
  override fun highlight(descriptor: DescriptorHolder, content: JsonObject): List<String> =
    content.mapNotNull { (name, value) ->
      val key = descriptor.properties[name] as? SettingKey<*>
      if (key != null && key.encode(key.defaultValue) == value) "$name: $value is the default value" else null
    }
}
