/*
 * Returns the same SettingsDefaultValueDaemonProvider on every call, without constructing a new
 * provider.
 */
package fleet.frontend.settings.entity

import fleet.schema.frontend.api.ConfigSchemaDaemonProvider

internal class SettingsDefaultValueDaemonProviderFactory : () -> ConfigSchemaDaemonProvider {
  override fun invoke(): ConfigSchemaDaemonProvider {
    return SettingsDefaultValueDaemonProvider
  }
}
