// Stand-in for the host's androidx.compose.animation.core names: an animated float that steps to its
// target on the UI dispatcher and asks the window for a new frame at each step.
package androidx.compose.animation.core

import kotlinx.coroutines.delay
import noria.Composition

/**
 * Steps linearly ten times, 100 ms apart, unlike Compose, whose animateTo follows a spring by
 * default.
 */
class Animatable(initial: Float) {
  var value: Float = initial
    private set(v) {
      field = v
      Composition.invalidate()
    }

  suspend fun snapTo(target: Float) { value = target }

  suspend fun animateTo(target: Float) {
    val start = value
    for (step in 1..10) {
      delay(100)
      value = start + (target - start) * step / 10
    }
  }
}
