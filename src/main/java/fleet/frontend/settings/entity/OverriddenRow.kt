/*
 * Draws the trailing part of a settings row: an 8 dp spacer, then, only when OverriddenCheck finds
 * a user-made selection, a "Reset" tooltip whose body is ResetButtonContent. Each piece runs
 * inside its own numbered Runtime scope, and the check and tooltip body are passed to
 * Runtime.closure along with the values they capture.
 */
package fleet.frontend.settings.entity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.withTooltip
import fleet.kernel.plugins.PluginScope
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import noria.impl.Runtime
import noria.memo

internal class OverriddenRow(
  private val bindingsWithDescriptors: List<Pair<ActiveToolchainBindEntity, ToolchainSettingsDescriptorEntity>>,
  private val pluginScope: PluginScope,
) : (RowScope) -> Unit {
  override fun invoke(rowScope: RowScope) {
    // Scopes 9, 10 and 12 keep the pieces apart, and each enterScope is closed by exitScope on the
    // same rowScope before the next piece starts.
    Runtime.enterScope(rowScope, 9)
    Spacer(rowScope, Modifier.width(8.dp))
    Runtime.exitScope(rowScope)
    Runtime.enterScope(rowScope, 10)
    // The check goes through memo inside scope 10, with bindingsWithDescriptors listed as the
    // closure's input.
    val isOverridden = rowScope.memo(
      Runtime.closure(arrayOf<Any?>(bindingsWithDescriptors), OverriddenCheck(bindingsWithDescriptors))
    )
    Runtime.exitScope(rowScope)
    // The reset button is shown only while some binding carries a user-made selection
    if (isOverridden) {
      Runtime.enterScope(rowScope, 12)
      val tooltipBody = Runtime.closure(
        arrayOf<Any?>(pluginScope, bindingsWithDescriptors),
        ResetButtonContent(this@OverriddenRow.pluginScope, this@OverriddenRow.bindingsWithDescriptors)
      )
      withTooltip(rowScope, "Reset", body = tooltipBody)
      Runtime.exitScope(rowScope)
    }
  }
}
