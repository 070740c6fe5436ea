// Stand-in for the host's androidx.compose.ui.graphics names: a colour is four floats, a shape a name.
package androidx.compose.ui.graphics

data class Color(val red: Float, val green: Float, val blue: Float, val alpha: Float = 1f)

/**
 * Only a name, unlike Compose's Shape, which builds an outline.
 */
class Shape(val name: String)

val RectangleShape = Shape("Rectangle")
