/*
 * Checks the editing support for settings files through the host's "complete" and "check"
 * commands. Completion suggests a key's default value, check reports values equal to the default,
 * and each file only knows the keys of its own locations.
 */
package fleet.frontend.settings

import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals

class SettingsFilesTest {
  @Test
  fun `settings files get default-value completion and the daemon points at default values`() {
    val host = TestHost("--remote")
    val project = host.roots.single().resolve(".fleet/settings.json")
    Files.createDirectories(project.parent)
    Files.writeString(project, """{ "editor.fontSize": 13, "editor.tabSize": 2 }""")
    // Completion offers the default 13, not the 13 already in the file.
    assertEquals(listOf("13"), host.run("complete $project editor.fontSize"))
    // A value equal to its default is the only problem reported here.
    assertEquals(listOf("editor.fontSize: 13 is the default value"), host.run("check $project"))
  }

  @Test
  fun `each settings file resolves to the keys of the locations it serves`() {
    val host = TestHost("--remote")
    val local = host.home.resolve(".fleet/settings.json")
    val remoteHost = host.home.resolve("host/settings.json")
    assertEquals(listOf("\"System\""), host.run("complete $local colorScheme"))
    // colorScheme is not among the keys of the host file's locations.
    assertEquals(listOf("unknown key colorScheme"), host.run("complete $remoteHost colorScheme"))
    assertEquals(listOf("4"), host.run("complete $remoteHost editor.tabSize"))
    // A file outside the known settings paths has no schema at all.
    assertEquals(listOf("no settings schema for ${host.home.resolve("proj/.fleet/other.json")}"),
                 host.run("complete ${host.home.resolve("proj/.fleet/other.json")} editor.tabSize"))
    assertEquals(listOf("no problems"), host.run("check $local"))
  }
}
