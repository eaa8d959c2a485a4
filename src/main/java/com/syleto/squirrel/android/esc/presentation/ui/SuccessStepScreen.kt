/*
 * Shows a success screen: it collects state from SuccessStepViewModel, draws a scrolling list with
 * an image, title and subtitle above a two-button bottom bar, and turns state fields into activity
 * launches. SuccessStepScreen is the entry point. It tracks the screen once, blocks back
 * navigation, registers three activity-result launchers and passes the state to Screen. Screen
 * wraps everything in PixarScreen with a loader, an error overlay and a bottom bar whose divider
 * follows the list's scroll position. Button taps call lambdas carried in the state model, and
 * navigation starts only when the view model publishes a non-null input or sets the payout flag.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import address.step.SuccessStepViewModel
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.onboarding.SuccessStepUiState
import app.payout.PayoutContract
import app.pixar.layout.PixarScreen
import app.theme.StatusTone
import app.ui.button.ButtonUiModel.ButtonContent
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import app.ui.effect.LaunchedOnceEffect
import text.TextResource
import buttongroup.Orientation
import buttongroup.PixarButtonGroup as PixarDoubleButtonGroup
import carpooling.flow.EnergySavingCertificatesContract
import compose.error.ErrorUiModel
import compose.error.PixarError
import app.design.paragraph.PixarParagraph as PixarText
import design.topbar.resolveElevation
import navigation2.HomeContract
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel

@Composable
internal fun SuccessStepScreen(viewModel: SuccessStepViewModel = viewModel(), onLogout: () -> Unit) {
    // The method reference is passed to LaunchedOnceEffect, so tracking is tied to that effect and
    // is not repeated on every recomposition.
    LaunchedOnceEffect(viewModel::trackScreen)

    // An enabled handler with an empty body consumes system back presses, so back does nothing on
    // this screen.
    BackHandler(true) {
    }

    // All three result callbacks are empty, so whatever the launched activities return is ignored.
    val energyLauncher = rememberLauncherForActivityResult(
        EnergySavingCertificatesContract()
    ) {}

    val payoutLauncher = rememberLauncherForActivityResult(PayoutContract()) {
    }

    val homeLauncher = rememberLauncherForActivityResult(HomeContract()) {}

    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // onLogout is called directly from composition, not from an effect, whenever the state reports
    // an invalid auth token.
    if (uiState.isAuthTokenInvalid) {
        onLogout()
    }

    val escDashboardInput = uiState.escDashboardButtonClicked
    if (escDashboardInput != null) {
        // LaunchedEffect runs the launch after the composition is applied rather than during it, and
        // it runs once per distinct value while this field stays non-null.
        LaunchedEffect(escDashboardInput) { energyLauncher.launch(escDashboardInput) }
    }

    val homeInput = uiState.secondaryButtonClicked
    if (homeInput != null) {
        LaunchedEffect(homeInput) { homeLauncher.launch(homeInput) }
    }

    if (uiState.payoutButtonClicked) {
        // The Unit key launches payout once while the flag stays true; if the flag turns false and
        // then true again, the effect leaves composition and re-enters it, so payout launches
        // again.
        LaunchedEffect(Unit) { payoutLauncher.launch() }
    }

    // The delegated state is read once into a local, so Screen receives a single snapshot of it.
    val state = uiState
    Screen(
        uiState = state,
        onClose = viewModel::onDismiss
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Screen(uiState: SuccessStepUiState, onClose: () -> Unit) {
    val lazyListState = rememberLazyListState()
    // derivedStateOf turns scroll changes into a Boolean, so readers recompose only when that
    // Boolean flips, not on every scroll offset.
    val isScrolled by remember {
        derivedStateOf { lazyListState.resolveElevation() > 0f }
    }
    val content = uiState.content

    // With no content, bottomBar is null and no buttons are shown.
    PixarScreen(
        StatusTone.Success,
        bottomBar = if (content != null) {
            { BottomBar(isScrolled, content) }
        } else {
            null
        },
        overlay = {
            PixarError(uiModel = ErrorUiModel(uiState.errorMessageRes, onClose))
        }
    ) { paddingValues ->
        Box(Modifier.padding(paddingValues).consumeWindowInsets(paddingValues)) {
            // The loader is added alongside the list rather than replacing it, so the list is
            // still composed while loading.
            if (uiState.isLoading) {
                PixarLoader(LoaderUiModel.FullScreen())
            }

            ScrollableContent(lazyListState, uiState)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScrollableContent(
    lazyListState: LazyListState,
    uiState: SuccessStepUiState
) {
    // Disables the overscroll effect on the list
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyColumn(
            state = lazyListState,
            modifier = Modifier.fillMaxWidth()
        ) {
            // This item comes first and is added whether or not content exists.
            item(content = SuccessStepComposables.successStepLambda)
            // The image, title and subtitle items exist only when content is non-null.
            uiState.content?.let { content ->
                item {
                    // A null contentDescription marks the image as decorative. FillWidth scales it
                    // to the list width and keeps its aspect ratio.
                    Image(
                        painter = painterResource(content.imageResId),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }
                item {
                    PixarTheVoice(
                        model = TheVoiceUiModel(
                            text = content.title,
                        )
                    )
                }
                item {
                    PixarText(content.subtitle, Modifier, true)
                }
            }
        }
    }
}

@Composable
private fun BottomBar(
    isScrolled: Boolean,
    content: SuccessStepUiState.ContentUiModel
) {
    // The divider shows only once the list is scrolled, and the buttons are stacked vertically.
    PixarDoubleButtonGroup(
        showDivider = isScrolled,
        orientation = Orientation.Vertical,
        primaryButton = {
            PrimaryButton(content = content)
        },
        secondaryButton = {
            SecondaryButton(content = content)
        }
    )
}

@Composable
private fun PrimaryButton(content: SuccessStepUiState.ContentUiModel) {
    // The click handler comes from the content model, so the view model decides what a tap does.
    PixarButton(
        uiModel = ButtonUiModel.Primary(
            content = ButtonContent.Text(TextResource(content.primaryCtaTitle)),
        ),
        onClick = content.onPrimaryButtonClick
    )
}

@Composable
private fun SecondaryButton(content: SuccessStepUiState.ContentUiModel) {
    // The secondary action uses the Tertiary button style.
    PixarButton(
        uiModel = ButtonUiModel.Tertiary(
            content = ButtonContent.Text(TextResource(content.secondaryCtaTitle)),
        ),
        onClick = content.onSecondaryButtonClick
    )
}
