/*
 * Returns the height of the scroll size held in scrollState, or null while scrollSize is null.
 */
package fleet.frontend.settings.layout

import androidx.compose.ui.unit.Dp

import noria.NoriaContext
import noria.StateCell
import noria.ui.core.ScrollState

internal fun NoriaContext.ScrollHeightMemo(scrollState: StateCell<ScrollState>): Dp? {
  return read(scrollState).scrollSize?.height
}
