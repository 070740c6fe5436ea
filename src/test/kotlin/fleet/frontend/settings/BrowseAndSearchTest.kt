/*
 * Checks the settings view as rendered text: location tabs, group headers in order, what each
 * location hides, and search. Search is checked for its matching, its count line and its scroll
 * behaviour.
 */
package fleet.frontend.settings

import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class BrowseAndSearchTest {
  /**
   * Returns the index of the first screen line containing the text, or -1 when no line does.
   */
  private fun TestHost.at(text: String) = screen.indexOfFirst { text in it }

  @Test
  fun `browses a location's groups in order with subgroups, others last and hidden keys left out`() {
    val host = TestHost("--remote")
    // A bracketed number is the input that "click n" or "type n" addresses; tab 2 is Global, 3 the
    // workspace root, 4 Remote.
    assertContains(host.line("Global"), "[2] <desktop> Global (selected) [3] <folder> proj [4] <rocket> Remote")
    // Each header must occur exactly once; its screen position is then collected so the order can
    // be compared.
    val headers = listOf("## General", "## Editor", "### Formatting", "## Other").map { header ->
      assertEquals(1, host.screen.count { header in it }, header)
      host.at(header)
    }
    // Headers are already sorted by position only if they appear as General, Editor, Formatting,
    // Other.
    assertEquals(headers.sorted(), headers)
    assertTrue(host.at("## Other") < host.at("Auto fetch"))
    // Within a group, the setting with the higher priority is drawn above the other.
    assertTrue(host.at("Soft wraps") < host.at("Font size"), "higher priority first")
    // A key hidden from the UI never appears on any tab.
    assertFalse(host.screen.any { "Trace frames" in it })

    host.run("click 3")
    assertContains(host.line("proj"), "proj (selected)")
    assertTrue(host.at("### Java") > host.at("## Toolchains"))
    // A key whose locations exclude the workspace stays off the workspace tab.
    assertFalse(host.screen.any { "Color scheme" in it }, "a local-only key stays out of the workspace")
  }

  @Test
  fun `tab labels follow the settings tool and the Host tab needs a remote workspace`() {
    val old = TestHost("--old-tool", "--remote")
    assertContains(old.line("GLOBAL"), "GLOBAL (selected) [3] <folder> PROJ [4] <rocket> REMOTE")
    val local = TestHost()
    assertFalse(local.screen.any { "Remote" in it })
    assertTrue(local.screen.any { "Color scheme" in it } && local.screen.any { "Font size" in it })
  }

  @Test
  fun `searches names, aliases, group and parent group names and shows the count`() {
    val host = TestHost("--remote")
    host.run("type 1 TEXT size")
    // Matching ignores case, so "TEXT size" finds exactly one setting.
    assertContains(host.screen, "    1 results")
    assertTrue(host.screen.any { "Font size" in it } && !host.screen.any { "Soft wraps" in it })

    host.run("type 1 editor")
    // "editor" matches through the group name, so the whole Editor group, including subgroups, is
    // counted.
    assertContains(host.screen, "    4 results")
    assertTrue(host.screen.any { "Tab size" in it } && !host.screen.any { "Color scheme" in it })

    host.run("type 1 wrap")
    // The matched part of a name is wrapped in «», and the boolean box shows unchecked as "[ ]".
    assertContains(host.line("Soft «wrap»s"), "[ ]")
    assertFalse(host.screen.any { "Tab size" in it })

    host.run("type 1 nothing like it")
    // An empty result shows these two lines in place of the count.
    assertContains(host.screen, "    No settings found")
    assertContains(host.screen, "    Adjust your search or discover relevant plugins")
  }

  @Test
  fun `submitting the same query scrolls by one and a changed query resets the scroll`() {
    val host = TestHost("--remote")
    host.run("type 1 wrap")
    assertFalse(host.screen.any { "scrolled" in it })
    // Each repeated submit of an unchanged query moves one line further, so two submits show 2
    // lines.
    host.run("submit 1")
    host.run("submit 1")
    assertContains(host.line("scrolled"), "(scrolled down 2 lines)")
    // Any change to the query text clears the scroll offset.
    host.run("type 1 soft")
    assertFalse(host.screen.any { "scrolled" in it })
  }
}
