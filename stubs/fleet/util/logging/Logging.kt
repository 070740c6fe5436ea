// Stand-in for the host's fleet.util.logging package: a named logger.
package fleet.util.logging

import kotlin.reflect.KClass

class KLogger(val name: String)

object KLoggers {
  fun logger(type: KClass<*>) = KLogger(type.qualifiedName ?: type.toString())
}
