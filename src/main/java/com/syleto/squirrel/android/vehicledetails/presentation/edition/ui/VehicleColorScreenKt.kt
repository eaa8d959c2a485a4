/*
 * Shows a list of vehicle colors from a view model's state and turns that state's navigation steps
 * into app actions. VehicleColorScreen collects the state, reacts to its navigationStep, then
 * passes the state to Screen. Screen builds the top bar, the error overlay, the loader and the
 * list. ScrollableContent draws a title and then one row per color, and toColorItemIcon picks each
 * row's indicator. Details steps are cleared on the view model right after navigating, while
 * Summary steps are cleared only when the launched screen returns a result.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.core.os.TrackScreenViewEvent
import app.flags2.VehicleColorViewModel
import app.ui.VehicleColorUiModel
import app.ui.VehicleColorUiState
import app.ui.VehicleNavigation
import compose.error.ErrorUiModel
import compose.error.PixarError
import vehicle.VehicleSummaryContract
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import bellevex.belleVex
import bellevex.BelleVexIcon
import bellevex.BelleVexRow
import bellevex.NavigationIndicator
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import text.resolveText
import app.pixar.layout.PixarScreen
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel

@Composable
internal fun VehicleColorScreen(
    navController: NavHostController,
    onLogout: () -> Unit,
    viewModel: VehicleColorViewModel = hiltViewModel()
) {
    // The context is cast to Activity so that a CloseFlow step can finish it.
    val activity = LocalContext.current as Activity
    // This may be null when there is no dispatcher owner, and then the back click in the top bar
    // does nothing.
    val onBack = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Clearing here, in the result callback, ends the Summary step once the launched screen
    // comes back.
    val launcher = rememberLauncherForActivityResult(VehicleSummaryContract()) {
        viewModel.clearNavigationStep()
    }
    val uiState = viewModel.state.collectAsStateWithLifecycle()

    TrackScreenViewEvent(viewModel::onBack)

    // A null step means there is nothing to do. A step that is set is read again on every
    // recomposition until the view model clears it.
    uiState.value.navigationStep?.let { step ->
        when (step) {
            is VehicleNavigation.StepIdle -> onLogout()
            is VehicleNavigation.Details -> {
                navController.navigate(step.route)
                // Clearing right after navigating stops the next recomposition from navigating to
                // the same route again.
                viewModel.clearNavigationStep()
            }
            is VehicleNavigation.CloseFlow -> activity.finish()
            is VehicleNavigation.Summary -> SideEffect {
                // The launch runs in a SideEffect, so it happens after composition has committed
                // rather than during it.
                launcher.launch()
            }
        }
    }

    // Back clicks go through the dispatcher, so any registered back callbacks run before the
    // default behaviour.
    Screen(uiState.value, { onBack?.onBackPressed() }, viewModel::clearError)
}

@Composable
private fun Screen(state: VehicleColorUiState, onBack: () -> Unit, onErrorDismiss: () -> Unit) {
    val listState = rememberLazyListState()
    // The top bar reacts to the list being scrolled away from its start
    val isScrolled by remember { derivedStateOf { listState.canScrollBackward } }
    PixarScreen(
        topBar = {
            PixarTopBar(
                showDivider = isScrolled,
                uiModel = TopBarUiModel(navigationType = TopBarUiModel.NavigationType.BACK),
                onNavigationClick = onBack
            )
        },
        overlay = {
            PixarError(uiModel = ErrorUiModel(textRes = state.error, onClose = onErrorDismiss))
        },
        content = { padding ->
            if (state.isLoading) {
                // The loader is added alongside the list, not in place of it, so the list stays
                // composed while loading.
                PixarLoader(LoaderUiModel.FullScreen())
            }
            ScrollableContent(padding, listState, state)
        }
    )
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
private fun ScrollableContent(
    paddingValues: PaddingValues,
    listState: LazyListState,
    uiState: VehicleColorUiState
) {
    // Providing null here turns off the overscroll effect for this list.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // The padding is applied and then consumed, so children do not add the same window insets
        // again.
        LazyColumn(
            modifier = Modifier.padding(paddingValues).consumeWindowInsets(paddingValues).fillMaxSize(),
            state = listState
        ) {
            // The title is the first list item, so it scrolls with the colors, and scrolling past
            // it is what makes the top bar divider appear.
            item {
                PixarTheVoice(model = TheVoiceUiModel(text = resolveText(uiState.title)))
            }
            // Each color gets one row, in the order of uiState.colors, and a click goes straight
            // to that item's onClick.
            items(uiState.colors) { item ->
                belleVex(
                    row = BelleVexRow.Default(
                        icon = BelleVexIcon.Colored(item.hexCode),
                        primaryLabel = item.name,
                        navigationIndicator = item.toColorItemIcon(),
                        onClick = item.onClick
                    )
                )
            }
        }
    }
}

/**
 * A color that is loading shows a loader instead of a chevron. For example, isLoading true gives
 * LOADER and false gives CHEVRON.
 */
private fun VehicleColorUiModel.toColorItemIcon() = when {
    isLoading -> NavigationIndicator.LOADER
    else -> NavigationIndicator.CHEVRON
}
