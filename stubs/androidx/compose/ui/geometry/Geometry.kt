// Stand-in for the host's androidx.compose.ui.geometry names: plain value pairs.
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float) {
  operator fun plus(other: Offset) = Offset(x + other.x, y + other.y)

  companion object {
    val Zero = Offset(0f, 0f)
  }
}

data class CornerRadius(val x: Float, val y: Float)
