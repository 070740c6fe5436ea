/*
 * Checks the Plugins link, the reporting of action ids, and the Solution Configuration group that
 * depends on the workspace root.
 */
package fleet.frontend.settings

import fleet.frontend.actions.reportedActionIds
import fleet.frontend.settings.layout.settingsActionIds
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class PluginsAndActionsTest {
  @Test
  fun `the Plugins link opens the plugins view`() {
    val host = TestHost()
    host.click("_Plugins_")
    // The plugins view replaces the whole screen.
    assertEquals(listOf("Plugins"), host.screen)
  }

  @Test
  fun `the settings action ids are reported to the host`() {
    // Starting a host is what reports the action ids; the instance itself is not needed.
    TestHost()
    assertTrue(settingsActionIds.isNotEmpty())
    assertEquals(settingsActionIds, reportedActionIds())
  }

  @Test
  fun `Solution Configuration shows at the workspace location while a root holds a solution`() {
    val host = TestHost("--remote")
    host.run("click 3")
    assertFalse(host.screen.any { "Solution Configuration" in it })
    // An empty .sln file is enough to make the root hold a solution.
    Files.writeString(host.roots.single().resolve("app.sln"), "")
    // The tab is clicked again so the view rereads the root.
    host.run("click 3")
    assertTrue(host.screen.indexOfFirst { "## Solution" in it } < host.screen.indexOfFirst { "Solution Configuration" in it })
    host.run("click 2")
    // Global never shows the solution group.
    assertFalse(host.screen.any { "Solution" in it })
  }
}
