/*
 * Handles navigation into the settings tab. Each builder returns a lambda that takes a fresh id
 * from one process-wide counter when it runs. createSettingsTab runs that lambda and stores the
 * command in the tab's state flow, and the settings view applies a command only when its id is
 * above the last one it applied. Once a tab entity exists, it is reused for later navigation.
 */
package fleet.frontend.settings.entity

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.create
import com.jetbrains.rhizomedb.entities
import fleet.common.settings.SettingsLocation
import fleet.frontend.navigation.SettingsNavigationTarget
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups
import fleet.frontend.settings.layout.settingsView
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import noria.NoriaContext

/** The settings tab; each navigation sends it a command with a higher id than the one before. */
class SettingsTabEntity : Entity() {
  /**
   * Starts with Empty(0). The view's last applied id also starts at 0, so this initial command is
   * skipped.
   */
  val navigationCommands = MutableStateFlow<SettingsNavigationCommand>(SettingsNavigationCommand.Empty(0))
}

sealed class SettingsNavigationCommand {
  abstract val id: Long

  data class Empty(override val id: Long) : SettingsNavigationCommand()

  data class Tab(override val id: Long, val settingsLocation: SettingsLocation) : SettingsNavigationCommand()

  data class GroupInTab(override val id: Long, val settingsLocation: SettingsLocation, val settingsGroup: SettingsGroup?) :
    SettingsNavigationCommand()

  data class SettingsKeyInTab(override val id: Long, val settingsLocation: SettingsLocation, val key: String) : SettingsNavigationCommand()
}

/**
 * All builders share this counter, so ids rise across every kind of command; the first one issued
 * is 1.
 */
private val lastCommandId = AtomicLong()

internal fun justOpenNavigationCommandBuilder(): () -> SettingsNavigationCommand =
  { SettingsNavigationCommand.Empty(lastCommandId.incrementAndGet()) }

internal fun SettingsNavigationTarget.Location.locationNavigationCommandBuilder(): () -> SettingsNavigationCommand =
  { SettingsNavigationCommand.Tab(lastCommandId.incrementAndGet(), location) }

/**
 * Names match case-insensitively against SettingsGroups.all, so "editor" finds EDITOR. An unknown
 * name gives a null group, and the view then only switches location.
 */
internal fun SettingsNavigationTarget.LocationAndGroup.locationAndGroupNavigationCommandBuilder(): () -> SettingsNavigationCommand = {
  val group = SettingsGroups.all.firstOrNull { it.presentableName.equals(groupName, ignoreCase = true) }
  SettingsNavigationCommand.GroupInTab(lastCommandId.incrementAndGet(), location, group)
}

internal fun SettingsNavigationTarget.LocationAndSettingsKey.locationAndSettingsKeyNavigationCommandBuilder(): () -> SettingsNavigationCommand =
  { SettingsNavigationCommand.SettingsKeyInTab(lastCommandId.incrementAndGet(), location, key) }

/** The open settings tab, or a new one, with the builder's command sent to it. */
internal fun createSettingsTab(builder: () -> SettingsNavigationCommand): SettingsTabEntity {
  // The first existing tab is reused, so opening settings again re-targets it instead of adding a
  // second tab.
  val tab = entities(SettingsTabEntity::class).firstOrNull() ?: create(SettingsTabEntity())
  tab.navigationCommands.value = builder()
  return tab
}

internal class SettingsTabViewContent(private val settingsTab: SettingsTabEntity) : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) = context.settingsView(settingsTab)
}

internal val SettingsDefaultLocation: SettingsNavigationTarget = SettingsNavigationTarget.JustOpen
