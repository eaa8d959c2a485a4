/*
 * Shows a vehicle-model picker: a title, a text input and a list of models, all drawn from a view
 * model's state flow. VehicleModelScreen collects that state and turns its navigation value into
 * one action: finish the activity, push a route, log out, or start the summary activity for a
 * result. It then hands the state and callbacks to Screen. Screen wires the top bar's back button
 * to the back dispatcher and the error overlay's close button to the view model. Content lays out
 * the body, and Models draws one row per model.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import vehicle.VehicleSummaryContract
import compose.error.ErrorUiModel
import compose.error.PixarError
import app.ui.inputtext.PixarInputText
import bellevex.BelleVexRow
import bellevex.NavigationIndicator
import bellevex.belleVex
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import app.ui.VehicleModelUiModel
import app.ui.VehicleModelUiState
import app.ui.VehicleNavigation
import text.resolveText
import app.pixar.layout.PixarScreen
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import design.topbar.TopBarUiModel.NavigationType
import androidx.core.os.TrackScreenViewEvent
import app.flags2.VehicleModelViewModel

@Composable
internal fun VehicleModelScreen(
    navController: NavHostController,
    onLogout: () -> Unit,
    viewModel: VehicleModelViewModel = hiltViewModel(),
) {
    TrackScreenViewEvent(viewModel::onClose)

    // The local context must be an Activity, or this cast throws. The activity is only used to
    // finish the flow.
    val activity = LocalContext.current as Activity
    // This is null when no dispatcher owner is provided. In that case the back callback below does
    // nothing, because of the safe call.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Whatever the summary returns, closing it resets the navigation so the summary is not launched
    // again.
    val dialogLauncher = rememberLauncherForActivityResult(VehicleSummaryContract()) {
        viewModel.resetOverlayFlags()
    }
    // The state is collected only while the lifecycle is at least STARTED. The navigation value is
    // then read again on each recomposition that follows a new state.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // CloseFlow and StepIdle are not reset here; they leave the screen or the session.
    uiState.navigation?.let { navigation ->
        when (navigation) {
            is VehicleNavigation.CloseFlow -> activity.finish()
            is VehicleNavigation.Details -> {
                // The route comes straight from the navigation state, so the view model decides
                // the destination.
                navController.navigate(route = navigation.route)
                // Resets the navigation once it has been handled. Without this, every
                // recomposition would read the same Details value and push the route again.
                viewModel.resetOverlayFlags()
            }

            is VehicleNavigation.StepIdle -> onLogout()
            // The summary is launched after composition; its result resets the navigation
            is VehicleNavigation.Summary -> SideEffect { dialogLauncher.launch(Unit) }
        }
    }

    // Back goes through the dispatcher rather than finishing the activity directly. This lets any
    // registered back callbacks, such as the navigation host's, handle it first.
    Screen(
        uiState = uiState,
        onBack = { backPressedDispatcher?.onBackPressed() },
        onClose = viewModel::resetTransientFlags
    )
}

@Composable
private fun Screen(
    uiState: VehicleModelUiState,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // Screen only fills the layout slots; all decisions stay with the caller.
    PixarScreen(
        topBar = {
            PixarTopBar(
                onNavigationClick = onBack,
                uiModel = TopBarUiModel(navigationType = NavigationType.BACK),
            )
        },
        overlay = {
            PixarError(
                ErrorUiModel(
                    textRes = uiState.validationError,
                    onClose = onClose,
                )
            )
        },
        content = { paddingValues ->
            Content(
                paddingValues = paddingValues,
                state = uiState
            )
        },
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Content(
    paddingValues: PaddingValues,
    state: VehicleModelUiState
) {
    // Padding is applied before consumeWindowInsets. This marks the insets covered by that padding
    // as consumed, so imePadding adds only the part of the keyboard height that is not already
    // padded.
    Column(
        modifier = Modifier
            .padding(paddingValues = paddingValues)
            .consumeWindowInsets(paddingValues)
            .imePadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is hidden while the keyboard is shown
        AnimatedVisibility(visible = !WindowInsets.isImeVisible) {
            PixarTheVoice(
                TheVoiceUiModel(
                    text = resolveText(state.title),
                )
            )
        }
        // The input's behaviour is defined entirely by its UI model in state.
        PixarInputText(state.input)
        // The Box stacks the loader and the list in the same space instead of one after the other.
        // The list is composed last, so it is drawn above the loader.
        Box {
            if (state.isLoading) {
                PixarLoader(uiModel = LoaderUiModel.FullScreen())
            }
            Models(state.models)
        }
    }
}

@Composable
private fun Models(models: List<VehicleModelUiModel>) {
    LazyColumn {
        // Keying by id keeps each row tied to its model when the list changes. LazyColumn requires
        // these keys to be unique, and a duplicate id throws.
        items(models, key = VehicleModelUiModel::id) { unit ->
            belleVex(BelleVexRow.Default(
                primaryLabel = unit.name,
                navigationIndicator = unit.toIconType(),
                onClick = unit.onClick
            ))
        }
    }
}

/**
 * A model that is loading shows a loader in place of the chevron. For example, a row with
 * isLoading true gets LOADER, and every other row gets CHEVRON.
 */
private fun VehicleModelUiModel.toIconType(): NavigationIndicator = when {
    isLoading -> NavigationIndicator.LOADER
    else -> NavigationIndicator.CHEVRON
}
