/*
 * Builds the settings tab. settingsView reads durable tab state and applies each navigation
 * command once, by comparing its id with the last applied one. It then resolves the selected
 * Location, falling back to Local when that location cannot be used, picks the matching settings
 * file, collects key and custom properties for it, filters them with the search matcher, groups
 * them, and passes everything to the column content. renderGroup draws a group and then its
 * subgroups. The remaining helpers debounce values, animate the navigation highlight and evaluate
 * setting dependencies. Per-location state lives in durable cells whose keys include the
 * location's text.
 */
package fleet.frontend.settings.layout

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.intellij.openapi.application.PathManager
import com.jetbrains.rhizomedb.exists

import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.common.settings.SettingsFileLocation
import fleet.common.settings.SettingsLocation
import fleet.compose.foundation.defaultFocusOnEnter
import fleet.compose.theme.Edge
import fleet.compose.theme.launchRestart
import fleet.compose.theme.produceCell
import fleet.compose.theme.stateFlowCell
import fleet.compose.theme.surface
import fleet.compose.theme.theme
import fleet.compose.theme.components.ScrollTarget
import fleet.compose.theme.components.Thickness
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.text.LocalTextMatching
import fleet.compose.theme.text.TextMatching
import fleet.compose.theme.text.matches
import fleet.frontend.IslandsLayoutKeys
import fleet.frontend.LocalPluginScope
import fleet.frontend.SettingsTool
import fleet.frontend.currentWorkspaceIsLocal
import fleet.frontend.actions.reportedActions
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsDependency
import fleet.frontend.settings.SettingsDependencyAlignment
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.SettingsGroups
import fleet.frontend.settings.allCustomSettingProperties
import fleet.frontend.settings.allReactiveFetching
import fleet.frontend.settings.getAliases
import fleet.frontend.settings.getGroup
import fleet.frontend.settings.getPresentableName
import fleet.frontend.settings.isHiddenFromUi
import fleet.frontend.settings.queryFrontendSettings
import fleet.frontend.settings.settingsByLocation
import fleet.frontend.settings.entity.SettingsNavigationCommand
import fleet.frontend.settings.entity.SettingsTabEntity
import fleet.frontend.ui.db.durableState
import fleet.kernel.plugins.ContributionScope
import fleet.plugins.misc.frontend.settings.presentableNameFromSettingsKey
import fleet.util.enumSetOf
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

import kotlin.io.path.Path

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import noria.NoriaContext
import noria.ReadScope
import noria.StateCell
import noria.memo
import noria.readNonReactive
import noria.scope
import noria.set
import noria.state
import noria.model.components.TextInputData
import noria.ui.core.ScrollState
import noria.ui.core.boundary

const val SETTINGS_TOC_DEBOUNCE_DELAY_MS = 100L

/**
 * Fixed width of the settings column and of each location's content box.
 */
private val settingsWidth: Dp = 720.dp

internal val tableOfContentsWidth: Dp = 200.dp

internal val settingsSuffixWidth: Dp = 40.dp

val logger: KLogger = KLoggers.logger(Location::class)

internal val WIDTH_BEFORE_GROUP_ISLAND: Dp = 22.dp

/**
 * Renders one group and then, recursively, its subgroups below it in the same column. Subgroups
 * take the indexes idx + 1, idx + 2 and so on: a top-level group at 3 with two subgroups covers 3,
 * 4 and 5. Subgroups are passed no subgroups of their own and isSubgroup true, so the recursion
 * goes only one level deep. The called group and the highlight group are passed down unchanged.
 */
