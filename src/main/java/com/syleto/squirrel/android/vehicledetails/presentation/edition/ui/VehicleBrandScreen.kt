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
import app.contract.SheetConfig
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
import bellevex.BelleVexRow.BelleVexDefaultRow
import bellevex.NavigationIndicator
import bellevex.belleVex
import pixar.loader.LoaderUiModel.FullScreenLoaderUiModel
import pixar.loader.PixarLoader
import text.resolveString
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import tracking.trackScreenViewEvent

@Composable
fun VehicleBrandScreen(
    navController: NavHostController,
    onLogout: () -> Unit,
    viewModel: VehicleBrandViewModel = hiltViewModel()
) {
    trackScreenViewEvent(viewModel::trackScreenViewEvent)
    // This throws ClassCastException if the composition's context is not itself an Activity.
    val activity = LocalContext.current as Activity
    // The dispatcher is null when there is no back-press owner, and then the back action does
    // nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // When the sheet returns a result, whatever it is, the view model's selection is reset.
    val sheetState = rememberLauncherForActivityResult(SheetConfig()) { viewModel.resetSelection() }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This block runs on every recomposition while state.navigation is non-null, so the same
    // navigation is handled again until the state changes.
    state.navigation?.let { navigation ->
        when (navigation) {
            is VehicleNavigation.ShowSheet -> SideEffect { sheetState.launch() }
            is VehicleNavigation.StepIdle -> onLogout()
            is VehicleNavigation.Navigate -> {
                navController.navigate(navigation.route)
                viewModel.resetSelection()
            }
            is VehicleNavigation.Finish -> activity.finish()
        }
    }
    Screen(
        state = state,
        onBack = { backDispatcher?.onBackPressed() },
        onErrorDismiss = viewModel::onErrorDismiss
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
                onBack = onBack
            )
        },
        error = {
            PixarError(ErrorUiModel(textRes = state.errorMessageRes, onClose = onErrorDismiss))
        }
    ) {
        Content(it, state)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Content(
    paddingValues: PaddingValues,
    state: VehicleBrandUiState
) {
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
            PixarTheVoice(TheVoiceUiModel(text = resolveString(state.titleRes)))
        }
        PixarInputText(uiModel = state.inputUiModel)
        Box(contentAlignment = Alignment.TopStart) {
            // Box draws later children above earlier ones, so the brand list is drawn over the
            // loader.
            if (state.isLoading) PixarLoader(FullScreenLoaderUiModel())
            Brands(state.brands)
        }
    }
}

@Composable
private fun Brands(list: List<VehicleBrandUiModel>) {
    LazyColumn {
        items(
            count = list.size,
            key = { index -> list[index].id }
        ) { index ->
            list[index].also { brand ->
                belleVex(
                    component = BelleVexDefaultRow(
                        primaryLabel = brand.name,
                        navigationIndicator = when {
                            // Only the row whose brand is loading shows a loader; every other row
                            // keeps its chevron.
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
