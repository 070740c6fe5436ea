/*
 * Update function that drops the old value and returns the stored one.
 */
package fleet.frontend.settings.layout

internal class KeyStateUpdate(private val newKeyState: Any?) : (Any?) -> Any? {
  override fun invoke(it: Any?): Any? {
    return newKeyState
  }
}
