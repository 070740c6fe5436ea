/*
 * Builds a new TreeState with default arguments; LocationTableOfContent passes it as a factory.
 */
package fleet.frontend.settings.layout

import noria.model.components.TreeState

internal fun DefaultTreeState(): TreeState = TreeState()
