/*
 * Renders single settings rows. renderItemForKey draws an editable row for a settings key,
 * renderGroupItemForSearch draws an entry that renders itself, and renderToolchainChooser draws a
 * toolchain dropdown for one binding. Key rows read their value from the location's settings file
 * on each render and write back through the same file, while parse failures go into the shared
 * failed-validation set the caller passes in.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fleet.api.name
import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.text.TextMatching
import fleet.compose.theme.theme
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.getGroup
import fleet.frontend.settings.getPresentableName
import fleet.frontend.settings.schema.SettingKey
import fleet.kernel.plugins.PluginScope
import fleet.plugins.misc.frontend.settings.presentableNameFromSettingsKey
import fleet.plugins.misc.frontend.settings.renderName
import fleet.plugins.misc.frontend.settings.settingsKeyNameMinWidth
import fleet.toolchain.common.impl.ActiveToolchainBindEntity
import fleet.toolchain.frontend.impl.ToolchainSettingsDescriptorEntity
import fleet.toolchain.frontend.impl.changeSelection
import fleet.toolchain.frontend.impl.getCurrentSelection
import kotlinx.collections.immutable.PersistentSet
import noria.NoriaContext
import noria.StateCell
import noria.model.components.TextInputData
import noria.scope
import noria.set
import noria.state
import noria.ui.components.Checkbox
import noria.ui.components.Dropdown
import noria.ui.components.TextInput
import noria.ui.components.textInputModel
import noria.ui.withModifier

/**
 * The key's name, then an editor chosen by its default value's type: a checkbox for a Boolean, a
 * dropdown of the constants for an enum, a text input for anything else. A value is written to the
 * settings file of the location; one that does not parse puts the key's group into the failed set.
 */
internal fun NoriaContext.renderItemForKey(
  key: SettingKey<*>,
  settingsFileLocation: SettingsFileLocation,
  pluginScope: PluginScope,
  textMatcher: TextMatching.Matcher,
  settingsLocation: Location,
  failedValidationListState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  calledSettingRef: StateCell<String?>,
  subgroups: List<Pair<SettingsGroup, List<SettingProperty>>>,
  idx: Int,
) = scope(key.key) {
  val dependency = key.dependency
  // Without a dependency the editor is enabled; with one, it follows the dependency key's value in
  // the Local file.
  val enabled = dependency?.enabled() ?: true
  val value = settingsFileLocation.read()[key.key]?.let(key::decode) ?: key.defaultValue
  val group = getGroup(key)
  // The text buffer is created once in this key's scope from the value at that time; later changes
  // to the file do not replace it.
  val input = state { TextInputData(value.toString()) }
  // Writes the text's value, or marks the group as failed while the text does not parse.
  val apply = { text: String ->
    val parsed = key.parse(text)
    if (parsed == null) {
      // The mark is per group, keyed by the group's name and the group, so one failing key flags
      // its whole group.
      failedValidationListState.update { it.add(group.presentableName to group) }
    } else {
      failedValidationListState.update { it.remove(group.presentableName to group) }
      // Only text that parses is written, encoded by the key.
      settingsFileLocation.write(key.key, key.encode(parsed))
    }
  }
  // Dependent rows are indented by their alignment gap, which is 22 dp for the checkbox
  // alignments.
  Row(Modifier.padding(start = dependency?.alignmentGap() ?: 0.dp)) {
    withModifier(Modifier.widthIn(min = settingsKeyNameMinWidth)) {
      renderName(getPresentableName(key) ?: presentableNameFromSettingsKey(key.key), textMatcher)
    }
    // The default's type picks the editor, so a key whose default is an Int gets a text input and
    // its text is checked by parse.
    when (val default = key.defaultValue) {
      is Boolean -> Checkbox(value as Boolean, enabled) { apply(it.toString()) }
      is Enum<*> -> Dropdown((value as Enum<*>).name, default.declaringJavaClass.enumConstants.map { it.name }, enabled, apply)
      else -> TextInput(
        model = textInputModel(
          inputState = input,
          onSubmit = { _, data -> apply(data.content) },
          onChange = { _, data ->
            input.set(data)
            apply(data.content)
          },
        ),
        enabled = enabled,
      )
    }
    // Marks the row that a SettingsKeyInTab navigation asked for.
    if (read(calledSettingRef) == key.key) {
      UiText("<- called", theme[ThemeKeys.textPrimary])
    }
  }
}

/** An entry that renders itself: its header (or its name) with its suffix, then its body. */
internal fun NoriaContext.renderGroupItemForSearch(
  property: SettingProperty.Other,
  failedValidationListState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  calledSettingRef: StateCell<String?>,
  subgroups: List<Pair<SettingsGroup, List<SettingProperty>>>,
  idx: Int,
  settingsLocation: Location,
  textMatcher: TextMatching.Matcher,
) = scope(property.presentableName) {
  Column {
    Row {
      // headerRender returns Unit, so the elvis falls back to the plain name only when there is no
      // headerRender.
      property.headerRender?.invoke(this, textMatcher) ?: renderName(property.presentableName, textMatcher)
      property.suffixRender?.invoke(this)
    }
    // The body gets the shown location, the matcher and the shared failed-validation set.
    property.render(this, settingsLocation, textMatcher, failedValidationListState)
  }
}

/** A dropdown of the descriptor's toolchains; true while the current selection is one of them. */
internal fun ColumnScope.renderToolchainChooser(
  binding: ActiveToolchainBindEntity,
  descriptor: ToolchainSettingsDescriptorEntity,
  textMatcher: TextMatching.Matcher,
): Boolean {
  val selection = binding.getCurrentSelection()
  // A null selection name is never in the list, so having no selection counts as invalid and shows
  // as "none".
  val valid = selection.name in descriptor.toolchains
  Row {
    withModifier(Modifier.widthIn(min = settingsKeyNameMinWidth)) {
      renderName("${descriptor.name} (${binding.folder.name})", textMatcher)
    }
    // The dropdown is always enabled; choosing an item changes the binding's selection directly.
    Dropdown(selection.name ?: "none", descriptor.toolchains) { binding.changeSelection(it) }
    if (!valid) {
      UiText("unknown toolchain", theme[ThemeKeys.textSecondary])
    }
  }
  return valid
}
