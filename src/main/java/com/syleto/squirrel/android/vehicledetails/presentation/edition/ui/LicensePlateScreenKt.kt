/*
 * Renders a form step with one text input and turns the view model's navigation state into
 * platform actions. LicensePlateScreen collects LicensePlateUiState and reacts to its navigation
 * field. It then passes the state, plus back, skip and error-dismiss callbacks, to the stateless
 * Screen. Screen fills the top bar, content, bottom bar and error overlay slots, and every slot
 * reads from that same state object. User actions go back as view model calls or through the
 * state's own button callback.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ui.LicensePlateUiState
import app.ui.VehicleNavigation
import app.flags2.LicensePlateViewModel
import vehicle.VehicleSummaryContract
import androidx.core.os.TrackScreenViewEvent
import text.resolveText
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import compose.error.ErrorUiModel
import compose.error.PixarError
import app.pixar.layout.PixarScreen
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import app.ui.inputtext.PixarInputText
import buttongroup.PixarButtonGroup
import disclaimer.ui.DisclaimerUiModel
import disclaimer.ui.PixarDisclaimer
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel

@Composable
fun LicensePlateScreen(navController: NavHostController, onLogout: () -> Unit, viewModel: LicensePlateViewModel = hiltViewModel()) {
    TrackScreenViewEvent(viewModel::onBack)
    // The composition's context must itself be an Activity, because the cast throws for any other
    // context, such as a wrapper.
    val activity = LocalContext.current as Activity
    // This is null when no owner is provided, and then the back arrow does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The contract's result is ignored, and the only callback work is clearing navigation, so the
    // Summary case stops launching once the summary returns.
    val launcher = rememberLauncherForActivityResult(
        contract = VehicleSummaryContract(),
        onResult = { viewModel.clearNavigation() }
    )
    // New states recompose the screen, and collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Navigation is handled during composition. Only Details and Summary clear it, so CloseFlow
    // and StepIdle are left pending after they act.
    uiState.navigation?.let { navigation ->
        when (navigation) {
            is VehicleNavigation.Details -> {
                navController.navigate(navigation.route)
                // Clearing right after navigating keeps the next recomposition from navigating to
                // the same route again.
                viewModel.clearNavigation()
            }
            is VehicleNavigation.CloseFlow -> {
                activity.finish()
            }
            is VehicleNavigation.StepIdle -> {
                onLogout()
            }
            is VehicleNavigation.Summary -> {
                // SideEffect defers the launch until the composition is applied, once the launcher
                // registered by rememberLauncherForActivityResult is in place.
                SideEffect { launcher.launch(Unit) }
            }
        }
    }

    // Back goes through the system dispatcher, so the top bar arrow runs the same callbacks as the
    // system back gesture.
    Screen(
        uiState,
        onBack = { backDispatcher?.onBackPressed() },
        onSkip = viewModel::onSkip,
        onErrorDismiss = viewModel::resetState
    )
}

@Composable
private fun Screen(
    uiState: LicensePlateUiState,
    onBack: () -> Unit,
    onSkip: () -> Unit,
    onErrorDismiss: () -> Unit
) {
    // The error overlay is always composed with the current errorMessageRes, and closing it calls
    // resetState on the view model.
    PixarScreen(
        topBar = {
            TopBar(uiState, onBack, onSkip)
        },
        bottomBar = {
            BottomBar(uiState)
        },
        content = { paddingValues ->
            Content(paddingValues, uiState)
        },
        overlay = {
            PixarError(
                ErrorUiModel(
                    textRes = uiState.errorMessageRes,
                    onClose = onErrorDismiss
                )
            )
        }
    )
}

@Composable
private fun TopBar(uiState: LicensePlateUiState, onBack: () -> Unit, onSkip: () -> Unit) {
    // The skip action is disabled while isSkipInProgress is true, and its label is resolved from a
    // resource in the state.
    val model = TopBarUiModel(navigationType = TopBarUiModel.NavigationType.BACK, contextualActionLabel = resolveText(uiState.topBarContextualActionLabelRes), isContextualActionEnabled = !uiState.isSkipInProgress)
    PixarTopBar(
        uiModel = model,
        onNavigationClick = onBack,
        onContextualActionClick = onSkip

    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Content(paddingValues: PaddingValues, uiState: LicensePlateUiState) {
    // Consuming the scaffold padding as insets stops inset-aware children, such as imePadding
    // users, from applying the same space twice.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues)
            .fillMaxSize()
    ) {
        // While the keyboard is open, the title and disclaimer animate out to leave room for the
        // input. isImeVisible is the reason for the ExperimentalLayoutApi opt-in.
        AnimatedVisibility(visible = !WindowInsets.isImeVisible) {
            Column {
                PixarTheVoice(
                    TheVoiceUiModel(
                        text = resolveText(uiState.titleRes)
                    )
                )
                PixarDisclaimer(
                    DisclaimerUiModel(
                        iconResId = uiState.disclaimerIconResId,
                        text = resolveText(uiState.disclaimerTextRes)
                    )
                )
            }
        }
        PixarInputText(
            uiModel = uiState.inputUiModel
        )
    }
}

@Composable
private fun BottomBar(uiState: LicensePlateUiState) {
    // imePadding keeps the button group above the keyboard.
    Box(
        modifier = Modifier.imePadding()
    ) {
        PixarButtonGroup {
            // The label, enabled and loading flags and the click handler all come from uiState, so
            // what a tap does changes with each new state.
            PixarButton(
                ButtonUiModel.Primary(
                    content = ButtonUiModel.ButtonContent.Text(uiState.buttonLabelRes),
                    isEnabled = uiState.isButtonEnabled,
                    isLoading = uiState.isButtonLoading
                ),
                onClick = uiState.onButtonClick
            )
        }
    }
}
