/*
 * Shows a list of pending carpools built from the view model's state, and turns state flags into
 * one-time actions. PendingCarpoolsScreen collects that state and does three things with it: it
 * launches an activity for a clicked carpool and retries when that activity returns, it triggers
 * back navigation or logout, and it hands the state to Screen. Screen composes the top bar, an
 * optional cancel button, an error overlay, the loader, the list and an optional confirmation
 * dialog. User actions on cards, the cancel button and the dialog go through callbacks stored in
 * the UI models, not through direct view model calls.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import alertdialog.AlertDialog2 as AlertDialog
import alertdialog.PixarAlertDialog
import androidx.core.os.TrackScreenViewEvent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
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
import app.ui.button.ButtonUiModel.ButtonContent
import app.ui.button.ButtonUiModel.Primary
import app.ui.button.ButtonUiModel.Severity.Warning
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import app.carpool.navigation.CalneVanContract
import divider.DividerTestTags
import divider.PixarDivider
import compose.error.ErrorUiModel
import compose.error.PixarError
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import carpool.details.CancellationReasonSelectionUiModel
import carpool.details.PendingCarpoolsUiState
import carpool.details.PendingCarpoolsUiState.CancelUiModel
import carpool.details.PendingCarpoolsUiState.CancellationConfirmationUiModel
import carpool.details.PendingCarpoolsUiState.CarpoolListItem
import carpool.details.PendingCarpoolsUiState.CarpoolListItem.Divider
import carpool.details.PendingCarpoolsUiState.CarpoolListItem.CarpoolPreview as Preview
import carpool.details.PendingCarpoolsUiState.CarpoolsUiModel
import app.pixar.layout.PixarScreen
import text.resolveText
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import design.topbar.TopBarUiModel.NavigationType
import design.topbar.resolveElevation
import calnevan.viewmodel.PendingCarpoolsViewModel

@Composable
fun PendingCarpoolsScreen(
    viewModel: PendingCarpoolsViewModel = viewModel(),
    onLogout: () -> Unit,
    onSelectCancellationReason: (CancellationReasonSelectionUiModel) -> Unit
) {
    // Passes onRequestListShown to TrackScreenViewEvent as the screen-view callback.
    TrackScreenViewEvent(viewModel::onRequestListShown)

    // This is null when no dispatcher owner is provided, and every back call below is then skipped
    // through the safe call.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val contract = CalneVanContract()
    // The activity's result value is ignored, and any return simply reloads the list through
    // retry.
    val calneVanLauncher = rememberLauncherForActivityResult(contract) {
        viewModel.retry()
    }

    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The null check keeps the effect out of composition while nothing is clicked. A new non-null
    // value restarts the effect and launches again.
    if (uiState.carpoolItemClicked != null) {
        // This runs once per carpoolItemClicked value, not after every recomposition.
        LaunchedEffect(uiState.carpoolItemClicked) { uiState.carpoolItemClicked?.let(calneVanLauncher::launch) }
    }

    // This runs directly in composition rather than inside an effect.
    if (uiState.closeScreen) {
        dispatcher?.onBackPressed()
    }

    // Keyed on Unit, so onLogout runs once while the flag stays true. It runs again only if the
    // flag turns false and then true once more.
    if (uiState.isAuthTokenInvalid) {
        LaunchedEffect(Unit) { onLogout.invoke() }
    }

    // Closing the error overlay clears it through the view model's resetCancellationState.
    Screen(
        uiState = uiState,
        onBack = { dispatcher?.onBackPressed() },
        onSelectCancellationReason = onSelectCancellationReason,
        onCloseError = viewModel::resetCancellationState
    )
}

@Composable
private fun Screen(
    uiState: PendingCarpoolsUiState,
    onBack: () -> Unit,
    onSelectCancellationReason: (CancellationReasonSelectionUiModel) -> Unit,
    onCloseError: () -> Unit
) {
    val lazyListState = rememberLazyListState()
    // derivedStateOf recomposes readers only when the result of elevation > 0 flips, not on every
    // scroll offset change. remember keeps one instance across recompositions.
    val showTopBar = remember { derivedStateOf { lazyListState.resolveElevation() > 0f } }

    PixarScreen(
        topBar = {
            PixarTopBar(
                showDivider = showTopBar.value,
                uiModel = TopBarUiModel(navigationType = NavigationType.BACK),
                onNavigationClick = onBack
            )
        },
        bottomBar = {
            if (uiState.cancelAction != null) {
                // The loading flag is passed through to the button, while onCancel stays attached
                // in both states.
                BottomBar(cancelAction = uiState.cancelAction, isLoading = uiState.isCancelActionLoading)
            }
        },
        overlay = { PixarError(uiModel = ErrorUiModel(textRes = uiState.errorMessageRes, onClose = onCloseError)) }
    ) { padding ->
        Box(modifier = Modifier.padding(padding).consumeWindowInsets(padding)) {
            // The loader and list checks are independent, so both can be composed together. Inside
            // the Box, the list is drawn after the loader.
            if (uiState.isLoading) {
                PixarLoader(uiModel = LoaderUiModel.FullScreen())
            }

            if (uiState.carpools != null) {
                Carpools(lazyListState, uiState.carpools)
            }
        }
    }

    // The dialog stays composed for as long as cancellationConfirmation is non-null.
    if (uiState.cancellationConfirmation != null) {
        CancellationConfirmationDialog(model = uiState.cancellationConfirmation)
    }

    // This runs once per selection, not on each recomposition while a selection is present.
    uiState.cancellationReasonSelection?.let { LaunchedEffect(it) { onSelectCancellationReason(it) } }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Carpools(lazyListState: LazyListState, carpools: CarpoolsUiModel) {
    // The list is shown without the overscroll effect
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyColumn(
            state = lazyListState
        ) {
            // The title and header items have no key, so only the carpool rows below carry stable
            // identities.
            item {
                PixarTheVoice(model = TheVoiceUiModel(text = resolveText(carpools.titleRes), false))
            }

            // When headerSubtitleRes is null, the subtitle is passed as null instead of being
            // resolved.
            item {
                // -- Header
                PendingIdentityCheck(
                    title = resolveText(carpools.headerTitleRes),
                    subtitle = carpools.headerSubtitleRes?.let { resolveText(it) }
                )
            }

            // Keys come from itemId, which lets animateItemPlacement animate reordered rows. The
            // ids must be unique within the list, because LazyColumn rejects duplicate keys.
            items(carpools.carpoolItems, key = CarpoolListItem::itemId) { item ->
                Box(modifier = Modifier.animateItemPlacement()) {
                    // Only Preview and Divider produce content; the Box still wraps each row for
                    // placement animation.
                    when (item) {
                        is Preview -> CarpoolPreview(item)

                        is Divider -> {
                            PixarDivider(uiModel = DividerTestTags.Content())
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CarpoolPreview(preview: Preview) {
    // The picture URL, alpha and click handler pass through unchanged. Only the text resources are
    // resolved here, and a null statusRes gives a null status.
    CarpoolPreviewCard(
        carpoolPicture = preview.profilePictureUrl,
        carpoolPictureAlpha = preview.profilePictureAlpha,
        title = resolveText(preview.titleRes),
        subtitle = resolveText(preview.subtitleRes),
        status = preview.statusRes?.let { resolveText(it) },
        onClick = preview.onClick
    )
}

@Composable
private fun BottomBar(
    cancelAction: CancelUiModel,
    isLoading: Boolean
) {
    // The group draws a divider above the single warning-styled primary button.
    PixarButtonGroup(showDivider = true) {
        PixarButton(
            uiModel = Primary(
                isLoading = isLoading,
                severity = Warning,
                content = ButtonContent.Text(cancelAction.cancelActionLabelRes)
            ),
            onClick = cancelAction.onCancel
        )
    }
}

@Composable
private fun CancellationConfirmationDialog(model: CancellationConfirmationUiModel) {
    // Each model field maps one to one onto the Confirmation variant, so confirm and cancel
    // behaviour lives entirely in the model's callbacks.
    PixarAlertDialog(
        AlertDialog.Confirmation(
            titleRes = model.titleRes,
            textRes = model.textRes,
            cancelButtonLabelRes = model.cancelButtonLabelRes,
            confirmButtonLabelRes = model.confirmButtonLabelRes,
            onConfirm = model.onConfirmation,
            onCancel = model.onCancel
        )
    )
}
