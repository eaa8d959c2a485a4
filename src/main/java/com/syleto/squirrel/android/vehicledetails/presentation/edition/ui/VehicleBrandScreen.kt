/*
 * Shows the vehicle brand selection screen and turns navigation requests in the view model's state
 * into actions. VehicleBrandScreen collects the state with lifecycle awareness and reacts to its
 * navigation field by launching the vehicle summary contract, calling onLogout, navigating to a
 * route or finishing the activity. It then passes the state to Screen. Screen puts a back-button
 * top bar and an error overlay around Content, which stacks the title, the input field and a box
 * holding the loader and the brand list. Brands draws one row per brand, keyed by id.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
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
import app.flags2.VehicleBrandViewModel
import app.ui.VehicleBrandUiModel
import app.ui.VehicleBrandUiState
import app.ui.VehicleNavigation
import app.ui.inputtext.PixarInputText
import app.pixar.layout.PixarScreen
import compose.error.ErrorUiModel
import compose.error.PixarError
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import bellevex.BelleVexRow
import bellevex.NavigationIndicator
import bellevex.belleVex
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import text.resolveText
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import androidx.core.os.TrackScreenViewEvent

@Composable
fun VehicleBrandScreen(
    navController: NavHostController,
    onLogout: () -> Unit,
    viewModel: VehicleBrandViewModel = hiltViewModel()
) {
    TrackScreenViewEvent(viewModel::onClose)
    // The screen must be hosted in an Activity context, or this cast throws; the activity is
    // needed to finish the flow.
    val activity = LocalContext.current as Activity
    // With no dispatcher owner this is null, and the top-bar back click then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // When the vehicle summary returns a result, whatever it is, the view model's selection is reset.
    val sheetState = rememberLauncherForActivityResult(VehicleSummaryContract()) { viewModel.resetSelection() }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Only Summary is wrapped in SideEffect, so the launch happens after the composition is
    // applied; the other branches act directly while composing.
    state.navigation?.let { navigation ->
        when (navigation) {
            is VehicleNavigation.Summary -> SideEffect { sheetState.launch() }
            is VehicleNavigation.StepIdle -> onLogout()
            is VehicleNavigation.Details -> {
                // The selection is reset right after navigating, just as when the summary returns
                // a result.
                navController.navigate(navigation.route)
                viewModel.resetSelection()
            }
            is VehicleNavigation.CloseFlow -> activity.finish()
        }
    }
    // Back is sent through the system dispatcher, so the top-bar arrow behaves the same as the
    // system back gesture.
    Screen(
        state = state,
        onBack = { backDispatcher?.onBackPressed() },
        onErrorDismiss = viewModel::resetState
    )
}

@Composable
private fun Screen(
    state: VehicleBrandUiState,
    onBack: () -> Unit,
    onErrorDismiss: () -> Unit
) {
    PixarScreen(
        topBar = {
            PixarTopBar(
                uiModel = TopBarUiModel(navigationType = TopBarUiModel.NavigationType.BACK),
                onNavigationClick = onBack
            )
        },
        overlay = {
            PixarError(ErrorUiModel(textRes = state.errorMessageRes, onClose = onErrorDismiss))
        }
    ) {
        // The scaffold's padding is passed on so the content stays clear of the top bar.
        Content(it, state)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Content(
    paddingValues: PaddingValues,
    state: VehicleBrandUiState
) {
    // Padding comes before consumeWindowInsets so that imePadding only adds the part of the
    // keyboard inset not already covered by the scaffold padding.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues)
            .imePadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is hidden while the keyboard is open
        AnimatedVisibility(visible = !WindowInsets.isImeVisible) {
            PixarTheVoice(TheVoiceUiModel(text = resolveText(state.titleRes)))
        }
        PixarInputText(uiModel = state.inputUiModel)
        // Later children of a Box draw above earlier ones, so the brand list is drawn over the
        // loader.
        Box(contentAlignment = Alignment.TopStart) {
            if (state.isLoading) PixarLoader(LoaderUiModel.FullScreen())
            Brands(state.brands)
        }
    }
}

@Composable
private fun Brands(list: List<VehicleBrandUiModel>) {
    LazyColumn {
        // Keys come from brand ids, so each row keeps its state when the list changes; ids must be
        // unique, because LazyColumn rejects duplicate keys.
        items(
            count = list.size,
            key = { index -> list[index].id }
        ) { index ->
            list[index].also { brand ->
                belleVex(
                    row = BelleVexRow.Default(
                        primaryLabel = brand.name,
                        navigationIndicator = when {
                            // A brand that is loading on its own shows a loader in place of the
                            // chevron, independently of the screen-wide loader.
                            brand.isLoading -> NavigationIndicator.LOADER
                            else -> NavigationIndicator.CHEVRON
                        },
                        onClick = brand.onClick
                    )
                )
            }
        }
    }
}
