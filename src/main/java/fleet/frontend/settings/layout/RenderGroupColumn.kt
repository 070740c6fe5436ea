/*
 * Renders one settings group as a column: a spacer, the group header, then the group's properties
 * sorted by descending priority, each drawn as a key-based item or a search item. Spacing, header
 * style and indent depend on whether the group is a subgroup and on which settings tool is
 * current. The property list sits inside an animated highlight that is active while this group
 * equals the debounced called group. Under the new tool, top-level groups are painted on a rounded
 * island.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.getTheme
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.text.TextMatching
import fleet.frontend.IslandsLayoutKeys
import fleet.frontend.SettingsTool
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.getPriority
import fleet.kernel.plugins.PluginScope

import kotlin.Pair

import kotlinx.collections.immutable.PersistentSet

import noria.NoriaContext
import noria.StateCell
import noria.ui.withModifier

internal fun NoriaContext.renderGroupColumn(
  isSubgroup: Boolean,
  groupName: String,
  textMatcher: TextMatching.Matcher,
  groupProperties: List<SettingProperty>,
  settingsGroup: SettingsGroup,
  debouncedCalledGroupForHighlighting: SettingsGroup?,
  settingsFileLocation: SettingsFileLocation,
  pluginScope: PluginScope,
  settingsLocation: Location,
  failedValidationListState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  calledSettingRef: StateCell<String?>,
  subgroups: List<Pair<SettingsGroup, List<SettingProperty>>>,
  idx: Int,
  calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
  calledGroup: SettingsGroup?,
  lastCalledGroupState: StateCell<SettingsGroup?>,
  currentGroupState: StateCell<Set<Pair<Int, SettingsGroup>>>,
) = Column {
  // Subgroups get 24dp above them, top-level groups 20dp.
  Spacer(Modifier.height(if (isSubgroup) 24.dp else 20.dp))

  val textStyle = if (isSubgroup) TextStyleKeys.header3SemiBold else TextStyleKeys.header2SemiBold
  // Only subgroups under the new tool get the fixed 48dp indent; every other case puts the header
  // 4dp past the island's left edge used by drawIsland.
  val padding =
    if (IslandsLayoutKeys.settingsToolKey.current == SettingsTool.New && isSubgroup) {
      48.dp
    } else {
      WIDTH_BEFORE_GROUP_ISLAND + 4.dp
    }
  withModifier(Modifier.padding(start = padding)) {
    groupNameContent(groupName, textMatcher, textStyle)
  }
  // Extra gap under the header applies only to top-level groups in the new tool.
  if (IslandsLayoutKeys.settingsToolKey.current == SettingsTool.New && !isSubgroup) {
    Spacer(Modifier.height(12.dp))
  }

  // Key properties take their priority from the key and others carry their own, so priorities 1,
  // 3, 2 render as 3, 2, 1; the sort is stable, so ties keep their input order.
  val sortedGroupProperties = groupProperties.sortedByDescending { property ->
    when (property) {
      is SettingProperty.FromKey -> property.key.getPriority()
      is SettingProperty.Other -> property.priority
    }
  }

  // A null debounced group never matches, since settingsGroup is non-null.
  withAnimatedSettingsNavigation({ settingsGroup == debouncedCalledGroupForHighlighting }) { bgColor ->
    val modifier = when (IslandsLayoutKeys.settingsToolKey.current) {
      // The old tool paints no background, so bgColor is unused here.
      SettingsTool.Old -> Modifier
      SettingsTool.New -> {
        val offset = WIDTH_BEFORE_GROUP_ISLAND
        // top-level groups are drawn on an island: the theme background first, then the animated color over it
        if (!isSubgroup) {
          Modifier.drawIsland(offset, getTheme()[ThemeKeys.popupGoToBackground])
            .drawIsland(offset, bgColor)
        } else {
          // Subgroups under the new tool paint nothing behind their items.
          Modifier
        }
      }
    }
    Column(modifier) {
      sortedGroupProperties.forEach { property ->
        when (property) {
          is SettingProperty.FromKey -> renderItemForKey(property.key, settingsFileLocation, pluginScope, textMatcher, settingsLocation, failedValidationListState, calledSettingRef, subgroups, idx)
          is SettingProperty.Other -> renderGroupItemForSearch(property, failedValidationListState, calledSettingRef, subgroups, idx, settingsLocation, textMatcher)
        }
      }
    }
  }
}

/**
 * With no size given, drawRoundRect fills from topLeft to the bottom-right of the draw area, so
 * the island spans from offset to the right edge with 8dp corners.
 */
private fun Modifier.drawIsland(offset: Dp, color: Color): Modifier = this.drawBehind {
  drawRoundRect(
    color = color,
    cornerRadius = CornerRadius(8.dp.toPx(), 8.dp.toPx()),
    topLeft = Offset(offset.toPx(), 0f)
  )
}