@Composable
internal fun NoriaContext.renderGroup(
  idx: Int,
  settingsGroup: SettingsGroup,
  groupProperties: List<SettingProperty>,
  subgroups: List<Pair<SettingsGroup, List<SettingProperty>>>,
  settingsLocation: Location,
  settingsFileLocation: SettingsFileLocation,
  calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
  calledGroup: SettingsGroup?,
  debouncedCalledGroupForHighlighting: SettingsGroup?,
  calledSettingRef: StateCell<String?>,
  lastCalledGroupState: StateCell<SettingsGroup?>,
  currentGroupState: StateCell<Set<Pair<Int, SettingsGroup>>>,
  isSubgroup: Boolean,
  failedValidationListState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  textMatcher: TextMatching.Matcher,
) {
  // Read once here and passed down to the group column for its rows.
  val pluginScope = getCurrent(LocalPluginScope)
  val groupName = settingsGroup.presentableName
  // each group gets its own state scope per location
  scope(settingsGroup to settingsLocation) {
    // Hands this group and its index to the shared current-groups state before the group's content
    // renders.
    CurrentGroupUpdate(currentGroupState, idx, settingsGroup)()
    Column {
      // The scroll target is placed in the column ahead of the group's content.
      ScrollTarget {
        renderGroupScrollTarget(
          calledGroup,
          settingsGroup,
          this@Column,
          lastCalledGroupState,
          calledGroupRef,
        )
      }
      // propagateMinConstraints passes the Box's minimum size on to the group column.
      Box(propagateMinConstraints = true) {
        renderGroupColumn(
          isSubgroup,
          groupName,
          textMatcher,
          groupProperties,
          settingsGroup,
          debouncedCalledGroupForHighlighting,
          settingsFileLocation,
          pluginScope,
          settingsLocation,
          failedValidationListState,
          calledSettingRef,
          subgroups,
          idx,
          calledGroupRef,
          calledGroup,
          lastCalledGroupState,
          currentGroupState,
        )
      }
      // Subgroup indexes continue right after the parent's, so indexes stay unique within one
      // top-level group.
      subgroups.forEachIndexed { i, (subgroup, subgroupProperties) ->
        renderGroup(idx + 1 + i, subgroup, subgroupProperties, emptyList(), settingsLocation, settingsFileLocation, calledGroupRef, calledGroup,
                    debouncedCalledGroupForHighlighting, calledSettingRef, lastCalledGroupState, currentGroupState, true, failedValidationListState,
                    textMatcher)
      }
    }
  }
}

/**
 * Returns the value read from the produced cell, so callers recompose whenever the published value
 * changes.
 */
@Composable
internal fun <T : Any> NoriaContext.debouncedNonNullValue(value: T?, ms: Long): T? {
  // a non-null value is published at once, a null one only after the delay
  val cell = produceCell(value, initial = value) {
    // With ms = 100, a value that becomes null shows null only 100 ms later. A non-null value
    // replaces the old one immediately.
    if (value == null) {
      delay(ms)
      null
    } else {
      value
    }
  }
  return read(cell)
}

/**
 * Gives body the theme's highlight colour scaled by an animated alpha. Because the animatable's
 * value is read during composition, body recomposes on each frame of the fade.
 */
@Composable
internal fun NoriaContext.withAnimatedSettingsNavigation(
  enable: () -> Boolean,
  body: NoriaContext.(Color) -> Unit,
) {
  val highlightingColor = theme[ThemeKeys.settingsBackgroundHighligted]
  val alphaAnimatable = remember { Animatable(0f) }
  val coroutineScope = rememberCoroutineScope()
  // enable is called on every composition; only a change in its result restarts the effect.
  val animate = enable()
  // The effect runs only when the flag changes. The fade is launched in the remembered scope, not
  // the effect's own, so a later switch back to false does not cut off a fade that is already
  // running.
  LaunchedEffect(animate) {
    if (animate) {
      coroutineScope.launch {
        // Each time the flag becomes true, the highlight jumps to full strength and fades out.
        // With a theme colour alpha of 0.4, the alpha goes from 0.4 down to 0, and it stays
        // transparent while idle.
        alphaAnimatable.snapTo(1f)
        alphaAnimatable.animateTo(0f)
      }
    }
  }
  body(highlightingColor.copy(alpha = highlightingColor.alpha * alphaAnimatable.value))
}

/**
 * The dependency key is always read from the Local settings file, whichever location is shown.
 */
internal fun <T> SettingsDependency<T>.enabled(): Boolean {
  val value = queryFrontendSettings(settingsKey)
  // A dependency without an enable predicate always counts as enabled.
  return enable?.let { it(value) } ?: true
}

