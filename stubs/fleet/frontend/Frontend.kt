// Stand-in for the host editor's frontend (package fleet.frontend): its layout keys and plugin scope,
// a text window that prints the open view's node tree after each command read from standard input,
// and the start: main does the host's part (workspace roots, a few settings keys and a toolchain as
// the host's other plugins would contribute them), loads the settings plugin and opens Settings.
package fleet.frontend

import com.jetbrains.rhizomedb.Db
import com.jetbrains.rhizomedb.create
import fleet.api.FileAddress
import fleet.api.ProtocolPath
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.common.settings.LOCAL_HOST_ID
import fleet.common.settings.SettingsLocation
import fleet.common.settings.topLevelSettingsFileProtocolPath
import fleet.frontend.actions.ActionContext
import fleet.frontend.actions.WindowEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.navigation.SettingsNavigationTarget
import fleet.frontend.navigation.View
import fleet.frontend.navigation.navigate
import fleet.frontend.navigation.registerPluginsView
import fleet.frontend.navigation.settingsViewType
import fleet.frontend.settings.SettingsDependency
import fleet.frontend.settings.SettingsDependencyAlignment
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups
import fleet.frontend.settings.entity.settingsPlugin
import fleet.frontend.settings.registerSettingsKey
import fleet.frontend.settings.schema.SettingKey
import fleet.frontend.ui.db.resetDurableState
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Kernel
import fleet.kernel.plugins.PluginScope
import fleet.schema.frontend.api.ConfigSchema
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import java.nio.file.Path
import kotlinx.coroutines.launch
import noria.Composition
import noria.CompositionLocal
import noria.Node
import noria.Printer
import noria.UiDispatcher

enum class SettingsTool { New, Old }

object IslandsLayoutKeys {
  val settingsToolKey = CompositionLocal("settingsTool", SettingsTool.New)
}

val LocalPluginScope = CompositionLocal<PluginScope>("LocalPluginScope")

@get:JvmName("localPluginScope")
val localPluginScope = LocalPluginScope

var workspaceIsRemote = false

fun currentWorkspaceIsLocal(): Boolean = !workspaceIsRemote

/** The window: shows the view of its entity and takes the commands a user types. */
class Window {
  val entity = create(WindowEntity())
  private var shown: View<*>? = null
  private var composition: Composition? = null
  private var inputs: List<Node> = emptyList()

  /** Runs coroutine work and frames until nothing is left to do, opening a newly navigated view. */
  fun settle() {
    ActionContext.current = ActionContext(entity)
    repeat(100) {
      UiDispatcher.drain()
      if (entity.view !== shown) {
        composition?.close()
        shown = entity.view
        composition = shown?.let { view -> Composition { view.content(this) } }
        Composition.active = composition
      }
      composition?.settle()
      if (entity.view === shown) return
    }
  }

  fun lines(): List<String> {
    val root = composition?.root ?: return listOf("(no view)")
    inputs = Printer.number(root)
    return Printer.lines(root)
  }

  fun open(target: SettingsNavigationTarget) {
    LocalPluginScope.current.launch { navigate(settingsViewType, target, ShowOpts(entity)) }
    settle()
  }

  /** Runs one command and returns what the window prints, or null for quit. */
  fun command(line: String): List<String>? {
    val words = line.trim().split(Regex("\\s+"))
    val input = { words.getOrNull(1)?.toIntOrNull()?.let { inputs.getOrNull(it - 1) } ?: error("no input ${words.getOrNull(1)}") }
    val rest = line.trim().split(Regex("\\s+"), limit = 3).getOrElse(2) { "" }
    when (words[0]) {
      "quit" -> return null
      "click" -> (input().onClick ?: error("input ${words[1]} takes no click"))()
      "type" -> (input().onType ?: error("input ${words[1]} takes no text"))(rest)
      "submit" -> (input().onSubmit ?: error("input ${words[1]} takes no submit"))()
      "open" -> open(target(words.drop(1)))
      "complete" -> return ConfigSchema.complete(fileAddress(words[1]), words[2])
      "check" -> return ConfigSchema.check(fileAddress(words[1])).ifEmpty { listOf("no problems") }
      else -> error("unknown command ${words[0]}")
    }
    composition?.dirty = true
    settle()
    return lines()
  }

