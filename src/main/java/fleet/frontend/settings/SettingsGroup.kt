/*
 * Groups are value types. A top-level group is identified by its name, and a subgroup by its name
 * plus its parent. So two separately built Subgroup("Formatting", EDITOR) instances are equal and
 * end up in one map entry.
 */
package fleet.frontend.settings

sealed class SettingsGroup {
  abstract val presentableName: String

  data class TopLevelGroup(override val presentableName: String) : SettingsGroup()

  data class Subgroup(override val presentableName: String, val parentGroup: TopLevelGroup) : SettingsGroup()

  /** Settings of this group never show. */
  object Hidden : SettingsGroup() {
    override val presentableName = "Hidden"
  }
}

object SettingsGroups {
  val GENERAL = SettingsGroup.TopLevelGroup("General")
  val EDITOR = SettingsGroup.TopLevelGroup("Editor")
  val EDITOR_FORMATTING = SettingsGroup.Subgroup("Formatting", EDITOR)
  val TOOLCHAINS = SettingsGroup.TopLevelGroup("Toolchains")
  val SOLUTION_PROPERTIES = SettingsGroup.TopLevelGroup("Solution")

  /** Collects the settings of every group that is not listed below. */
  val others = SettingsGroup.TopLevelGroup("Other")

  /** The order groups show in; each top-level group is followed by its subgroups. */
  val withoutOthersOrdered: List<SettingsGroup> = listOf(GENERAL, EDITOR, EDITOR_FORMATTING, TOOLCHAINS, SOLUTION_PROPERTIES)

  /**
   * Others comes last. Hidden is not in this list, so name lookups over it never find Hidden.
   */
  val all: List<SettingsGroup> = withoutOthersOrdered + others
}
