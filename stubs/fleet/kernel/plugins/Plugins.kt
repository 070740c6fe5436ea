// Stand-in for the host's fleet.kernel.plugins package: a plugin's coroutine scope on the window's
// UI dispatcher, and the contributions plugins make, kept by contribution point.
package fleet.kernel.plugins

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import noria.UiDispatcher
import kotlin.coroutines.CoroutineContext

class PluginScope : CoroutineScope {
  override val coroutineContext: CoroutineContext = SupervisorJob() + UiDispatcher
}

class ContributionPoint<T>(val name: String)

object Kernel {
  private val contributions = HashMap<ContributionPoint<*>, MutableList<Any?>>()

  @Suppress("UNCHECKED_CAST")
  fun <T> all(point: ContributionPoint<T>): List<T> = contributions[point].orEmpty().toList() as List<T>

  fun <T> add(point: ContributionPoint<T>, value: T) { contributions.getOrPut(point) { ArrayList() }.add(value) }

  fun reset() = contributions.clear()
}

class ContributionScope(val pluginScope: PluginScope) {
  fun <T> contribute(point: ContributionPoint<T>, value: T) = Kernel.add(point, value)
}
