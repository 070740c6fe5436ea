/*
 * Checks that edits are written to the settings file of the location whose tab is selected. Values
 * that do not parse are held back and mark their group as failed. A dependent setting stays
 * disabled until the setting it depends on is on.
 */
package fleet.frontend.settings

import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse

class ChangeSettingTest {
  @Test
  fun `changes a setting in the file of the selected location`() {
    val host = TestHost("--remote")
    // Clicking a boolean toggles it, so the default false becomes true.
    host.click("Soft wraps")
    host.click("Dark")
    assertContains(host.file(".fleet/settings.json"), "\"editor.softWraps\": true")
    assertContains(host.file(".fleet/settings.json"), "\"colorScheme\": \"Dark\"")
    assertContains(host.line("Color scheme"), "Dark ▾")

    host.run("click 3")
    host.run("type ${host.input("Font size")} 20")
    assertContains(host.file("proj/.fleet/settings.json"), "\"editor.fontSize\": 20")
    host.run("click 4")
    host.run("type ${host.input("Tab size")} 2")
    assertContains(host.file("host/settings.json"), "\"editor.tabSize\": 2")
    // An edit on one tab leaves the other locations' files untouched.
    assertFalse("fontSize" in host.file(".fleet/settings.json"))
  }

  @Test
  fun `a value that does not parse is not written and marks its group until a valid one comes`() {
    val host = TestHost("--remote")
    host.run("type ${host.input("Font size")} big")
    assertContains(host.line("Editor"), "(failed)")
    // file returns "" when nothing has been written yet.
    assertEquals("", host.file(".fleet/settings.json"))
    host.run("type ${host.input("Color scheme")} Purple")
    // Color scheme lives in General, so a bad enum name marks General as well.
    assertContains(host.line("General"), "(failed)")

    host.run("type ${host.input("Font size")} 15")
    // A valid value clears the mark and is written in the same step.
    assertFalse("(failed)" in host.line("Editor"))
    assertContains(host.file(".fleet/settings.json"), "\"editor.fontSize\": 15")
  }

  @Test
  fun `a dependent setting is disabled while the setting it depends on is off`() {
    val host = TestHost("--remote")
    // While disabled, the field shows its default of 120.
    assertContains(host.line("Soft wrap column"), "[120] (disabled)")
    host.click("Soft wraps")
    host.run("type ${host.input("Soft wrap column")} 100")
    assertContains(host.file(".fleet/settings.json"), "\"editor.softWrapColumn\": 100")
  }
}