  private fun target(words: List<String>): SettingsNavigationTarget {
    val location = words.firstOrNull()?.let { SettingsLocation.valueOf(it.replace("workspace", "project").uppercase()) }
      ?: return SettingsNavigationTarget.JustOpen
    return when (words.getOrNull(1)) {
      "group" -> SettingsNavigationTarget.LocationAndGroup(location, words.drop(2).joinToString(" "))
      "key" -> SettingsNavigationTarget.LocationAndSettingsKey(location, words[2])
      else -> SettingsNavigationTarget.Location(location)
    }
  }

  private fun fileAddress(file: String): FileAddress {
    val path = ProtocolPath(Path.of(file).toAbsolutePath().normalize().toString())
    val local = !workspaceIsRemote || path == topLevelSettingsFileProtocolPath(LOCAL_HOST_ID)
    return FileAddress(if (local) LOCAL_HOST_ID else "remote", path)
  }

  fun run(input: Sequence<String>, print: (String) -> Unit) {
    lines().forEach(print)
    for (line in input) {
      if (line.isBlank()) continue
      val output = try {
        command(line) ?: return
      } catch (e: RuntimeException) {
        listOf("error: ${e.message}")
      }
      output.forEach(print)
    }
  }
}

enum class ColorScheme { Light, Dark, System }

/** The settings keys the host's other plugins contribute. */
fun ContributionScope.registerHostSettingsKeys() {
  val everywhere = setOf(SettingsLocation.LOCAL, SettingsLocation.PROJECT, SettingsLocation.HOST)
  val softWraps = SettingKey("editor.softWraps", false, everywhere, SettingsGroups.EDITOR, priority = 10)
  listOf(
    SettingKey("colorScheme", ColorScheme.System, setOf(SettingsLocation.LOCAL), SettingsGroups.GENERAL, aliases = listOf("theme")),
    SettingKey("editor.fontSize", 13, everywhere, SettingsGroups.EDITOR, aliases = listOf("text size"), priority = 5),
    softWraps,
    SettingKey("editor.softWrapColumn", 120, everywhere, SettingsGroups.EDITOR_FORMATTING,
               dependency = SettingsDependency(softWraps, { it }, SettingsDependencyAlignment.FROM_CHECKBOX_TO_TEXT_INPUT)),
    SettingKey("editor.tabSize", 4, everywhere, SettingsGroups.EDITOR_FORMATTING),
    SettingKey("git.autoFetch", true, setOf(SettingsLocation.LOCAL, SettingsLocation.PROJECT), SettingsGroup.TopLevelGroup("Git")),
    SettingKey("internal.traceFrames", false, everywhere, SettingsGroups.GENERAL, hiddenFromUi = true),
  ).forEach { registerSettingsKey(it) }
}

/** Does the host's part and opens the Settings view: `[--remote] [--old-tool] [workspace folder...]`. */
fun startHost(args: List<String>): Window {
  Db.reset(); Kernel.reset(); resetDurableState()
  workspaceIsRemote = "--remote" in args
  IslandsLayoutKeys.settingsToolKey.current = if ("--old-tool" in args) SettingsTool.Old else SettingsTool.New
  val hostId = if (workspaceIsRemote) "remote" else LOCAL_HOST_ID
  val scope = ContributionScope(PluginScope())
  LocalPluginScope.current = scope.pluginScope
  scope.registerPluginsView()
  scope.registerHostSettingsKeys()
  val jdk = create(ToolchainSettingsDescriptorEntity("JDK", "Java", listOf("jdk-17", "jdk-21")))
  args.filterNot { it.startsWith("--") }.forEach { dir ->
    val root = create(SharedWorkspaceRootEntity(FileAddress(hostId, ProtocolPath(Path.of(dir).toAbsolutePath().normalize().toString()))))
    create(ActiveToolchainBindEntity(root, root.dirAddress, jdk, "jdk-17"))
  }
  scope.settingsPlugin()
  return Window().also { it.open(SettingsNavigationTarget.JustOpen) }
}

fun main(args: Array<String>) {
  startHost(args.toList()).run(generateSequence(::readLine), ::println)
}
