// Stand-in for the host's noria.impl package: the scope calls and closures that compiled noria code
// makes; a scope key becomes part of the path that state slots are keyed by.
package noria.impl

import noria.Composition
import noria.NoriaContext
import noria.NoriaState

object Runtime {
  fun enterScope(context: NoriaContext, key: Any?) { context.noriaState?.enterScope(key) }
  fun exitScope(context: NoriaContext) { context.noriaState?.exitScope() }
  fun <F> closure(captures: Array<Any?>, f: F): F = f
}

fun NoriaState.enterScope(key: Any?) = (this as Composition).run { enterScope(key) }

fun NoriaState.exitScope() = (this as Composition).run { exitScope() }
