/*
 * Renders the top of the settings view: a search input followed by a row of location tabs whose
 * bodies show settings for the chosen location. Text edits go straight into searchInputDataCell,
 * while a submit is compared with lastQueryForLocation and may nudge scrollState. The tab list
 * always starts with Local, adds one Workspace tab per workspace root and ends with Host unless
 * isLocalWorkspaceCase is true, and locationSwitcherState holds the selection. Every tab body
 * receives the same shared state cells and values, so group navigation, validation failures and
 * scrolling are shared across tabs.
 */
package fleet.frontend.settings.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.common.settings.SettingsFileLocation
import fleet.compose.theme.text.TextMatching
import fleet.compose.theme.components.CenteringColumn
import fleet.frontend.icons.IconKeys
import fleet.frontend.icons.Octicons
import fleet.frontend.icons.ProvideIcon
import fleet.frontend.icons.WorkspaceIcon
import fleet.frontend.localPluginScope
import fleet.frontend.actions.windowEntity
import fleet.frontend.navigation.navigate
import fleet.frontend.navigation.pluginsViewType
import fleet.frontend.settings.Location
import fleet.frontend.settings.SettingsGroup
import fleet.frontend.settings.entity.SettingsTabEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.navigation.PluginsViewLocation

import kotlin.Pair

import kotlinx.collections.immutable.PersistentSet
import kotlinx.coroutines.launch

import noria.StateCell
import noria.model.components.TextInputData
import noria.ui.components.TextInput
import noria.ui.components.largeTextInputStyle
import noria.ui.components.textInputModel
import noria.ui.components.tabs.Tab
import noria.ui.components.tabs.tabs
import noria.ui.core.ScrollState
import noria.ui.text.Link