/**
 * Both checkbox alignments indent by 22 dp; NO_ALIGNMENT adds no indent.
 */
internal fun <T> SettingsDependency<T>.alignmentGap(): Dp {
  return when (alignment) {
    SettingsDependencyAlignment.FROM_CHECKBOX_TO_TEXT_INPUT,
    SettingsDependencyAlignment.FROM_CHECKBOX_TO_DROPDOWN -> 22.dp

    SettingsDependencyAlignment.NO_ALIGNMENT -> 0.dp
  }
}

/**
 * Built once when the file loads; availability is checked later, on each filtering pass, because
 * isAvailable is a function.
 */
private val otherPropertiesList: List<SettingProperty.Other> =
  listOf(
    SettingProperty.Other(
      SettingsGroups.SOLUTION_PROPERTIES,
      "Solution Configuration",
      setOf(SettingsLocation.PROJECT),
      isAvailable = A@{
        // Solution Configuration is offered only at the PROJECT location and only while solution
        // configuration is available. Its render does nothing.
        if (!solutionConfigurationIsAvailable) return@A false

        true
      },
      order = 102,
      render = { _, _, _ -> },
    )
  )

/**
 * Collects everything that the given locations may show. Each Location maps to its
 * SettingsLocation, so (Local, Host) becomes {LOCAL, HOST}, and that set filters both the keys and
 * the other entries. Only Workspace locations feed the reactive fetchers.
 */
private fun ReadScope.collectSettingsProperties(
  vararg locations: Location
): List<SettingProperty> {
  val listOfLocations =
    locations
      .map { location ->
        when (location) {
          is Location.Local -> SettingsLocation.LOCAL
          is Location.Workspace -> SettingsLocation.PROJECT
          is Location.Host -> SettingsLocation.HOST
        }
      }
      .toSet()

  // Fetched properties come only from Workspace locations, one batch per root. Without a Workspace
  // location this list is empty.
  val fetchedPropertiesToAdd: List<SettingProperty.Other> =
    allReactiveFetching.flatMap { entry ->
      locations
        .filterIsInstance<Location.Workspace>()
        .map { it.rootEntity }
        .flatMap { root -> entry.invoke(root) }
        .map { (group, property) ->
          SettingProperty.Other(
            group,
            property.presentableName,
            property.locations,
            headerRender = property.headerRender,
            suffixRender = property.suffixRender,
            render = property.render,
          )
        }
    }

  // Fixed entries contributed by plugins, rewrapped with the default availability and order 0.
  val customSettingsProperties: List<SettingProperty.Other> =
    allCustomSettingProperties.map { (group, property) ->
      SettingProperty.Other(
        group,
        property.presentableName,
        property.locations,
        headerRender = property.headerRender,
        suffixRender = property.suffixRender,
        render = property.render,
      )
    }

  // Keys are sorted by their key string before they are wrapped, and hidden keys are dropped. A
  // key without a presentable name gets one derived from its key string.
  val keyProperties =
    settingsByLocation(listOfLocations)
      .sortedBy { it.key }
      .mapNotNull { key ->
        if (isHiddenFromUi(key)) {
          null
        } else {
          val group = getGroup(key)
          SettingProperty.FromKey(
            key,
            group,
            getPresentableName(key)
              ?: presentableNameFromSettingsKey(key.key),
            getAliases(key),
          )
        }
      }

  // Non-key properties are kept if at least one of their locations is among the requested ones.
  // Key properties are already chosen by location through settingsByLocation.
  fun List<SettingProperty.Other>.filterByLocations() =
    filter { (it.settingsLocations intersect listOfLocations).isNotEmpty() }

  // The order of the result is key properties first, then the built-in extras, then custom, then
  // fetched properties. Grouping later keeps this order within each group.
  return keyProperties +
    otherPropertiesList.filterByLocations() +
    customSettingsProperties.filterByLocations() +
    fetchedPropertiesToAdd.filterByLocations()
}

/**
 * Maps a SettingsLocation to a Location and stores it; the caller is not told whether the state
 * changed.
 */
