/*
 * Exposes a state cell's current value as a read-scope lambda.
 */
package fleet.frontend.settings.layout

import noria.ReadScope
import noria.StateCell

internal fun focusBindingSelectedKey(selectedKeyState: StateCell<Any?>): ReadScope.() -> Any? = {
  read(selectedKeyState)
}