internal fun ColumnScope.SettingsViewColumnContent(
  searchTextFieldFocusRequester: FocusRequester,
  searchData: TextInputData,
  searchInputDataCell: StateCell<TextInputData>,
  scrollState: StateCell<ScrollState>,
  lastQueryForLocation: StateCell<String>,
  byGroupKeys: Map<SettingsGroup, List<SettingProperty>>,
  locationSwitcherState: StateCell<Location>,
  currentGroupsState: StateCell<Set<Pair<Int, SettingsGroup>>>,
  workspaceRoots: Set<SharedWorkspaceRootEntity>,
  isLocalWorkspaceCase: Boolean,
  settingsFileLocation: SettingsFileLocation,
  settingsTab: SettingsTabEntity,
  location: Location,
  calledGroupRef: StateCell<Pair<SettingsGroup, Boolean>?>,
  lastCalledGroupState: StateCell<SettingsGroup?>,
  theGroupBeforeLastCalledGroupState: StateCell<SettingsGroup?>,
  calledSettingRef: StateCell<String?>,
  textMatcher: TextMatching.Matcher,
  failedValidationSetState: StateCell<PersistentSet<Pair<String, SettingsGroup>>>,
) {
  // The model reads and writes searchInputDataCell, while searchData, passed in separately,
  // decides below whether onSearch is offered and is forwarded to every tab body.
  TextInput(
    model = textInputModel(
      inputState = searchInputDataCell,
      onSubmit = closure(scrollState, lastQueryForLocation) { _, newData ->
        scrollState.update { st ->
          val newQuery = newData.content
          // Read before lastQueryForLocation is updated below; reversing the two updates would
          // make every submit look like a repeat of itself.
          val lastQuery = lastQueryForLocation.now
          val lastOffset = st.scroll
          // A repeated query moves the scroll down by one unit on the y axis: submitting "font"
          // after "font" turns a scroll of (0, 40) into (0, 41), while submitting "font" after
          // "tab" leaves it unchanged.
          if (newQuery == lastQuery) st.copy(scroll = lastOffset + Offset(0f, 1f)) else st
        }
        // Stores the submitted text so the next submit can detect a repeat.
        lastQueryForLocation.update {
          newData.content
        }
      },
      onChange = closure(searchInputDataCell) { _, newData ->
        searchInputDataCell.update {
          // Each edit replaces the whole cell value with the input's new data; nothing is merged.
          newData
        }
      },
    ),
    leadingIconKey = IconKeys.search,
    modifier = Modifier.focusRequester(searchTextFieldFocusRequester),
    placeholder = "Search",
    style = largeTextInputStyle(),
    // only offered while there is a non-blank query
    onSearch = if (searchData.content.isNotBlank()) {
      // Yields the keys of byGroupKeys, the groups that have properties; an empty map yields an
      // empty set.
      closure(byGroupKeys) {
        byGroupKeys.keys
      }
    } else {
      null
    },
  )

  Spacer(Modifier.height(12.dp))

  // Read once during this call so that the Plugins row closure and its click handler both use this
  // same scope.
  val pluginScope = localPluginScope.current

  // Tab order is fixed: Local first, then workspace tabs in the iteration order of workspaceRoots,
  // then Host; each Tab key is the Location value that locationSwitcherState selects.
  tabs(
    tabs = buildList<Tab<Location>> {
      // Local tab
      add(
        Tab(
          key = Location.Local,
          label = GlobalTabLabelLambda,
          iconProvider = closure() {
            ProvideIcon(icon = Octicons.deviceDesktop16.iconkey)
          },
          body = closure(
            scrollState,
            byGroupKeys,
            calledGroupRef,
            location,
            lastCalledGroupState,
            currentGroupsState,
            failedValidationSetState,
            settingsFileLocation,
            calledSettingRef,
            textMatcher,
            settingsTab,
            searchData,
            theGroupBeforeLastCalledGroupState
          ) {
            // Fills the tab area and pins the centered column to the top, so short setting lists
            // start at the top of the tab.
            Box(
              modifier = Modifier.fillMaxSize(),
              contentAlignment = Alignment.TopCenter
            ) {
              CenteringColumn {
                // The location lambda returns a function, which is called here with this
                // CenteringColumn scope as its argument.
                SettingsTabLocationLambda(
                  scrollState = scrollState,
                  byGroupKeys = byGroupKeys,
                  calledGroupRef = calledGroupRef,
                  location = location,
                  lastCalledGroupState = lastCalledGroupState,
                  currentGroupsState = currentGroupsState,
                  failedValidationSetState = failedValidationSetState,
                  settingsFileLocation = settingsFileLocation,
                  calledSettingRef = calledSettingRef,
                  textMatcher = textMatcher,
                  settingsTab = settingsTab,
                  searchData = searchData,
                  theGroupBeforeLastCalledGroupState = theGroupBeforeLastCalledGroupState,
                )(this)
              }
            }
          },
        )
      )

      // Workspace tabs
      workspaceRoots.forEach { workspaceEntity ->
        val key = Location.Workspace(workspaceEntity)
        // Each workspace root gets its own tab keyed by Location.Workspace wrapping that root, so
        // with no roots only Local and possibly Host remain.
        add(
          Tab(
            key = key,
            label = FolderTabLabelLambda(workspaceEntity),
            iconProvider = closure(workspaceEntity) {
              WorkspaceIcon(workspaceEntity)
            },
            body = closure(
              scrollState,
              byGroupKeys,
              calledGroupRef,
              location,
              lastCalledGroupState,
              currentGroupsState,
              failedValidationSetState,
              settingsFileLocation,
              calledSettingRef,
              textMatcher,
              settingsTab,
              searchData,
              theGroupBeforeLastCalledGroupState
            ) {
              Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                CenteringColumn {
                  // Arguments are positional here, unlike in the Local and Host tabs, so their
                  // order must match this lambda's parameter order.
                  SettingsFolderLocationLambda(
                    scrollState,
                    byGroupKeys,
                    calledGroupRef,
                    location,
                    lastCalledGroupState,
                    currentGroupsState,
                    failedValidationSetState,
                    settingsFileLocation,
                    calledSettingRef,
                    textMatcher,
                    settingsTab,
                    searchData,
                    theGroupBeforeLastCalledGroupState,
                  )(this)
                }
              }
            }
          )
        )
      }

      // Host tab
      if (!isLocalWorkspaceCase) {
        // Added only when isLocalWorkspaceCase is false; in the local case the list ends after the
        // workspace tabs.
        add(
          Tab(
            key = Location.Host,
            label = RemoteTabLabelLambda,
            iconProvider = closure() {
              ProvideIcon(icon = Octicons.rocket16.iconkey)
            },
            body = closure(
              scrollState,
              byGroupKeys,
              calledGroupRef,
              location,
              lastCalledGroupState,
              currentGroupsState,
              failedValidationSetState,
              settingsFileLocation,
              calledSettingRef,
              textMatcher,
              settingsTab,
              searchData,
              theGroupBeforeLastCalledGroupState,
            ) {
              Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                CenteringColumn {
                  SettingsRemoteLocationLambda(
                    scrollState = scrollState,
                    byGroupKeys = byGroupKeys,
                    calledGroupRef = calledGroupRef,
                    location = location,
                    lastCalledGroupState = lastCalledGroupState,
                    currentGroupsState = currentGroupsState,
                    failedValidationSetState = failedValidationSetState,
                    settingsFileLocation = settingsFileLocation,
                    calledSettingRef = calledSettingRef,
                    textMatcher = textMatcher,
                    settingsTab = settingsTab,
                    searchData = searchData,
                    theGroupBeforeLastCalledGroupState = theGroupBeforeLastCalledGroupState,
                  )(this)
                }
              }
            },
          )
        )
      }
    },
    closeable = false,
    state = locationSwitcherState,
    rowReceivers = closure(pluginScope) {
      // Passed as rowReceivers rather than placed inside a tab body, so it does not depend on
      // which location is selected.
      Link(
        "Plugins",
        clicked =
          closure(pluginScope) {
            // Navigation runs in a coroutine launched in pluginScope, so the click handler returns
            // without waiting for it.
            pluginScope.launch {
              // Opens the plugins view with PluginsViewLocation.JustOpen, targeting the window
              // entity taken from actionContext.
              navigate(
                viewType = pluginsViewType,
                viewLocation = PluginsViewLocation.JustOpen,
                opts = ShowOpts(
                  windowEntity = actionContext.windowEntity,
                )
              )
            }
          }
      )
    },
  )
}
