/*
 * Links a settings schema descriptor to the set of locations whose settings files it describes.
 */
package fleet.frontend.settings.schema

import com.jetbrains.rhizomedb.Attribute
import com.jetbrains.rhizomedb.Entity
import fleet.common.settings.SettingsLocation
import fleet.schema.common.api.internal.DescriptorHolder

/** The schema of the settings files that serve these locations. */
class SettingsDescriptorByLocationsEntity(val locations: Set<SettingsLocation>, val descriptor: DescriptorHolder) : Entity() {
  companion object {
    /**
     * Reads each entity's locations set as an attribute value.
     */
    val Locations = Attribute(SettingsDescriptorByLocationsEntity::class) { it.locations }
  }
}
