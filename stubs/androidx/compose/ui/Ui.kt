// Stand-in for the host's androidx.compose.ui names in noria's form: a Modifier is a plain list of
// named values kept on a node; alignments are plain names.
package androidx.compose.ui

open class Modifier(val elements: List<Pair<String, Any?>>) {
  companion object : Modifier(emptyList())

  /**
   * Takes a name and a value, unlike Compose's then, which chains another Modifier.
   */
  fun then(name: String, value: Any?): Modifier = Modifier(elements + (name to value))

  override fun toString() = elements.joinToString(".") { "${it.first}(${it.second})" }
}

class Alignment(val name: String) {
  companion object {
    val TopCenter = Alignment("TopCenter")
    val CenterVertically = Alignment("CenterVertically")
  }
}
