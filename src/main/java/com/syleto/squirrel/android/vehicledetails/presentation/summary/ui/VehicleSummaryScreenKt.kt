/*
 * Renders a vehicle summary screen in Jetpack Compose from the state flow of a
 * VehicleSummaryViewModel. VehicleSummaryScreen collects that state with lifecycle awareness, acts
 * on any pending navigation, then passes the state to Screen. Screen draws a top bar, an error
 * overlay, a full-screen loader while loading and, when content exists, a lazy list built by
 * ScrollableContent. Each list row turns a UI model into a design-system model through a
 * toDslUiModel extension, which resolves string resources during composition. When the edition
 * activity returns, the view model's resetNavigation is called.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.summary.ui

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.design.itemcheckbox.ItemCheckboxUiModel
import app.design.itemcheckbox.PixarItemCheckbox
import app.pixar.layout.PixarScreen
import app.theme.StatusTone
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import app.ui3.ItemActionUiModel
import app.ui3.PixarItemAction
import compose.error.ErrorUiModel
import compose.error.PixarError
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import vehicle.summary.ui.CompanyVehicleUiModel
import vehicle.summary.ui.VehicleDeleteButtonUiModel
import vehicle.summary.ui.VehicleSummaryNavigation
import vehicle.summary.ui.VehicleSummaryUiModel
import vehicle.summary.ui.VehicleSummaryUiState
import vehicle.summary.viewmodel.VehicleSummaryViewModel
import androidx.core.os.TrackScreenViewEvent
import text.StringResolver
import vehicle.VehicleEditionContract

@Composable
private fun Screen(
    state: VehicleSummaryUiState,
    onBackClick: () -> Unit,
    onErrorDismiss: () -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when canScrollBackward flips, not on every
    // scroll offset change, so the top bar divider shows once the list has left its top position.
    val isLoadedState = remember { derivedStateOf { lazyListState.canScrollBackward } }
    PixarScreen(
        statusTone = StatusTone.Neutral,
        topBar = {
            PixarTopBar(
                showDivider = isLoadedState.value,
                uiModel =
                    TopBarUiModel(
                        navigationType = TopBarUiModel.NavigationType.BACK,
                    ),
                onNavigationClick =
                    onBackClick,
            )
        },
        overlay = {
            PixarError(
                uiModel =
                    ErrorUiModel(
                        textRes = state.errorMessageRes,
                        onClose = onErrorDismiss,
                    ),
            )
        },
    ) { paddingValues ->
        if (state.isLoading) {
            // The loader and the content are not exclusive: if isLoading is true and content is
            // non-null, both are composed in the same body.
            PixarLoader(uiModel = LoaderUiModel.FullScreen())
        }
        // The body shows no list while content is null, so the screen is blank apart from any
        // loader and overlay.
        state.content?.let {
            ScrollableContent(
                paddingValues = paddingValues,
                lazyListState = lazyListState,
                contentTitle = StringResolver.resolve(state.titleRes),
                content = it,
            )
        }
    }
}

@Composable
private fun ScrollableContent(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    contentTitle: String,
    content: VehicleSummaryUiState.Content,
) {
    // consumeWindowInsets marks the scaffold insets as already applied, so descendants that handle
    // insets do not pad a second time.
    LazyColumn(
        modifier = Modifier.padding(paddingValues).consumeWindowInsets(paddingValues).fillMaxSize(),
        state = lazyListState,
    ) {
        // Rows are emitted in a fixed order without keys: title, vehicle summary, divider,
        // company-vehicle checkbox, delete button.
        item {
            PixarTheVoice(
                model =
                    TheVoiceUiModel(
                        text = contentTitle,
                    ),
            )
        }
        item {
            PixarItemAction(
                model = content.summary.toDslUiModel(),
            )
        }
        item {
            HorizontalDivider()
        }
        item {
            PixarItemCheckbox(
                model = content.companyVehicle.toDslUiModel(),
            )
        }
        item {
            DeleteButton(
                button = content.deleteButton,
            )
        }
    }
}

@Composable
private fun DeleteButton(button: VehicleDeleteButtonUiModel) {
    // Rendered as a link-style button with Warning severity; the loading flag and the click
    // handler come straight from the UI model.
    PixarButton(
        ButtonUiModel.Link(
            isLoading = button.isLoading,
            severity = ButtonUiModel.Severity.Warning,
            content =
                ButtonUiModel.ButtonContent.Text(
                    textRes = button.labelRes,
                    layoutMode = ButtonUiModel.LayoutMode.WrapWidth,
                ),
        ),
        button.onClick,
    )
}

/**
 * Composable only because StringResolver.resolve must be resolved during composition.
 */
@Composable
private fun CompanyVehicleUiModel.toDslUiModel(): ItemCheckboxUiModel {
    return ItemCheckboxUiModel(
        title = StringResolver.resolve(titleRes),
        description = StringResolver.resolve(descriptionRes),
        status = status,
        onCheckedChange = onCheckedChange,
    )
}

@Composable
private fun VehicleSummaryUiModel.toDslUiModel(): ItemActionUiModel {
    // Title and description are passed through as given, and only the edit action label is
    // resolved from a resource.
    return ItemActionUiModel(
        title = title,
        description = description,
        iconResId = iconResId,
        actionLabel = StringResolver.resolve(editButtonLabelRes),
        actionClick = onEditButtonClick,
    )
}

@Composable
fun VehicleSummaryScreen(
    viewModel: VehicleSummaryViewModel = viewModel(),
    onLogout: () -> Unit,
) {
    // The view model's onScreenShown is handed over as the callback for the screen-view event.
    TrackScreenViewEvent(viewModel::onScreenShown)
    // The cast throws ClassCastException if the local context is not itself an Activity.
    val activity = LocalContext.current as Activity
    // This is null when no owner is provided, and in that case the back click does nothing.
    val onBackDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The view model is notified once the launched screen returns
    val launcher =
        rememberLauncherForActivityResult(
            contract = VehicleEditionContract(),
            onResult = { viewModel.resetNavigation() },
        )
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Finish and Logout are invoked directly during composition, while the edition launch is
    // deferred to SideEffect, which runs after each successful composition.
    uiState.navigation?.let { navigation ->
        when (navigation) {
            VehicleSummaryNavigation.Finish -> activity.finish()
            VehicleSummaryNavigation.Logout -> onLogout()
            VehicleSummaryNavigation.VehicleDetailsEdition -> SideEffect { launcher.launch() }
        }
    }

    Screen(
        state = uiState,
        onBackClick = { onBackDispatcher?.onBackPressed() },
        onErrorDismiss = viewModel::resetDialog,
    )
}
