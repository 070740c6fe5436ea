/*
 * Supplies the selected key state's starting value, which is null.
 */
package fleet.frontend.settings.layout

internal object SelectedKeyStateInitial : () -> Any? {
  override fun invoke(): Any? {
    return null
  }
}
