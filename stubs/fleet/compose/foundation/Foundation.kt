// Stand-in for the host's fleet.compose.foundation package: focus bindings are kept as plain values.
package fleet.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import noria.ClosureContext

class FocusBinding(val reader: (Any?) -> Any?, val writer: (ClosureContext, Any?) -> Unit)

fun Modifier.focusBinding(binding: FocusBinding): Modifier = then("focusBinding", binding)

fun Modifier.defaultFocusOnEnter(requester: FocusRequester): Modifier = then("defaultFocusOnEnter", requester)
