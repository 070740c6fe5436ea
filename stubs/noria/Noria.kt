// Stand-in for the host's noria UI runtime (package noria): immediate-mode contexts, state cells keyed
// by scope path and call order, the node tree each frame builds, and the text lines a window prints.
package noria

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.highlighted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext

interface ReadScope {
  fun <T> read(cell: StateCell<T>): T = cell.now
}

interface ClosureContext

interface NoriaContext : ReadScope, ClosureContext {
  val noriaState: NoriaState? get() = Composition.current
  fun <T> getCurrent(local: CompositionLocal<T>): T = local.current
  fun <F> closure(vararg captures: Any?, f: F): F = f
}

object RootContext : NoriaContext

/** A value the host provides to everything it renders (plugin scope, text matching, settings tool). */
class CompositionLocal<T>(private val name: String, initial: T? = null) {
  private var value: T? = initial
  var current: T
    get() = value ?: error("$name is not provided")
    set(v) { value = v }
}

class StateCell<T>(initial: T) {
  var now: T = initial
    private set

  fun update(f: (T) -> T) {
    val next = f(now)
    if (next != now) {
      now = next
      Composition.invalidate()
    }
  }
}

fun <T> StateCell<T>.set(value: T) = update { value }

fun <T> StateCell<T>.readNonReactive(): T = now

fun <T> NoriaContext.state(init: () -> T): StateCell<T> = remember { StateCell(init()) }

@Suppress("UNCHECKED_CAST")
fun <T> NoriaContext.remember(init: () -> T): T = Composition.current!!.slot(init) as T

fun <T> NoriaContext.memo(f: NoriaContext.() -> T): T = f(this)

fun <T> NoriaContext.scope(key: Any?, body: () -> T): T {
  val state = Composition.current!!
  state.enterScope(key)
  try {
    return body()
  } finally {
    state.exitScope()
  }
}

open class NoriaState {
  internal val path = ArrayList<Any?>()
  internal fun enterScope(key: Any?) { path.add(key) }
  internal fun exitScope() { path.removeAt(path.lastIndex) }
}

/** The one UI thread: every coroutine of the window runs here when the window drains the queue. */
object UiDispatcher : CoroutineDispatcher() {
  private val queue = LinkedBlockingQueue<Runnable>()
  override fun dispatch(context: CoroutineContext, block: Runnable) { queue.add(block) }

  fun drain(): Boolean {
    var ran = false
    while (true) {
      val task = queue.poll() ?: return ran
      task.run()
      ran = true
    }
  }
}

/** One node of the tree a frame builds: a kind, a text, what it does on input, and its children. */
class Node(val kind: String, var text: String = "") {
  val children = ArrayList<Node>()
  var modifier: Modifier = Modifier
  var onClick: (() -> Unit)? = null
  var onType: ((String) -> Unit)? = null
  var onSubmit: (() -> Unit)? = null
  var enabled = true
  val marks = ArrayList<String>()
  var scrollY: (() -> Int)? = null
  var placed: List<Node>? = null
  var number = 0
  val takesInput get() = onClick != null || onType != null || onSubmit != null
}

/** Runs a content function into a fresh node tree each frame and keeps its slots between frames. */
class Composition(private val content: NoriaContext.() -> Unit) : NoriaState() {
  val scope = CoroutineScope(SupervisorJob() + UiDispatcher)
  var dirty = true
  var root = Node("root")
    private set
  private val slots = HashMap<Pair<List<Any?>, Int>, Any?>()
  private val used = HashSet<Pair<List<Any?>, Int>>()
  private val counters = HashMap<List<Any?>, Int>()
  private val parents = ArrayList<Node>()
  private val afterFrame = ArrayList<() -> Unit>()

  fun render() {
    val previous = current
    current = this
    dirty = false
    root = Node("root")
    parents.clear(); parents.add(root); counters.clear(); used.clear(); path.clear()
    try {
      RootContext.content()
    } finally {
      current = previous
    }
    slots.keys.retainAll { key -> (key in used).also { if (!it) release(slots[key]) } }
    afterFrame.toList().also { afterFrame.clear() }.forEach { it() }
  }

