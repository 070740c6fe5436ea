/*
 * Resolves a settings file to its descriptor; a file failing both path checks, or matching no
 * single indexed entity, yields null.
 */
package fleet.frontend.settings.entity

import com.jetbrains.rhizomedb.entities
import fleet.api.FileAddress
import fleet.common.settings.topLevelSettingsFileProtocolPath
import fleet.frontend.settings.schema.SettingsDescriptorByLocationsEntity
import fleet.schema.common.api.internal.DescriptorHolder

class SettingsDescriptorResolver : (FileAddress) -> DescriptorHolder? {
  override fun invoke(descriptorFile: FileAddress): DescriptorHolder? {
    if (descriptorFile.path.endsWith(".fleet", "settings.json")  ||
        topLevelSettingsFileProtocolPath(descriptorFile.hostId) == descriptorFile.path) {
      val locations = settingsLocations(descriptorFile)
      val keyedSettingsDescriptor = entities(SettingsDescriptorByLocationsEntity.Locations, locations)
        .singleOrNull()
      return keyedSettingsDescriptor?.descriptor
    }
    return null
  }
}