private fun navigateToLocation(
  location: SettingsLocation,
  workspaceRootEntities: Set<SharedWorkspaceRootEntity>,
  locationState: StateCell<Location>,
) {
  when {
    location == SettingsLocation.LOCAL -> {
      Location.Local
    }

    // PROJECT with no workspace roots gives null, and the location state is left unchanged. With
    // several roots, the first one in the set's iteration order is used.
    location == SettingsLocation.PROJECT && workspaceRootEntities.any() -> {
      Location.Workspace(workspaceRootEntities.first())
    }

    location == SettingsLocation.HOST -> {
      Location.Host
    }

    else -> null
  }?.let { locationState.update { _ -> it } }
}

/**
 * Builds the whole settings tab from the entity and its durable state. The location is resolved
 * before any per-location state key is formed, so those keys follow the fallback and not the raw
 * stored choice.
 */
@Composable
fun NoriaContext.settingsView(settingsTab: SettingsTabEntity) {
  // Read on every render; navigation to PROJECT picks its root from this set.
  val workspaceRootEntities = SharedWorkspaceRootEntity.all()
  // Stored with the tab entity under a fixed key, so the search text is kept with the tab.
  val searchInputModel: StateCell<TextInputData> =
    durableState(settingsTab, "searchInputModel") { TextInputData.empty }
  // Mirrors the entity's state flow, so a command stored by createSettingsTab re-renders the view.
  val navigationCommands = stateFlowCell(settingsTab.navigationCommands)
  // Starts at 0, the id of the tab's initial Empty command, so that command is never applied.
  val latestScrollCommand: StateCell<Long> =
    durableState(settingsTab, "latestScrollCommand") { 0L }
  val searchData = read(searchInputModel)

  // The pending navigation targets are plain state and are not stored with the tab.
  // renderGroupScrollTarget clears the group once it has scrolled.
  val calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?> = state { null }
  val calledSettingRef: StateCell<String?> = state { null }

  val matcher = memo {
    searchData.content.let {
      // The search text is prefixed with "*" before it is turned into a case-insensitive pattern.
      // The matcher is rebuilt only when the text changes.
      getCurrent(LocalTextMatching).forPattern("*" + it, TextMatching.CaseSensitivity.None)
    }
  }

  // Stored with the tab under one key that all locations share; it starts at Local.
  val locationState: StateCell<Location> =
    durableState(settingsTab, "settingsLocation") { Location.Local }

  val settingsNavigationCommand = read(navigationCommands)
  launchRestart(settingsNavigationCommand) {
    // A navigation command is applied at most once. Its id is checked against the last applied id,
    // which is kept in durable tab state, so a command that comes back on restart or recomposition
    // with an id not above that value is skipped.
    if (latestScrollCommand.readNonReactive() >= settingsNavigationCommand.id) {
      return@launchRestart
    }
    when (val command = settingsNavigationCommand) {
      is SettingsNavigationCommand.Empty -> {}

      is SettingsNavigationCommand.Tab -> {
        navigateToLocation(command.settingsLocation, workspaceRootEntities, locationState)
      }

      is SettingsNavigationCommand.GroupInTab -> {
        navigateToLocation(command.settingsLocation, workspaceRootEntities, locationState)
        // A GroupInTab whose name matched no group only switches the location.
        command.settingsGroup?.let { newGroup ->
          calledGroupRef.set(newGroup to true)
        }
      }

      is SettingsNavigationCommand.SettingsKeyInTab -> {
        navigateToLocation(command.settingsLocation, workspaceRootEntities, locationState)
        // The key is stored and not cleared here; renderItemForKey marks the row whose key equals
        // it.
        calledSettingRef.set(command.key)
      }
    }
    // The id is recorded only after the command has been applied, including Empty, so the next
    // command must carry a higher id to take effect.
    latestScrollCommand.update { settingsNavigationCommand.id }
  }

  // Host settings use the profile directory, taken as the parent of the options directory; memo
  // keeps a single instance of it.
  val hostSettingsFileLocation =
    memo {
      SettingsFileLocation.Host(
        profileDir =
          Path(java.nio.file.Path.of(PathManager.getOptionsPath()).parent.toString())
      )
    }

  val isLocalWorkspaceCase = currentWorkspaceIsLocal()
  val selectedLocation = read(locationState)
  // A workspace selection whose root entity no longer exists, or a Host selection while the
  // workspace is local, falls back to Local. The fallback is also written back to the state so the
  // stored choice stops pointing at the unusable location.
  val workspaceRootHasMissed =
    selectedLocation is Location.Workspace && !selectedLocation.rootEntity.exists()
  val hostShouldBeOpenedInLocal = selectedLocation is Location.Host && isLocalWorkspaceCase
  val location =
    if (!workspaceRootHasMissed && !hostShouldBeOpenedInLocal) {
      selectedLocation
    } else {
      locationState.set(Location.Local)
      Location.Local
    }

  // Each of these durable keys includes the location, so every location keeps its own scroll
  // position, visible groups and last called group.
  val scrollState: StateCell<ScrollState> =
    durableState(settingsTab, "settings scroll - $location") { ScrollState.empty() }

  val currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>> =
    durableState(settingsTab, "currentGroupsState - $location") { setOf() }

  val lastCalledGroupState: StateCell<SettingsGroup?> =
    durableState(settingsTab, "lastCalledGroupState - $location") { null }

  // Seeded from the last called group when this location's cell is first created.
  val theGroupBeforeLastCalledGroupState: StateCell<SettingsGroup?> =
    durableState(settingsTab, "theGroupBeforeLastState - $location") { read(lastCalledGroupState) }

  // Seeded with the current query, so a first visit to a location does not reset its scroll. On a
  // later visit with a different query, the check below resets it.
  val lastQueryForLocation: StateCell<String> =
    durableState(settingsTab, "lastSearchQueryForLocation - $location") { searchData.content }

  // a changed query resets the scroll position of this location
  if (searchData.content != read(lastQueryForLocation)) {
    lastQueryForLocation.set(searchData.content)
    scrollState.set(ScrollState.empty())
  }

  // Maps the resolved location, not the stored one, to the file that rows read and write: the
  // Local file, the root's project file, or the memoized host file.
  val settingsFileLocation: SettingsFileLocation =
    when (location) {
      Location.Local -> SettingsFileLocation.Local
      is Location.Workspace -> SettingsFileLocation.Project(location.rootEntity.dirAddress)
      Location.Host -> hostSettingsFileLocation
    }

  val propertiesToShow =
    memo {
      // In a local workspace the Host tab is redirected to Local, so the Local view lists both
      // Local and Host properties.
      if (isLocalWorkspaceCase) {
        if (location == Location.Local) {
          collectSettingsProperties(Location.Local, Location.Host)
        } else {
          collectSettingsProperties(location)
        }
      } else {
        collectSettingsProperties(location)
      }
    }

  // Groups with no matching properties are absent from the map, so they are not rendered at all.
  val byGroupKeys = propertiesToShow.filterAndGroupBySettingsGroups(location, matcher)
  // Plain state, not durable and not keyed by location like the cells above, so it starts empty
  // whenever it is recreated.
  val failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>> =
    state { persistentSetOf() }

  // Both requesters are remembered, so the focus targets survive recomposition.
  val mainFocusRequester = remember { FocusRequester() }
  val searchTextFieldFocusRequester = remember { FocusRequester() }

  Box {
    Column(
      Modifier.defaultFocusOnEnter(mainFocusRequester)
        .padding(start = 6.dp, top = 40.dp, end = 6.dp)
        .align(Alignment.TopCenter)
        .width(settingsWidth)
        .focusRequester(searchTextFieldFocusRequester)
        .defaultFocusOnEnter(mainFocusRequester)
        .focusGroup(),
    ) {
      SettingsViewColumnContent(
        searchInputDataCell = searchInputModel,
        scrollState = scrollState,
        lastQueryForLocation = lastQueryForLocation,
        searchTextFieldFocusRequester = searchTextFieldFocusRequester,
        searchData = searchData,
        byGroupKeys = byGroupKeys,
        locationSwitcherState = locationState,
        calledGroupRef = calledGroupRef,
        location = location,
        lastCalledGroupState = lastCalledGroupState,
        currentGroupsState = currentGroupsState,
        failedValidationSetState = failedValidationSetState,
        settingsFileLocation = settingsFileLocation,
        calledSettingRef = calledSettingRef,
        textMatcher = matcher,
        settingsTab = settingsTab,
        theGroupBeforeLastCalledGroupState = theGroupBeforeLastCalledGroupState,
        workspaceRoots = workspaceRootEntities,
        isLocalWorkspaceCase = isLocalWorkspaceCase,
      )
    }
  }
}