  /** Renders while something changed and runs the coroutine work that is ready, until both settle. */
  fun settle() {
    repeat(200) {
      if (dirty) render()
      if (!UiDispatcher.drain() && !dirty) return
    }
  }

  fun close() { scope.cancel(); slots.values.forEach(::release); slots.clear() }

  private fun release(value: Any?) {
    when (value) {
      is Job -> value.cancel()
      is CoroutineScope -> value.cancel()
      is Array<*> -> value.forEach(::release)
    }
  }

  internal fun slot(init: () -> Any?): Any? {
    val pathKey = path.toList()
    val index = counters.merge(pathKey, 1, Int::plus)!!
    val key = pathKey to index
    used.add(key)
    return if (key in slots) slots[key] else init().also { slots[key] = it }
  }

  fun doAfterFrame(action: () -> Unit) { afterFrame.add(action) }

  /** Adds a node under the current parent and, with a body, makes it the parent while the body runs. */
  fun <T> node(node: Node, body: (() -> T)? = null): T? {
    parents.last().children.add(node)
    if (body == null) return null
    parents.add(node)
    try {
      return body()
    } finally {
      parents.removeAt(parents.lastIndex)
    }
  }

  companion object {
    var current: Composition? = null
    var active: Composition? = null

    fun invalidate() { (current ?: active)?.dirty = true }
  }
}

fun emit(node: Node): Node = node.also { Composition.current!!.node<Unit>(it) }

fun <T> emit(node: Node, body: () -> T): T = Composition.current!!.node(node, body) as T

/** Text lines of a node: rows of simple nodes on one line, blocks below each other, scroll applied. */
object Printer {
  fun number(root: Node): List<Node> {
    val inputs = ArrayList<Node>()
    fun walk(node: Node) {
      if (node.takesInput) { inputs.add(node); node.number = inputs.size }
      (node.placed ?: node.children).forEach(::walk)
    }
    walk(root)
    return inputs
  }

  fun lines(node: Node): List<String> = block(node).mapNotNull { it.text }

  /** Lines with zero-height anchors for nodes of kind target, so a target's line can be found. */
  class Line(val text: String?, val anchor: Node? = null)

  fun block(node: Node): List<Line> {
    val children = node.placed ?: node.children
    inline(node)?.let { return if (it.isEmpty()) emptyList() else listOf(Line(it)) }
    val inner = children.flatMap(::block)
    val indented = if (children.size > 1 && node.kind != "root") inner.map { if (it.text == null) it else Line("  " + it.text) } else inner
    var result = if (node.kind == "target") listOf(Line(null, node)) + indented else indented
    node.scrollY?.invoke()?.takeIf { it > 0 }?.let { y ->
      var skipped = 0
      result = listOf(Line("(scrolled down $y lines)")) + result.filter { it.text == null || ++skipped > y }
    }
    return if (node.modifier.highlighted() && result.any { it.text != null }) {
      val first = result.indexOfFirst { it.text != null }
      result.toMutableList().also { it[first] = Line(it[first].text + " (highlighted)") }
    } else result
  }

  private fun inline(node: Node): String? {
    val own = when (node.kind) {
      "text", "spacer" -> node.text
      "icon" -> "<${node.text}>"
      "input" -> "[${node.text}]"
      "checkbox" -> if (node.text == "true") "[x]" else "[ ]"
      "button", "link", "option", "dropdown", "tab", "tooltip", "row" -> node.text
      else -> return null
    }
    val parts = (node.placed ?: node.children).map { inline(it) ?: return null }
    val body = if (node.kind == "tooltip") parts.joinToString(" ") + " (tooltip: $own)"
      else (listOf(own) + parts).filter { it.isNotEmpty() }.joinToString(" ")
    return buildString {
      if (node.number > 0) append("[${node.number}] ")
      append(body)
      if (!node.enabled) append(" (disabled)")
      node.marks.forEach { append(" ($it)") }
    }
  }
}
