// Stand-in for the host's fleet.util.logging package: a logger that writes to standard error.
package fleet.util.logging

import kotlin.reflect.KClass

class KLogger(val name: String) {
  fun warn(message: String) = System.err.println("WARN $name: $message")
}

object KLoggers {
  fun logger(type: KClass<*>) = KLogger(type.qualifiedName ?: type.toString())
}
