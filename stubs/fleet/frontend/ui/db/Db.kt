// Stand-in for the host's fleet.frontend.ui.db package: state cells kept per entity and key, so they
// outlive the frames and views that read them.
package fleet.frontend.ui.db

import com.jetbrains.rhizomedb.Entity
import noria.NoriaContext
import noria.StateCell

private val durableCells = HashMap<Pair<Entity, String>, StateCell<*>>()

@Suppress("UNCHECKED_CAST")
fun <T> NoriaContext.durableState(entity: Entity, key: String, init: () -> T): StateCell<T> =
  durableCells.getOrPut(entity to key) { StateCell(init()) } as StateCell<T>

fun resetDurableState() = durableCells.clear()
