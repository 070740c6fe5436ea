// Stand-in for the host's androidx.compose.foundation names: focus groups are kept as plain values.
package androidx.compose.foundation

import androidx.compose.ui.Modifier

/**
 * Only records a value, unlike Compose, which groups the children for focus traversal.
 */
fun Modifier.focusGroup(): Modifier = then("focusGroup", true)
