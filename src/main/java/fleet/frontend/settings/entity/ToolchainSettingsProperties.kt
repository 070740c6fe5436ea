/*
 * Turns a workspace root's active toolchain bindings into settings entries under the Toolchains
 * group. Each binding is paired with its folder and descriptor, and the list is sorted, then
 * grouped by a subgroup built from the descriptor's subgroup name. Because Subgroup compares by
 * value, bindings with the same subgroup name share one entry. Each entry is offered only at the
 * PROJECT location and gets its header from the root's path and name.
 */
package fleet.frontend.settings.entity

import com.jetbrains.rhizomedb.entities
import fleet.api.getName
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.common.settings.SettingsLocation
import fleet.frontend.settings.CustomSettingProperty
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups
import fleet.kernel.plugins.PluginScope
import fleet.toolchain.common.impl.ActiveToolchainBindEntity

/**
 * The toolchain bindings of a workspace root as settings: bindings ordered by folder name, grouped
 * by their descriptor's subgroup, one entry per subgroup in name order.
 */
internal class ToolchainSettingsProperties(
  private val pluginScope: PluginScope,
) : (SharedWorkspaceRootEntity) -> List<Pair<SettingsGroup, CustomSettingProperty>> {
  override fun invoke(root: SharedWorkspaceRootEntity): List<Pair<SettingsGroup, CustomSettingProperty>> {
    val bindings = entities(ActiveToolchainBindEntity.Root, root)
      .map { Triple(it, it.folder, it.descriptor) }
      .sortedWith(FileNameComparator())
    // groupBy keeps the earlier sort order within each subgroup's list.
    return bindings.groupBy { SettingsGroup.Subgroup(it.third.subgroup, SettingsGroups.TOOLCHAINS) }
      .entries
      .sortedWith(SubgroupNameComparator())
      .map { (subgroup, triples) ->
        val bindingsWithDescriptors = triples.map { it.first to it.third }
        subgroup to CustomSettingProperty(
          subgroup.presentableName,
          setOf(SettingsLocation.PROJECT),
          headerRender = HeaderContent(root.dirAddress.path.toString(), root.dirAddress.getName()),
          suffixRender = BindingsRowContent(bindingsWithDescriptors, pluginScope),
          render = SubgroupCustomProperty(bindingsWithDescriptors, subgroup),
        )
      }
  }
}
