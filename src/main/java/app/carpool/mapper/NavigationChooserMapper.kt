/*
 * Decides how the user picks a navigation app for a route by filtering NavigationApp entries down
 * to those whose package is installed. With none installed it returns null; with exactly one it
 * calls the selection callback right away with that app's resolved result and also returns null;
 * with two or more it returns a dialog state with one option per app. Each option's result is
 * resolved while the dialog is built, not when the option is tapped.
 */
package app.carpool.mapper

import logging.Logger
import app.navigation3.NavigationApp
import app.navigation3.NavigationUriBuilder
import app.navigation3.NavigationUriBuilder.Input as NavigationInput
import app.navigation3.NavigationUriBuilder.Result as NavigationResult
import app.navigation3.getLabelRes
import app.network3.TestableCallback
import strings.CommonStrings
import app.resources.generated.StyleAttrIds
import text.TextResource2 as TextResource
import androidx.core.os.PackageChecker
import carpool.details.OptionSelectionItemUiModel
import carpool.details.OptionSelectionUiState

class NavigationChooserMapper(
    private val installedAppStatusProvider: PackageChecker,
    private val navigationAppIntentBuilder: NavigationUriBuilder,
) {

    fun buildNavigationDialog(
        input: NavigationInput,
        onNavigationAppSelected: (NavigationResult) -> Unit,
    ): OptionSelectionUiState? {
        // Options keep the declaration order of NavigationApp.entries.
        val availableApps = installedNavigationApps()
        if (availableApps.isEmpty()) {
            Logger.d("\uD83D\uDE97 No available navigation app installed on the user's device")
            return null
        } else if (availableApps.size == 1) {
            Logger.d("\uD83D\uDE97 Only one available navigation app installed on the user's device")
            // A null return therefore means either that no app exists or that the choice was
            // already dispatched, and callers cannot tell which from the return value.
            onNavigationAppSelected(
                navigationAppIntentBuilder.resolve(
                    navigationApp = availableApps.first(),
                    input = input
                )
            )
            // Returning here stops a dialog from being built for a single choice.
            return null
        }

        return OptionSelectionUiState(
            titleRes = TextResource(CommonStrings.carpool_details_navigation_search),
            options = availableApps.map { app ->
                val navigationResult = navigationAppIntentBuilder.resolve(app, input)
                // Every option shares the same callback but is bound to its own app's result.
                toNavigationAppItem(
                    app = app,
                    onSelection = TestableCallback(
                        callbackArg = navigationResult,
                        callback = onNavigationAppSelected
                    )
                )
            },
            closeRes = null,
        )
    }

    private fun toNavigationAppItem(
        app: NavigationApp,
        onSelection: () -> Unit,
    ): OptionSelectionItemUiModel {
        return OptionSelectionItemUiModel(
            labelRes = TextResource(app.getLabelRes()),
            textColorAttrResId = StyleAttrIds.optionStyle,
            onSelection = onSelection,
        )
    }

    /**
     * Installation is checked again on every call, so apps installed or removed between calls are
     * reflected.
     */
    private fun installedNavigationApps() = NavigationApp.entries.filter {
        installedAppStatusProvider.isAppInstalled(it.packageName)
    }
}
