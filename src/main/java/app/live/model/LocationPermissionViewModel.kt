/*
 * Holds the location-permission screen state. A rationale flag, a button-clicked flag and the
 * observed link state are combined and passed to the dialog factory, which builds each UI state.
 * onButtonClick records analytics and sets the clicked flag. onPermissionResult clears that flag
 * and stores the new rationale value.
 */
package app.live.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.link.LinkSource
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import permission.ui.PermissionDialogFactory
import permission2.PermissionAnalytics
import ui.location.permission.LocationPermissionUiState

internal class LocationPermissionViewModel(
    configRepository: LinkSource,
    uiStateBuilder: PermissionDialogFactory,
    private val tracker: PermissionAnalytics,
) : ViewModel() {

    /**
     * Starts true so the first combined state treats the permission as requestable, matching the
     * initial value built below.
     */
    private val shouldShowRationale = MutableStateFlow(value = true)
    private val buttonClicked = MutableStateFlow(value = false)

    val state: StateFlow<LocationPermissionUiState> = combine(
        shouldShowRationale,
        buttonClicked,
        configRepository.observeLinkState(),
    ) { showRationale, isButtonClicked, linkState ->
        uiStateBuilder.buildState(
            canPermissionBeRequested = showRationale,
            isButtonClicked = isButtonClicked,
            linkState,
            ::onButtonClick,
        )
    }.stateInDefault(
        scope = viewModelScope,
        initialValue = uiStateBuilder.buildState(
            canPermissionBeRequested = true,
            onButtonClick = ::onButtonClick,
        ),
    )

    fun onButtonClick() {
        tracker.trackLocationPermissionRequested()

        buttonClicked.value = true
    }

    /**
     * Each assignment can cause its own combine emission, so the clicked flag is reset before the
     * new rationale value arrives.
     */
    fun onPermissionResult(shouldShowRationale: Boolean) {
        buttonClicked.value = false
        this.shouldShowRationale.value = shouldShowRationale
    }

    fun onDismiss() {
        tracker.trackLocationPermission()
    }
}
