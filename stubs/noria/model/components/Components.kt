// Stand-in for the host's noria.model.components package: the data behind a text input and a tree.
package noria.model.components

data class TextInputData(val content: String) {
  companion object {
    val empty = TextInputData("")
  }
}

/** The tree's selected item. */
data class TreeState(val selection: Any? = null)
