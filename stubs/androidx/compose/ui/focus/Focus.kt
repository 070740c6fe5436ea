// Stand-in for the host's androidx.compose.ui.focus names: focus is kept as plain values.
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

class FocusRequester

/**
 * Only records the requester, unlike Compose, which attaches it to a focus node.
 */
fun Modifier.focusRequester(requester: FocusRequester): Modifier = then("focusRequester", requester)
