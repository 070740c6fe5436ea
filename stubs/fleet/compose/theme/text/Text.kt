// Stand-in for the host's fleet.compose.theme.text package: text styles by name and the search
// matcher: a pattern where * stands for any text, matched from the start of a name.
package fleet.compose.theme.text

import noria.CompositionLocal

class TextSpec(val name: String)

open class TextMatching {
  enum class CaseSensitivity { None, Sensitive }

  class Matcher(val pattern: String, sensitivity: CaseSensitivity) {
    private val regex = Regex(
      "^" + pattern.split('*').joinToString(".*") { Regex.escape(it) },
      if (sensitivity == CaseSensitivity.None) setOf(RegexOption.IGNORE_CASE) else emptySet(),
    )

    /** The part of the text the pattern's words cover, or null when it does not match. */
    fun matchedRange(text: String): IntRange? {
      val words = pattern.split('*').filter { it.isNotEmpty() }
      if (regex.find(text) == null) return null
      if (words.isEmpty()) return IntRange.EMPTY
      val start = text.indexOf(words.first(), ignoreCase = true)
      return start until text.indexOf(words.last(), start, ignoreCase = true) + words.last().length
    }
  }

  fun forPattern(pattern: String, sensitivity: CaseSensitivity) = Matcher(pattern, sensitivity)
}

val LocalTextMatching = CompositionLocal("LocalTextMatching", TextMatching())

fun TextMatching.Matcher.matches(text: String): Boolean = matchedRange(text) != null