/**
 * Draws one location's content box at the fixed settings width. Under the New settings tool the
 * box gets 2 dp of top padding and a separator line on its top edge; otherwise the modifier is
 * unchanged.
 */
@Composable
internal fun NoriaContext.location(
  scrollState: StateCell<ScrollState>,
  byGroupKeys: Map<SettingsGroup, List<SettingProperty>>,
  calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
  location: Location,
  lastCalledGroupState: StateCell<SettingsGroup?>,
  currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>,
  failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
  settingsFileLocation: SettingsFileLocation,
  calledSettingRef: StateCell<String?>,
  matcher: TextMatching.Matcher,
  settingsTab: SettingsTabEntity,
  searchData: TextInputData,
  theGroupBeforeLastCalledGroupState: StateCell<SettingsGroup?>,
) {
  boundary {
    Box(
      modifier =
        Modifier.width(settingsWidth)
          .let {
            if (IslandsLayoutKeys.settingsToolKey.current == SettingsTool.New) {
              it.padding(top = 2.dp)
                .surface(
                  Thickness.regular,
                  theme[ThemeKeys.separatorDefault],
                  enumSetOf(Edge.Top),
                  RectangleShape,
                )
            } else {
              it
            }
          }
    ) {
      locationContent(
        byGroupKeys = byGroupKeys,
        settingsTab = settingsTab,
        location = location,
        searchData = searchData,
        calledGroupRef = calledGroupRef,
        lastCalledGroupState = lastCalledGroupState,
        currentGroupsState = currentGroupsState,
        failedValidationSetState = failedValidationSetState,
        theGroupBeforeLastCalledGroupState = theGroupBeforeLastCalledGroupState,
        settingsFileLocation = settingsFileLocation,
        scrollState = scrollState,
        calledSettingRef = calledSettingRef,
        matcher = matcher,
      )
    }
  }
}

