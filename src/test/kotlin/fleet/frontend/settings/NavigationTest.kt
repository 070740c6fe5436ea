/*
 * Checks how the view chooses and keeps its selected tab. A navigation command is applied only
 * once, and a target the workspace cannot serve falls back to Global. Each location remembers its
 * own scroll and table of contents.
 */
package fleet.frontend.settings

import com.jetbrains.rhizomedb.entities
import com.jetbrains.rhizomedb.retract
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.frontend.navigation.View
import fleet.frontend.settings.entity.SettingsTabEntity
import fleet.frontend.settings.entity.SettingsTabViewContent
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertFalse

class NavigationTest {
  @Test
  fun `a navigation command selects its tab once, even when the view shows it again`() {
    val host = TestHost("--remote")
    host.run("open workspace")
    assertContains(host.line("proj"), "proj (selected)")
    host.run("click 2")
    // The view is replaced with a fresh one for the same tab, as happens when the view is shown
    // again.
    val shown = host.window.entity.view!!
    val tab = entities(SettingsTabEntity::class).single()
    host.window.entity.view = View(shown.type, tab, SettingsTabViewContent(tab))
    host.window.settle()
    // The manual choice of Global survives, so the earlier "open workspace" is not applied again.
    assertContains(host.window.lines().joinToString("\n"), "Global (selected)")
  }

  @Test
  fun `a missing root and Host in a local workspace fall back to Local`() {
    val host = TestHost("--remote")
    host.run("open workspace")
    // Removing the only workspace root leaves the workspace tab with nothing to show.
    SharedWorkspaceRootEntity.all().single().retract()
    host.window.settle()
    // settle does not refresh screen, so it is reread by hand.
    host.screen = host.window.lines()
    assertContains(host.line("Global"), "Global (selected)")
    assertFalse(host.screen.any { "proj" in it })

    val local = TestHost()
    // Without --remote there is no Host tab, so the request lands on Global.
    local.run("open host")
    assertContains(local.line("Global"), "Global (selected)")
  }

  @Test
  fun `each location keeps its own scroll and table of contents state`() {
    val host = TestHost("--remote")
    host.click("Other")
    assertContains(host.line("Other"), "Other (selected)")
    assertContains(host.line("Auto fetch"), "(highlighted)")
    // Clicking Other scrolls to it, highlights its first setting and selects its link.
    assertContains(host.line("scrolled"), "(scrolled down 8 lines)")
    host.run("click 3")
    // The workspace tab starts unscrolled, with nothing selected after Plugins.
    assertFalse(host.screen.any { "scrolled" in it || "(selected)" in it.substringAfter("Plugins") })
    host.run("click 2")
    assertContains(host.line("Other"), "Other (selected)")
    // Returning to Global brings back both its selection and its 8-line scroll.
    assertContains(host.line("scrolled"), "(scrolled down 8 lines)")
  }
}
