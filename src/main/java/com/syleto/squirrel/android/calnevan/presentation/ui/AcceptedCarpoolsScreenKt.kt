/*
 * Shows a list of accepted carpools and turns flags in the view model's state into one-time
 * actions: navigation launches, finishing the activity, logout, banners and cancellation-reason
 * callbacks. AcceptedCarpoolsScreen collects the state in a lifecycle-aware way, runs those
 * effects, and passes the state to Screen. Screen lays out the top bar, a bottom action button, an
 * error overlay, the list and any dialogs. The bottom button only sets a local flag that opens the
 * options menu, while the options themselves come from the state. Confirm and cancel handlers
 * travel inside the dialog ui models, so the view model decides what each choice does.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import alertdialog.AlertDialog2 as AlertDialog
import alertdialog.PixarAlertDialog
import android.app.Activity
import android.text.format.DateFormat
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import app.carpool.navigation.CalneVanContract
import compose.error.ErrorUiModel
import compose.error.PixarError
import app.navigation8.LiveCarpoolNavigationContract
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import options.OptionsMenu
import options.OptionsMenuUiModel
import app.pixar.layout.PixarScreen
import text.resolveText
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import timepicker.TimePickerDialog
import timepicker.TimePickerUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import design.topbar.resolveElevation
import androidx.core.os.TrackScreenViewEvent
import carpool.details.AcceptedCarpoolsUiState
import carpool.details.AcceptedCarpoolsUiState.ActionsUiModel
import carpool.details.AcceptedCarpoolsUiState.CarpoolPreviewUiModel
import carpool.details.AcceptedCarpoolsUiState.CarpoolsUiModel
import carpool.details.AcceptedCarpoolsUiState.DepartureTimeSelectionUiModel
import carpool.details.AcceptedCarpoolsUiState.StartNowConfirmationUiModel
import carpool.details.CancellationReasonSelectionUiModel
import calnevan.viewmodel.AcceptedCarpoolsViewModel

@Composable
internal fun AcceptedCarpoolsScreen(
    viewModel: AcceptedCarpoolsViewModel = viewModel(),
    onLogout: () -> Unit,
    onSelectCancellationReason: (CancellationReasonSelectionUiModel) -> Unit,
    onShowSuccessBanner: (String) -> Unit,
) {
    TrackScreenViewEvent(
        trackScreenView = viewModel::trackDepartureTimeOpened
    )
    // The local context must be the Activity itself, because finish() is called on it directly
    // below and in the effects.
    val activity: Activity = LocalContext.current as Activity

    // This is null when no owner is provided, and then the back arrow does nothing.
    val dispatcher: OnBackPressedDispatcher? =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The result is ignored because the activity finishes right after this launch.
    val liveCarpoolLauncher = rememberLauncherForActivityResult(
        contract = LiveCarpoolNavigationContract(),
        onResult = {}
    )

    // The contract's result goes back to the view model, which produces the next state.
    val calneVanLauncher = rememberLauncherForActivityResult(
        contract = CalneVanContract(),
        onResult = { result -> viewModel.onCancellationResult(result) }
    )

    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the resource, so a banner appears once for each new value. If the same value is set
    // twice in a row, it does not appear again. A change to null restarts the effect but shows
    // nothing.
    LaunchedEffect(uiState.successBannerRes) {
        uiState.successBannerRes?.let { onShowSuccessBanner(resolveText(activity, it)) }
    }

    if (uiState.liveCarpoolItemClicked != null) {
        // SideEffect runs only after the composition is applied, so the launch and finish never
        // happen mid-composition. It runs again after every recomposition while liveCarpoolItemClicked
        // stays non-null.
        SideEffect {
            uiState.liveCarpoolItemClicked?.let(liveCarpoolLauncher::launch)
            activity.finish()
        }
    }

    if (uiState.carpoolItemClicked != null) {
        // This runs once per carpoolItemClicked value, not after every recomposition.
        LaunchedEffect(uiState.carpoolItemClicked) {
            uiState.carpoolItemClicked?.let(calneVanLauncher::launch)
        }
    }

    // Unlike the blocks above, this call runs directly during composition, so each recomposition
    // repeats it while the flag is still set.
    if (uiState.closeScreen) {
        activity.finish()
    }

    if (uiState.isAuthTokenInvalid) {
        // Keyed on Unit, so onLogout runs once while the flag stays true. If the flag turns false
        // and then true again, the effect leaves and re-enters composition and runs again.
        LaunchedEffect(Unit) {
            onLogout()
        }
    }

    // Copying the value into a local val allows the smart cast to non-null. It also keys the
    // effect, so only a selection that is not equal to the previous one triggers the callback
    // again.
    val cancellationResult = uiState.cancellationReasonSelection
    if (cancellationResult != null) {
        LaunchedEffect(cancellationResult) {
            onSelectCancellationReason(cancellationResult)
        }
    }

    // onDismiss is wired only to the error overlay's close action.
    Screen(
        uiState = uiState,
        onBack = { dispatcher?.onBackPressed() },
        onDismiss = viewModel::clearTransientStateIfNeeded
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Screen(
    uiState: AcceptedCarpoolsUiState,
    onBack: () -> Unit,
    onDismiss: () -> Unit
) {
    val lazyListState = rememberLazyListState()
    // derivedStateOf limits recomposition to the moments when the divider flag flips, rather than
    // every change in scroll offset.
    val isScrolled by remember {
        derivedStateOf { lazyListState.resolveElevation() > 0f }
    }

    // This flag lives only in this composable, not in the view model. Because it uses remember
    // rather than rememberSaveable, it resets on configuration change.
    var isDialogShown by remember { mutableStateOf(false) }
    PixarScreen(
        topBar = {
            PixarTopBar(
                showDivider = isScrolled,
                uiModel = TopBarUiModel(navigationType = TopBarUiModel.NavigationType.BACK),
                onNavigationClick = onBack
            )
        },
        bottomBar = {
            uiState.actions?.let {
                // Tapping opens the options menu instead of running an action directly.
                // isActionLoading turns the button into a loading state.
                BottomBar(
                    it,
                    uiState.isActionLoading
                ) {
                    isDialogShown = true
                }
            }
        },
        overlay = {
            PixarError(
                uiModel =
                ErrorUiModel(
                    textRes = uiState.errorMessageRes,
                    onClose = onDismiss
                )
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .consumeWindowInsets(paddingValues)
            ) {
                // The loader and the list are checked independently, so both can show at once. Box
                // draws children in order, so the list is drawn above the loader.
                if (uiState.isLoading) {
                    PixarLoader(
                        uiModel = LoaderUiModel.FullScreen()
                    )
                }

                uiState.carpools?.let {
                    Carpools(
                        lazyListState = lazyListState,
                        carpoolsUiModel = it
                    )
                }
            }
        }
    )

    // The dialog stays on screen as long as this model is non-null. Closing it relies on its own
    // callbacks making the view model clear the field.
    uiState.departureTimeSelection?.let { departureTimeSelection ->
        DepartureTimeSelectionDialog(
            dialog = departureTimeSelection
        )
    }

    // The same rule applies here: the confirmation stays shown until the view model sets
    // startNowConfirmation back to null.
    uiState.startNowConfirmation?.let { startNowConfirmation ->
        StartNowConfirmationDialog(
            dialog = startNowConfirmation
        )
    }

    // The menu needs both the actions, which supply its options, and the local flag. Its dismiss
    // callback below resets the flag.
    if (uiState.actions != null && isDialogShown) {
        OptionsMenu(
            uiModel = OptionsMenuUiModel(
                options = uiState.actions.options
            )
        ) {
            isDialogShown = false
        }
    }
}

/**
 * The opt-in is needed for animateItemPlacement, which animates items when the list reorders.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Carpools(
    lazyListState: LazyListState,
    carpoolsUiModel: CarpoolsUiModel
) {
    // Disables the overscroll effect of the list
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyColumn(
            state = lazyListState
        ) {
            item {
                PixarTheVoice(
                    model = TheVoiceUiModel(
                        text = resolveText(carpoolsUiModel.titleRes),
                        isCentered = false
                    )
                )
            }
            item {
                PendingIdentityCheck(resolveText(carpoolsUiModel.headerTitleRes), null)
            }
            // Each item is keyed by itemId, so placement animations follow the same carpool when
            // it moves. Keys must be unique within the list, or LazyColumn throws.
            items(
                carpoolsUiModel.carpoolItems,
                key = CarpoolPreviewUiModel::itemId
            ) { carpoolItem ->
                Box(modifier = Modifier.animateItemPlacement()) {
                    CarpoolPreview(
                        model = carpoolItem
                    )
                }
            }
        }
    }
}

@Composable
private fun DepartureTimeSelectionDialog(dialog: DepartureTimeSelectionUiModel) {
    // The 24-hour setting comes from the device. Back press dismisses the dialog, but a tap
    // outside does not. Both dismissal and the cancel button go to the same onCancel handler.
    TimePickerDialog(
        uiModel = TimePickerUiModel(
            titleRes = dialog.dialogTitleRes,
            initialSelection = dialog.currentDepartureTime,
            minuteStep = dialog.minuteStep,
            is24HourFormat = DateFormat.is24HourFormat(LocalContext.current),
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            isSelectedTimeValid = dialog.isSelectedTimeValid,
            onDismissDialog = dialog.onCancel,
            onCancel = dialog.onCancel,
            onConfirm = dialog.onConfirm
        )
    )
}

@Composable
private fun StartNowConfirmationDialog(dialog: StartNowConfirmationUiModel) {
    // The model's onConfirmation is passed as the dialog's onConfirm handler.
    PixarAlertDialog(
        AlertDialog.Confirmation(
            titleRes = dialog.titleRes,
            textRes = dialog.textRes,
            cancelButtonLabelRes = dialog.cancelButtonLabelRes,
            confirmButtonLabelRes = dialog.confirmButtonLabelRes,
            onCancel = dialog.onCancel,
            onConfirm = dialog.onConfirmation
        )
    )
}

@Composable
private fun BottomBar(
    actions: ActionsUiModel,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // The group holds a single primary button with a divider above it.
    PixarButtonGroup(showDivider = true) {
        PixarButton(
            uiModel = ButtonUiModel.Primary(
                isLoading = isLoading,
                content = ButtonUiModel.ButtonContent.Text(actions.actionsLabelRes)
            ),
            onClick = onClick
        )
    }
}

@Composable
private fun CarpoolPreview(
    model: CarpoolPreviewUiModel
) {
    // Every preview in this list uses full picture opacity and shows no status.
    CarpoolPreviewCard(
        carpoolPicture = model.profilePictureUrl,
        carpoolPictureAlpha = 1.0f,
        title = resolveText(model.titleRes),
        subtitle = resolveText(model.subtitleRes),
        status = null,
        onClick = model.onClick
    )
}
