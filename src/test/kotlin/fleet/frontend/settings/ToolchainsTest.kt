/*
 * Checks the workspace tab's toolchain settings: picking a toolchain, and resetting to the
 * detected one. It also checks the failure mark for an unknown toolchain and the order of bindings
 * and subgroups added as entities.
 */
package fleet.frontend.settings

import com.jetbrains.rhizomedb.create
import fleet.api.FileAddress
import fleet.api.ProtocolPath
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ToolchainsTest {
  /**
   * Tab 3 is the workspace root's tab.
   */
  private fun TestHost.workspace() = run("click 3")

  @Test
  fun `picks a toolchain and Reset brings the detected one back`() {
    val host = TestHost("--remote")
    host.workspace()
    // The root is shown by name, with its full path as the tooltip, and no Reset while the
    // detected toolchain is active.
    assertContains(host.line("Root"), "Root proj (tooltip: ${host.roots.single()})")
    assertFalse("Reset" in host.line("Root"))
    assertContains(host.line("JDK (proj)"), "jdk-17 ▾")

    host.click("jdk-21")
    assertContains(host.line("JDK (proj)"), "jdk-21 ▾")
    // Once a toolchain differs from the detected one, Reset appears as a <restart> button on the
    // Root line.
    assertContains(host.line("Root"), "<restart> (tooltip: Reset)")

    // Clicking Reset brings back jdk-17 and hides the button again.
    host.click("<restart>")
    assertContains(host.line("JDK (proj)"), "jdk-17 ▾")
    assertFalse("Reset" in host.line("Root"))
  }

  @Test
  fun `a choice the descriptor does not know marks the subgroup as failed`() {
    val host = TestHost("--remote")
    host.workspace()
    host.run("type ${host.input("JDK (proj)")} jdk-8")
    // The descriptor only knows its listed toolchains, so jdk-8 is reported as unknown.
    assertContains(host.line("JDK (proj)"), "unknown toolchain")
    // The two leading spaces match the indented subgroup link in the table of contents, not the
    // "### Java" header.
    assertContains(host.line("  Java"), "(failed)")
    host.click("jdk-21")
    assertFalse("(failed)" in host.line("  Java"))
  }

  @Test
  fun `bindings are ordered by folder name and subgroups by name`() {
    val host = TestHost("--remote")
    val root = SharedWorkspaceRootEntity.all().single()
    // A new descriptor with a single choice, go-1.22, adds a Go subgroup.
    val go = create(ToolchainSettingsDescriptorEntity("Go SDK", "Go", listOf("go-1.22")))
    // Bindings are created as zeta before alpha, so their order on screen must come from folder
    // names.
    listOf("zeta", "alpha").forEach { folder ->
      create(ActiveToolchainBindEntity(root, FileAddress(root.dirAddress.hostId, ProtocolPath("${root.dirAddress.path}/$folder")), go, "go-1.22"))
    }
    host.workspace()
    val order = listOf("### Go", "Go SDK (alpha)", "Go SDK (zeta)", "### Java").map { text -> host.screen.indexOfFirst { text in it } }
    // Every text must be found before the positions are compared.
    assertTrue(order.all { it >= 0 })
    // Go comes before Java by name, and alpha comes before zeta inside Go.
    assertEquals(order.sorted(), order)
  }
}
