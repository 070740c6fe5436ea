/*
 * Checks that opening the view selects the requested tab and scrolls to, or marks, the requested
 * group or key.
 */
package fleet.frontend.settings

import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertTrue

class OpenSettingsTest {
  @Test
  fun `opens the view for each kind of target with the right tab selected`() {
    val host = TestHost("--remote")
    assertContains(host.line("Global"), "Global (selected)")
    assertTrue(host.screen.any { "Plugins" in it } && host.screen.any { "Font size" in it })

    host.run("open workspace")
    assertContains(host.line("proj"), "proj (selected)")

    host.run("open host group Formatting")
    assertContains(host.line("Remote"), "Remote (selected)")
    val scrolled = host.screen.indexOf(host.line("(scrolled down"))
    // The line right after the scroll note is the requested group's header.
    assertContains(host.screen[scrolled + 1], "### Formatting")

    host.run("open local key editor.fontSize")
    assertContains(host.line("Global"), "Global (selected)")
    // A requested key gets the "<- called" marker on its own line.
    assertContains(host.line("Font size"), "<- called")
  }
}
