/*
 * Callback that overwrites the selected key state cell with whatever value it receives, ignoring
 * its context argument.
 */
package fleet.frontend.settings.layout

import noria.ClosureContext
import noria.StateCell

internal class FocusBindingKeyStateWriter(private val selectedKeyState: StateCell<Any?>) :
  (ClosureContext, Any?) -> Unit {
  override fun invoke(closureContext: ClosureContext, newKeyState: Any?) {
    selectedKeyState.update(KeyStateUpdate(newKeyState))
  }
}