/**
 * Filtering keeps the incoming order, and groupBy lists groups by their first property. Key groups
 * therefore come in the order of their first key string, ahead of groups that only other entries
 * fill. The map is returned as a mutable copy.
 */
private fun List<SettingProperty>.filterAndGroupBySettingsGroups(
  currentLocation: Location,
  matcher: TextMatching.Matcher,
): Map<SettingsGroup, List<SettingProperty>> {
  return filter { property ->
      when (property) {
        is SettingProperty.FromKey -> {
          // A key property is shown when its group's name matches, or its own name matches, or any
          // of its aliases matches.
          property.group.fullGroupShouldBeShown(matcher) ||
            matcher.matches(property.presentableName) ||
            property.aliases.any(matcher::matches)
        }

        is SettingProperty.Other -> {
          // Availability at the current location is checked before any matching. An unavailable
          // property is hidden even when its group name matches.
          property.isAvailable(currentLocation) &&
            (property.group.fullGroupShouldBeShown(matcher) ||
              property.shouldBeShown(currentLocation, matcher))
        }
      }
    }
    .groupBy { it.group }
    .toMutableMap()
}

private fun SettingsGroup.fullGroupShouldBeShown(matcher: TextMatching.Matcher): Boolean {
  // A whole subgroup is shown when the parent group's name matches, so searching for a parent
  // brings up all of its subgroups.
  return matcher.matches(presentableName) ||
    (this is SettingsGroup.Subgroup && matcher.matches(parentGroup.presentableName))
}

/**
 * Called from settingsPlugin; the reported ids come from settingsActionIds.
 */
fun ContributionScope.registerSettingsActionIds() {
  reportedActions { settingsActionIds }
}
