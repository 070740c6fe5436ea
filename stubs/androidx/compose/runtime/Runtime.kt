// Stand-in for the host's androidx.compose.runtime names in noria's form: remembered values and
// effects live in the composition's slots; effects run on the window's UI dispatcher.
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import noria.Composition
import noria.NoriaContext
import noria.UiDispatcher
import noria.remember as noriaRemember

annotation class Composable

fun <T> NoriaContext.remember(init: () -> T): T = noriaRemember(init)

fun NoriaContext.rememberCoroutineScope(): CoroutineScope =
  remember { CoroutineScope(SupervisorJob(Composition.current!!.scope.coroutineContext[Job]) + UiDispatcher) }

/** Launches the block when the key differs from the one of the previous frame, cancelling the old run. */
fun NoriaContext.LaunchedEffect(key: Any?, block: suspend CoroutineScope.() -> Unit) {
  // A key equal to Unit never launches here, unlike Compose, which launches on the first
  // composition.
  val effect = remember { arrayOf<Any?>(Unit, null) }
  if (effect[0] != key) {
    (effect[1] as Job?)?.cancel()
    effect[0] = key
    effect[1] = Composition.current!!.scope.launch(block = block)
  }
}
