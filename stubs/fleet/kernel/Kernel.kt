// Stand-in for the host's fleet.kernel package: a saga runs its block in the plugin's scope.
package fleet.kernel

import com.jetbrains.rhizomedb.Entity
import fleet.kernel.plugins.PluginScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun PluginScope.saga(vararg entities: Entity, block: suspend () -> Unit): Job = launch { block() }
