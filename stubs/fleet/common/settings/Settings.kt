// Stand-in for the host's settings storage (fleet.common.settings): each settings location maps to a
// settings.json file, read and written as JSON. The local host's top-level file lives in the folder
// named by the system property fleet.settings.home, the host profile's next to PathManager's options.
package fleet.common.settings

import com.intellij.openapi.application.PathManager
import fleet.api.FileAddress
import fleet.api.ProtocolPath
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import noria.Composition

enum class SettingsLocation { LOCAL, PROJECT, HOST }

const val LOCAL_HOST_ID = "local"

sealed class SettingsFileLocation {
  object Local : SettingsFileLocation()
  data class Project(val dir: FileAddress) : SettingsFileLocation()
  data class Host(val profileDir: Path) : SettingsFileLocation()

  val file: Path
    get() = when (this) {
      Local -> Path.of(topLevelSettingsFileProtocolPath(LOCAL_HOST_ID).value)
      is Project -> dir.toNioPath().resolve(".fleet").resolve("settings.json")
      is Host -> profileDir.resolve("settings.json")
    }

  fun read(): JsonObject =
    if (Files.exists(file)) Json.parseToJsonElement(Files.readString(file)).jsonObject else JsonObject(emptyMap())

  /** Writes one key of this location's file. */
  fun write(key: String, value: JsonElement) {
    val content = read().toMutableMap()
    content[key] = value
    Files.createDirectories(file.parent)
    Files.writeString(file, prettyJson.encodeToString(JsonElement.serializer(), JsonObject(content)) + "\n")
    Composition.invalidate()
  }
}

private val prettyJson = Json { prettyPrint = true }

/** The top-level settings file of a host: the local one, or the host profile's for any other host. */
fun topLevelSettingsFileProtocolPath(hostId: String): ProtocolPath {
  val home = System.getProperty("fleet.settings.home") ?: (System.getProperty("user.home") + "/.fleet")
  val file = if (hostId == LOCAL_HOST_ID) Path.of(home, "settings.json")
    else Path.of(PathManager.getOptionsPath()).parent.resolve("settings.json")
  return ProtocolPath(file.toAbsolutePath().toString())
}
