// Stand-in for the host's fleet.api package: a file is a host id and a path; on this one machine
// every host's paths are local paths.
package fleet.api

import java.nio.file.Path

data class ProtocolPath(val value: String) {
  val segments: List<String> get() = value.split('/').filter { it.isNotEmpty() }

  fun endsWith(vararg names: String): Boolean = segments.takeLast(names.size) == names.toList()

  override fun toString() = value
}

data class FileAddress(val hostId: String, val path: ProtocolPath) {
  fun toNioPath(): Path = Path.of(path.value)
}

val FileAddress.name: String @JvmName("nameOf") get() = path.segments.lastOrNull() ?: ""

fun FileAddress.getName(): String = name
