// Stand-in for the host's androidx.compose.ui.unit names: a Dp is a plain float, constraints are open.
package androidx.compose.ui.unit

data class Dp(val value: Float) : Comparable<Dp> {
  operator fun plus(other: Dp) = Dp(value + other.value)
  override fun compareTo(other: Dp) = value.compareTo(other.value)
  override fun toString() = "${value}dp"
}

val Int.dp: Dp get() = Dp(toFloat())

/**
 * Empty, unlike Compose's, which holds minimum and maximum bounds.
 */
class Constraints
