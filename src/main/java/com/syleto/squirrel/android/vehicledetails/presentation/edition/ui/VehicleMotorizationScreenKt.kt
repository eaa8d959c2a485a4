/*
 * Renders a vehicle motorization list screen and turns the view model's navigation value into
 * one-shot actions. VehicleMotorizationScreen collects the view model state, acts on its
 * navigation field and hands the state plus callbacks to Screen. Screen lays out a top bar, an
 * error overlay, an optional full-screen loader and the list built by ScrollableContent. Each type
 * in the state becomes a row whose indicator depends on that type's loading flag. The selection is
 * reset after a Details navigation and whenever the summary activity returns.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import vehicle.VehicleSummaryContract
import compose.error.ErrorUiModel
import compose.error.PixarError
import bellevex.BelleVexRow
import bellevex.NavigationIndicator
import bellevex.belleVex
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import app.pixar.layout.PixarScreen
import app.ui.VehicleMotorizationUiState
import app.ui.VehicleNavigation
import text.resolveText
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import androidx.core.os.TrackScreenViewEvent
import app.flags2.VehicleMotorizationViewModel

@Composable
internal fun VehicleMotorizationScreen(
    navController: NavHostController,
    onLogout: () -> Unit,
    viewModel: VehicleMotorizationViewModel = hiltViewModel()
) {
    TrackScreenViewEvent(viewModel::onBack)

    // The cast throws if this screen is hosted outside an Activity, because CloseFlow needs one to
    // close.
    val context = LocalContext.current as Activity
    // This is null when no dispatcher owner is provided, and then the back callback below does
    // nothing.
    val onBackDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The result value is ignored; whatever comes back, the selection is reset once the launched
    // activity returns.
    val resetController = rememberLauncherForActivityResult(contract = VehicleSummaryContract()) {
        viewModel.resetSelection()
    }

    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // This block runs on every composition while navigation is non-null. CloseFlow, Details and
    // StepIdle act directly during composition, and Details calls resetSelection right after
    // navigating. Summary is deferred to a SideEffect, which runs after each applied composition.
    uiState.navigation?.let { navigation ->
        when (navigation) {
            is VehicleNavigation.CloseFlow -> context.finish()
            is VehicleNavigation.Details -> {
                navController.navigate(navigation.route)
                viewModel.resetSelection()
            }
            is VehicleNavigation.StepIdle -> onLogout.invoke()
            is VehicleNavigation.Summary -> SideEffect { resetController.launch(Unit) }
        }
    }
    // Back is routed through the dispatcher, so any registered back callbacks handle it before the
    // default behaviour.
    Screen(
        uiState = uiState,
        onBack = { onBackDispatcher?.onBackPressed() },
        onSkip = viewModel::onSkip,
        onErrorDismiss = viewModel::clearState
    )
}

@Composable
private fun Screen(
    uiState: VehicleMotorizationUiState,
    onBack: () -> Unit,
    onSkip: () -> Unit,
    onErrorDismiss: () -> Unit
) {
    val lazyListState = rememberLazyListState()
    // The top bar changes its look once the list is scrolled away from the top
    val isScrolled by remember { derivedStateOf { lazyListState.canScrollBackward } }
    // The contextual action is wired to onSkip and is disabled while isSkipInProgress is true, so
    // a skip cannot be started again from the bar until it ends.
    PixarScreen(
        topBar = {
            PixarTopBar(
                isScrolled,
                TopBarUiModel(
                    navigationType = TopBarUiModel.NavigationType.BACK,
                    contextualActionLabel = resolveText(uiState.topBarContextualActionLabelRes),
                    isContextualActionEnabled = !uiState.isSkipInProgress
                ),
                onBack,
                onSkip
            )
        },
        overlay = {
            PixarError(ErrorUiModel(uiState.errorMessageRes, onErrorDismiss))
        }
    ) { paddingValues ->
        if (uiState.isLoading) {
            // The loader is drawn in addition to the list, not instead of it, because
            // ScrollableContent is composed unconditionally below.
            PixarLoader(LoaderUiModel.FullScreen())
        }
        ScrollableContent(paddingValues, lazyListState, uiState)
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
private fun ScrollableContent(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    uiState: VehicleMotorizationUiState
) {
    // Providing null removes the overscroll effect for this list only.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Consuming the scaffold padding as window insets keeps inset-aware content inside the
        // list from applying the same space twice.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .fillMaxSize(),
            state = lazyListState
        ) {
            // The list order is fixed: title, a 16 dp gap, then one row per motorization type.
            item {
                PixarTheVoice(TheVoiceUiModel(resolveText(uiState.titleRes)))
            }
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
            // No key is given, so rows are identified by position. Each row's click handler comes
            // straight from its model.
            items(uiState.types) { item ->
                belleVex(
                    BelleVexRow.Default(
                        primaryLabel = resolveText(item.nameRes),
                        navigationIndicator = item.toNavigationIndicator(),
                        onClick = item.onClick
                    )
                )
            }
        }
    }
}

/**
 * For example, a type with isLoading = true shows LOADER, while every other type shows CHEVRON.
 */
private fun VehicleMotorizationUiState.TypeUiModel.toNavigationIndicator(): NavigationIndicator =
    when (isLoading) {
        true -> NavigationIndicator.LOADER
        false -> NavigationIndicator.CHEVRON
    }
