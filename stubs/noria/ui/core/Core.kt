// Stand-in for the host's noria.ui.core package: the scroll position of a scrolled view and a
// render boundary.
package noria.ui.core

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import noria.NoriaContext

class DpSize(val width: Dp, val height: Dp)

data class ScrollState(val scroll: Offset, val height: Dp = Dp(0f), val scrollSize: DpSize? = null) {
  companion object {
    fun empty() = ScrollState(Offset.Zero)
  }
}

fun NoriaContext.boundary(body: NoriaContext.() -> Unit) = body()
