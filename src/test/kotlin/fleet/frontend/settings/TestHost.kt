/*
 * Starts the host the way main does, in a fresh temporary home with one folder per root name. It
 * keeps the last rendered screen so that tests can find lines and input numbers and read back the
 * files the host writes.
 */
package fleet.frontend.settings

import fleet.frontend.Window
import fleet.frontend.startHost
import java.nio.file.Files
import java.nio.file.Path

/** The host started as main starts it, with its settings files in a fresh folder, driven by commands. */
class TestHost(vararg flags: String, rootNames: List<String> = listOf("proj")) {
  val home: Path = Files.createTempDirectory("settings-test")
  val roots: List<Path> = rootNames.map { Files.createDirectories(home.resolve(it)) }
  val window: Window
  var screen: List<String>

  init {
    // The properties must be set before startHost so that the host reads and writes under the
    // temporary home.
    System.setProperty("fleet.settings.home", home.resolve(".fleet").toString())
    System.setProperty("fleet.options.path", home.resolve("host/options").toString())
    window = startHost(flags.toList() + roots.map { it.toString() })
    screen = window.lines()
  }

  /**
   * Every command must produce a screen; its result also becomes the current screen.
   */
  fun run(command: String): List<String> = window.command(command)!!.also { screen = it }

  fun line(text: String): String = screen.firstOrNull { text in it } ?: error("no line with $text in\n${screen.joinToString("\n")}")

  /** The input number shown next to a text: the first after it on its line, else the last before it. */
  fun input(text: String): Int {
    val line = line(text)
    val at = line.indexOf(text)
    val numbers = Regex("\\[(\\d+)]").findAll(line).toList()
    // For "[7] Font size [8]" this gives 8; for "[3] <folder> proj", with no number after the
    // text, it gives 3.
    return (numbers.firstOrNull { it.range.first > at } ?: numbers.last { it.range.first < at }).groupValues[1].toInt()
  }

  fun click(text: String) = run("click ${input(text)}")

  /**
   * The parts are joined with "/" and resolved against home; a file that does not exist reads as
   * "".
   */
  fun file(vararg parts: String): String = home.resolve(parts.joinToString("/")).let { if (Files.exists(it)) Files.readString(it) else "" }
}
