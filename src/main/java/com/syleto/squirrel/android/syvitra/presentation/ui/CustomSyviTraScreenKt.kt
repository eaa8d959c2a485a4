/*
 * Shows a screen with an optional title, description and start and end date inputs, plus an
 * optional bottom action button, all driven by the state flow of CustomSyviTraViewModel.
 * CustomSyviTraScreen collects that state, runs its one-off effects (logging out, opening the
 * success screen) and passes the state to Screen. Screen builds the top bar, bottom button, error
 * overlay and loader, and ScreenContent lays out the list. User actions go back through callbacks
 * carried in the state itself (button onClick, onDateSelected, onCloseError), so these composables
 * hold no state of their own beyond the list scroll position.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import app.carpool.CustomSyviTraUiState
import app.carpool.DescriptionInfo
import app.carpool.InputDateInfo
import disclaimer.ui.DisclaimerUiModel
import disclaimer.ui.PixarDisclaimer
import compose.error.ErrorUiModel
import compose.error.PixarError
import app.design.inputdate.InputDateUiModel
import app.design.inputdate.PixarInputDate
import app.pixar.layout.PixarScreen
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import carpool.navigation.SyviTraSuccessContract
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import design.topbar.resolveElevation
import syvitra.viewmodel.CustomSyviTraViewModel

/**
 * The default view model comes from viewModel(), so it is scoped to the nearest
 * ViewModelStoreOwner and outlives recomposition; onLogout is only called from the invalid-token
 * effect below.
 */
@Composable
internal fun CustomSyviTraScreen(
    viewModel: CustomSyviTraViewModel = viewModel(),
    onLogout: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the whole screen.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // This is null when no dispatcher owner is provided, and the back click then does nothing
    // because onBack uses a safe call.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The result from the success screen is ignored, so the launcher is only used to open it.
    val syviTraSuccessLauncher = rememberLauncherForActivityResult(
        contract = SyviTraSuccessContract(),
        onResult = { }
    )

    // This is checked in an effect keyed on the flag, so onLogout runs once each time the flag
    // becomes set.
    LaunchedEffect(uiState.isAuthTokenInvalid) { if (uiState.isAuthTokenInvalid) onLogout() }

    // If the input becomes null, the effect leaves composition. Setting the same input again later
    // therefore launches the success screen a second time.
    uiState.openSuccessScreenInput?.let { input ->
        // LaunchedEffect defers the launch until the composition has been applied and runs once
        // per input, so the success screen is never opened from inside composition itself.
        LaunchedEffect(input) { syviTraSuccessLauncher.launch(input) }
    }

    Screen(
        uiState = uiState,
        onBack = { backDispatcher?.onBackPressed() }
    )
}

@Composable
private fun Screen(
    uiState: CustomSyviTraUiState,
    onBack: () -> Unit
) {
    // The list state is created here rather than in ScreenContent so that the top bar divider and
    // the list read the same scroll position.
    val listState = rememberLazyListState()
    // Tells the top bar whether the list is scrolled away from its top
    val isScrolled by remember { derivedStateOf { listState.resolveElevation() > 0f } }

    // The bottom bar is left out entirely when buttonInfo is null. The error overlay is always
    // composed and gets errorMessageRes and onCloseError exactly as they are in the state.
    PixarScreen(
        topBar = {
            PixarTopBar(
                showDivider = isScrolled,
                uiModel = TopBarUiModel(
                    navigationType = TopBarUiModel.NavigationType.BACK
                ),
                onNavigationClick = onBack
            )
        },
        bottomBar = {
            uiState.buttonInfo?.let { buttonInfo ->
                PixarButtonGroup {
                    PixarButton(
                        ButtonUiModel.Primary(
                            isEnabled = buttonInfo.isEnabled,
                            isLoading = buttonInfo.isLoading,
                            content = ButtonUiModel.ButtonContent.IconAndText(
                                buttonInfo.labelRes,
                                buttonInfo.iconResId
                            )
                        ),
                        buttonInfo.onClick
                    )
                }
            }
        },
        overlay = {
            PixarError(
                ErrorUiModel(
                    textRes = uiState.errorMessageRes,
                    onClose = uiState.onCloseError,
                )
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
        ) {
            // Box draws later children over earlier ones, so the list stays composed and sits
            // above the full-screen loader while loading.
            if (uiState.isLoading) { PixarLoader(LoaderUiModel.FullScreen()) }
            ScreenContent(listState = listState, uiState = uiState)
        }
    }
}

/**
 * The opt-in is needed because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenContent(listState: LazyListState, uiState: CustomSyviTraUiState) {
    // The list is shown without an overscroll effect
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // All four items are always emitted, even when their field is null. A missing field leaves
        // an empty item, so item positions stay fixed.
        LazyColumn(state = listState) {
            item { uiState.title?.let { ScreenTitle(it) } }
            item { uiState.descriptionInfo?.let { ScreenDescription(it) } }
            item { uiState.startInputDateInfo?.let { InputDate(it) } }
            item { uiState.endInputDateInfo?.let { InputDate(it) } }
        }
    }
}

@Composable
private fun ScreenTitle(title: String) {
    PixarTheVoice(
        model = TheVoiceUiModel(
            text = title,
            false
        )
    )
}

@Composable
private fun InputDate(inputDateInfo: InputDateInfo) {
    // The min and max dates limit what the picker allows. The selection callback is passed through
    // unchanged, so handling a picked date is left to whoever built the InputDateInfo.
    PixarInputDate(
        uiModel = InputDateUiModel(
            label = inputDateInfo.label,
            minSelectableDate = inputDateInfo.datePickerMinDate,
            maxSelectableDate = inputDateInfo.datePickerMaxDate,
            datePickerDefaultDate = inputDateInfo.datePickerDefaultDate,
            onDateSelected = inputDateInfo.onDateSelected
        )
    )
}

@Composable
private fun ScreenDescription(descriptionInfo: DescriptionInfo) {
    // The description's icon and text are mapped straight onto the disclaimer component.
    PixarDisclaimer(
        uiModel = DisclaimerUiModel(
            iconResId = descriptionInfo.iconResId,
            text = descriptionInfo.text
        )
    )
}
