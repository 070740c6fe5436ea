package fleet.frontend.settings.entity

import fleet.frontend.settings.schema.SettingKey
import fleet.schema.frontend.api.ConfigSchemaCompletionProvider

internal class SettingDefaultValueCompletionFactory : (SettingKey<*>) -> ConfigSchemaCompletionProvider {
  override fun invoke(settingKey: SettingKey<*>): ConfigSchemaCompletionProvider {
    // Builds a new provider per call, from the key's `key` value rather than the SettingKey.
    return SettingDefaultValueCompletionProvider(settingKey.key)
  }
}
