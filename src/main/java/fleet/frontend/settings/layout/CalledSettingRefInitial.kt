/*
 * Supplies null as the starting value for the called setting reference.
 */
package fleet.frontend.settings.layout

internal val calledSettingRefInitial: () -> String? = { null }
