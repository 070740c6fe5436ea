/*
 * Supplies an empty persistent set of string-and-group pairs as the starting failed-validation
 * state, so no entry starts out marked.
 */
package fleet.frontend.settings.layout

import fleet.frontend.settings.SettingsGroup

import kotlin.Pair

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

internal val failedValidationSetStateInitial: () -> PersistentSet<Pair<String, SettingsGroup>> = {
  persistentSetOf()
}
