package app.carpool.mapper

import app.logging.Logger
import app.navigation3.NavigationApp
import app.navigation3.NavigationUriBuilder
import app.navigation3.NavigationUriBuilder.NavigationInput
import app.navigation3.NavigationUriBuilder.NavigationResult
import app.navigation3.getLabelRes
import app.network3.TestableCallback
import app.quickstart.common.CommonStrings
import app.resources.generated.StyleAttrIds
import app.ui.text.TextResource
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
        val availableApps = installedNavigationApps()
        // Null is returned both with no apps and with one app. Only in the one-app case has
        // onNavigationAppSelected already been called, so the return value alone cannot tell the
        // two apart.
        if (availableApps.isEmpty()) {
            Logger.v("\uD83D\uDE97 No available navigation app installed on the user's device")
            return null
        } else if (availableApps.size == 1) {
            Logger.v("\uD83D\uDE97 Only one available navigation app installed on the user's device")
            // A single installed app is picked straight away and no chooser is shown.
            onNavigationAppSelected(
                navigationAppIntentBuilder.resolve(
                    app = availableApps.first(),
                    input = input
                )
            )
            return null
        }

        return OptionSelectionUiState(
            title = TextResource(CommonStrings.carpool_details_navigation_search),
            items = availableApps.map { app ->
                val navigationResult = navigationAppIntentBuilder.resolve(app, input)
                toNavigationAppItem(
                    app = app,
                    onSelection = TestableCallback(
                        value = navigationResult,
                        action = onNavigationAppSelected
                    )
                )
            },
            null,
        )
    }

    private fun toNavigationAppItem(
        app: NavigationApp,
        onSelection: () -> Unit,
    ): OptionSelectionItemUiModel {
        return OptionSelectionItemUiModel(
            title = TextResource(app.getLabelRes()),
            style = StyleAttrIds.optionStyle,
            onSelection = onSelection,
        )
    }

    /**
     * Options follow the declaration order of NavigationApp.entries and keep only apps whose
     * package is installed.
     */
    private fun installedNavigationApps() = NavigationApp.entries.filter {
        installedAppStatusProvider.isAppInstalled(it.packageName)
    }
}
