package com.syleto.squirrel.android.syvitra.presentation.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import divider.DividerTestTags
import divider.PixarDivider
import compose.error.ErrorUiModel
import compose.error.PixarError
import bellevex.BelleVexIcon
import bellevex.BelleVexRow
import bellevex.belleVex
import itemtoggle.ItemToggleUiModel
import itemtoggle.PixarItemToggle
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import carpool.navigation.CustomSyviTraContract
import app.design.paragraph.PixarParagraph
import app.carpool.SyviTraUiState
import app.carpool.CustomReportUiModel
import app.carpool.MonthlyReportUiModel
import app.pixar.layout.PixarScreen
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import design.topbar.resolveElevation
import androidx.core.os.TrackScreenViewEvent
import syvitra.viewmodel.SyviTraViewModel

/**
 * Sets up and displays the main content for the Carpool Report screen.
 *
 * This composable is the entry point for the screen's UI. It tracks the screen view,
 * observes the UI state, and then delegates the rendering to [SyviTraLayout].
 *
 * @param viewModel The ViewModel that manages the screen's state.
 * @param onLogout A callback to be invoked when the user's session becomes invalid.
 */
@Composable
fun SyviTraScreen(
    viewModel: SyviTraViewModel = viewModel(),
    onLogout: () -> Unit
) {
    TrackScreenViewEvent(viewModel::trackClose)
    // When no back-dispatcher owner is provided, this is null and tapping back does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current
        ?.onBackPressedDispatcher
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This is checked in an effect keyed on the flag, so onLogout runs once each time the flag
    // becomes set.
    LaunchedEffect(state.isAuthTokenInvalid) { if (state.isAuthTokenInvalid) onLogout() }
    SyviTraLayout(
        uiState = state,
        onBack = { onBackPressedDispatcher?.onBackPressed() }
    )
}

/**
 * The primary layout composable for the Carpool Report screen.
 *
 * @param uiState The UI state object.
 * @param onBack The callback triggered when the user taps the top bar's "back" arrow.
 */
@Composable
private fun SyviTraLayout(
    uiState: SyviTraUiState,
    onBack: () -> Unit
) {
    val contentScrollState = rememberLazyListState()
    // derivedStateOf makes the top bar recompose only when the elevated flag flips, not on every
    // scroll offset change.
    val isScrolled by remember {
        derivedStateOf { contentScrollState.resolveElevation() > 0f }
    }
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
        overlay = {
            PixarError(
                uiModel = ErrorUiModel(
                    textRes = uiState.errorMessageRes,
                    onClose = uiState.onCloseError
                )
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .consumeWindowInsets(paddingValues),
                contentAlignment = Alignment.TopStart
            ) {
                // Box draws later children above earlier ones, so ScreenContent is drawn on top of
                // the full-screen loader while loading.
                if (uiState.isLoading) {
                    PixarLoader(uiModel = LoaderUiModel.FullScreen())
                }

                // The list stays composed during loading, so the scroll state and the top bar
                // elevation carry over when the loader goes away.
                ScreenContent(
                    scrollState = contentScrollState,
                    uiState = uiState
                )
            }
        }
    )
}

/**
 * Renders the main scrollable content of the screen.
 */
@Composable
private fun ScreenContent(
    scrollState: LazyListState,
    uiState: SyviTraUiState
) {
    run {
        LazyColumn(
            state = scrollState
        ) {
            // Each of the four items is always emitted; when its value is null the item is empty
            // and takes no space, so item positions stay fixed.
            item {
                uiState.screenTitle?.let { title ->
                    ScreenTitle(title)
                }
            }
            item {
                uiState.screenDescription?.let { description ->
                    ScreenDescription(description)
                }
            }
            item {
                uiState.monthlyReport?.let { monthlyReport ->
                    ItemToggle(monthlyReport)
                }
            }
            // The divider belongs to the custom report row, so it shows only when that row is
            // present.
            item {
                uiState.customReport?.let { customReport ->
                    PixarDivider(uiModel = DividerTestTags.Content())
                    BelleVex(customReport)
                }
            }
        }
    }
}

/**
 * Renders the screen's title.
 */
@Composable
private fun ScreenTitle(
    title: String
) {
    PixarTheVoice(
        model = TheVoiceUiModel(
            text = title,
            false
        )
    )
}

/**
 * Renders the screen's description.
 */
@Composable
private fun ScreenDescription(
    description: String
) {
    PixarParagraph(
        text = description,
        Modifier,
        false
    )
}

/**
 * Renders a single item in the report list that navigates to another screen.
 * Includes all the logic for setting up the navigation launcher.
 */
@Composable
private fun BelleVex(
    item: CustomReportUiModel
) {
    // The contract takes no input, which is why launch() is called without an argument below.
    val launcher =
        rememberLauncherForActivityResult(contract = CustomSyviTraContract()) {
            // Result is ignored
        }
    // On click, the activity launch is requested first and then item.onClick runs. Its result is
    // never read.
    belleVex(
        row = BelleVexRow.Default(
            icon = BelleVexIcon.Tinted(item.iconResId),
            primaryLabel = item.label,
            secondaryLabel = null,
            onClick = { launcher.launch().also { item.onClick() } }
        )
    )
}

/**
 * Renders a single item in the report list that has a toggle switch.
 */
@Composable
private fun ItemToggle(
    item: MonthlyReportUiModel
) {
    PixarItemToggle(
        uiModel = ItemToggleUiModel(
            iconRes = item.icon,
            primaryLabel = item.label,
            secondaryLabel = item.secondaryLabel,
            isChecked = item.isChecked,
            onCheckedChange = item.onCheckChange
        )
    )
}
