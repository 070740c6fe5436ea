/*
 * Registers the settings feature in a fixed order: the view type, the action ids, the toolchain
 * entries fetched per workspace root, one schema descriptor entity per settings location, and
 * finally the resolver and the default-value providers. Each descriptor names
 * DEFAULT_VALUE_PROVIDER for both completion and highlighting, which is the id the two providers
 * are registered under at the end.
 */
package fleet.frontend.settings.entity

import com.jetbrains.rhizomedb.create
import fleet.common.settings.SettingsLocation
import fleet.frontend.navigation.settingsViewType
import fleet.frontend.navigation.viewType
import fleet.frontend.settings.ReactiveFetching
import fleet.frontend.settings.layout.registerSettingsActionIds
import fleet.frontend.settings.schema.SettingsDescriptorByLocationsEntity
import fleet.frontend.settings.settingsByLocation
import fleet.kernel.plugins.ContributionScope
import fleet.schema.common.api.internal.DescriptorHolder
import fleet.schema.frontend.api.configSchemaCompletionProvider
import fleet.schema.frontend.api.configSchemaDaemonProvider
import fleet.schema.frontend.api.configSchemaDescriptorResolver

/** The plugin entry the host loads: the settings view, its actions, toolchains and settings-file schema. */
fun ContributionScope.settingsPlugin() {
  viewType(settingsViewType, SettingsViewTypeConfig())
  registerSettingsActionIds()
  contribute(ReactiveFetching, ToolchainSettingsProperties(pluginScope))
  SettingsLocation.values().forEach { location ->
    val keys = settingsByLocation(setOf(location)).associateBy { it.key }
    val descriptor = DescriptorHolder(keys, listOf(DEFAULT_VALUE_PROVIDER), listOf(DEFAULT_VALUE_PROVIDER))
    create(SettingsDescriptorByLocationsEntity(setOf(location), descriptor))
  }
  configSchemaDescriptorResolver(SettingsDescriptorResolver())
  configSchemaCompletionProvider(DEFAULT_VALUE_PROVIDER, SettingDefaultValueCompletionFactory())
  configSchemaDaemonProvider(DEFAULT_VALUE_PROVIDER, SettingsDefaultValueDaemonProviderFactory())
}
