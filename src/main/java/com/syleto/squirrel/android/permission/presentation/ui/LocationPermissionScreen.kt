/*
 * Shows a scrollable explanation of why location access is needed, and runs the system permission
 * request and the app-settings round trip from view-model state. When the state raises the
 * permission-request or settings flag, a one-shot effect starts the matching activity-result
 * launcher. Both launchers send their results to one handler: it finishes the activity once
 * location is granted, and otherwise passes the rationale flag back to the view model. The content
 * list and the bottom button group share one LazyListState, so the button divider shows while more
 * content lies below.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import disclaimer.ui.DisclaimerUiModel
import disclaimer.ui.PixarDisclaimer
import androidx.core.os.TrackScreenViewEvent
import androidx.core.os.getAppSettingsIntent
import androidx.core.os.openUrl
import ui.location.permission.LocationPermissionUiState
import ui.location.permission.LocationPermissionUiState.HowDescriptionStepUiModel
import ui.location.permission.LocationPermissionUiState.HowDescriptionUiModel
import app.design.paragraph.PixarParagraph
import app.permission2.Permission.Location
import app.permission2.PermissionRequestContract
import app.permission2.isGranted
import app.permission2.shouldShowRationale
import text.resolveText
import app.pixar.layout.PixarScreen
import design.subheader.PixarSubheader
import app.theme.PixarTheme
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import app.live.model.LocationPermissionViewModel

/**
 * Entry composable; the view model comes from the nearest ViewModelStoreOwner unless one is passed
 * in, and its state drives both the layout and the launches.
 */
@Composable
internal fun LocationPermissionScreen(
    viewModel: LocationPermissionViewModel = viewModel(),
) {
    // Back presses are swallowed on this screen
    BackHandler(onBack = ::onEmptyAction)

    TrackScreenViewEvent(viewModel::onDismiss)

    // The cast throws if the composition's context is not an Activity; the Activity is needed for
    // finish() and the rationale check.
    val context = LocalContext.current as Activity
    // The contract's result value is ignored; the handler reads the permission status from the
    // Activity instead.
    val permissionRequestCallback =
        rememberLauncherForActivityResult(
            contract = PermissionRequestContract(),
            onResult = { _ -> onPermissionFlagChanged(context, viewModel) },
        )
    // Coming back from the settings screen gives no permission data, so the status is read again
    // the same way as after a direct request.
    val startForResultCallback =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { _ -> onActivityResultReceived(context, viewModel) },
        )

    val state by viewModel.state.collectAsStateWithLifecycle()

    if (state.permissionRequestButtonClicked) {
        // Keyed on Unit, the effect launches once while the flag stays true, and later
        // recompositions do not launch it again; if the flag turns false and then true again, the
        // effect re-enters composition and launches once more.
        LaunchedEffect(Unit) {
            permissionRequestCallback.launch(Location)
        }
    }
    if (state.settingsButtonClicked) {
        LaunchedEffect(Unit) {
            launchSettings(startForResultCallback, context)
        }
    }

    Screen(state)
}

@Composable
private fun Screen(uiState: LocationPermissionUiState) {
    val scrollState = rememberLazyListState()
    // derivedStateOf changes only when canScrollForward flips, so the bottom bar is not recomposed
    // on every scroll frame.
    val isScrollFinished by
        remember {
            derivedStateOf {
                isScrollSettled(scrollState)
            }
        }

    PixarScreen(
        bottomBar = {
            BottomBar(
                shouldShowRationale = isScrollFinished,
                uiState = uiState,
            )
        },
    ) { paddingValues ->
        ScrollableContent(paddingValues, scrollState, uiState)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScrollableContent(
    paddingValues: PaddingValues,
    scrollState: LazyListState,
    uiState: LocationPermissionUiState,
) {
    // Overscroll effect is disabled for the list
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Padding followed by consumeWindowInsets stops nested content from applying the insets
        // already contained in paddingValues a second time.
        LazyColumn(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .consumeWindowInsets(paddingValues)
                    .fillMaxWidth(),
            state = scrollState,
        ) {
            item { PermissionImage(uiState.imageResId) }
            item { PixarTheVoice(TheVoiceUiModel(resolveText(uiState.titleRes))) }
            item { PixarParagraph(resolveText(uiState.descriptionRes)) }
            item { PixarSubheader(resolveText(uiState.howTitleRes)) }
            item { HowDescription(uiState.howDescriptionUiModel) }

            // These two separate spacer items leave a combined 24dp gap above the footnote.
            item { Spacer(modifier = Modifier.height(8.dp)) }
            item { Spacer(modifier = Modifier.height(16.dp)) }

            item { Footnote(uiState) }
        }
    }
}

/**
 * The primary button shows ctaTitleRes and calls whatever onButtonClick the state holds; the
 * divider above it follows the scroll flag it is passed.
 */
@Composable
private fun BottomBar(
    shouldShowRationale: Boolean,
    uiState: LocationPermissionUiState,
) {
    PixarButtonGroup(
        showDivider = shouldShowRationale,
        button = {
            PixarButton(
                ButtonUiModel.Primary(
                    content = ButtonUiModel.ButtonContent.Text(uiState.ctaTitleRes),
                ),
                uiState.onButtonClick,
            )
        },
    )
}

@Composable
private fun Footnote(uiState: LocationPermissionUiState) {
    val context = LocalContext.current
    val footnoteText = resolveText(uiState.footnoteRes)

    val footnoteLinkUiModel = uiState.footnoteLinkUiModel
    // The link part exists only when the state has a footnote link; otherwise textLink is null and
    // only the plain text is shown.
    val hyperlinkedTextUiModel =
        footnoteLinkUiModel?.let { hyperlinkedTextUiModel ->
            DisclaimerUiModel.HyperlinkedText(
                linkText = resolveText(hyperlinkedTextUiModel.linkTextRes),
                onLinkClick = { context.openUrl(hyperlinkedTextUiModel.url) },
            )
        }

    return PixarDisclaimer(
        uiModel =
            DisclaimerUiModel(
                text = footnoteText,
                textLink = hyperlinkedTextUiModel,
            ),
    )
}

@Composable
private fun HowDescription(howDescriptionUiModel: HowDescriptionUiModel) {
    // SingleStep renders one paragraph; MultipleSteps renders a left-aligned title followed by one
    // row per step, in list order.
    when (howDescriptionUiModel) {
        is HowDescriptionUiModel.SingleStep -> {
            PixarParagraph(text = resolveText(howDescriptionUiModel.textRes))
        }
        is HowDescriptionUiModel.MultipleSteps -> {
            Column(
                modifier =
                    Modifier.padding(
                        horizontal = PixarTheme.measure.spacingM,
                        vertical = PixarTheme.measure.spacingS,
                    ),
            ) {
                PixarParagraph(text = resolveText(howDescriptionUiModel.titleRes), isCentered = false)
                howDescriptionUiModel.steps.forEach { step ->
                    HowDescriptionStep(step)
                }
            }
        }
    }
}

@Composable
private fun HowDescriptionStep(step: HowDescriptionStepUiModel) {
    // A counter label narrower than 18dp still takes 18dp, so step descriptions line up; a wider
    // label pushes its own description to the right.
    val counterModifier = Modifier.widthIn(min = 18.dp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PixarParagraph(
            text = step.counterLabel,
            modifier = counterModifier,
            isCentered = false,
        )
        // counterLabel is used as a ready string, while the description is resolved from a
        // resource.
        PixarParagraph(text = resolveText(step.descriptionRes), isCentered = false)
    }
}

@Composable
private fun PermissionImage(imageResId: Int) {
    // A null contentDescription makes the image decorative for accessibility; FillWidth scales it
    // to the screen width and keeps its aspect ratio.
    Image(
        painter = painterResource(imageResId),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Both result callbacks go to the same handler, because either path can change the permission.
 */
private fun onPermissionFlagChanged(
    context: Activity,
    viewModel: LocationPermissionViewModel,
) {
    handlePermissionResult(context, viewModel)
}

private fun onActivityResultReceived(
    context: Activity,
    viewModel: LocationPermissionViewModel,
) {
    handlePermissionResult(context, viewModel)
}

private fun onEmptyAction() {
    // No-op
}

/**
 * Finishing the Activity on a grant closes the screen without touching the view model; on a denial
 * the view model gets the current shouldShowRationale value and decides the next state.
 */
private fun handlePermissionResult(
    context: Activity,
    viewModel: LocationPermissionViewModel,
) {
    val isPermissionGranted = context.isGranted(Location)

    when (isPermissionGranted) {
        true -> context.finish()
        else -> {
            val shouldShowRationale = context.shouldShowRationale(Location)
            viewModel.onPermissionResult(shouldShowRationale)
        }
    }
}

private fun launchSettings(
    startForResultCallback: ActivityResultLauncher<Intent>,
    context: Activity,
) {
    // The launched Intent comes from getAppSettingsIntent on the Activity; the user's return from
    // that screen triggers onActivityResultReceived.
    startForResultCallback.launch(context.getAppSettingsIntent())
}

/**
 * canScrollForward is true while items remain below the viewport, and false at the end of the list
 * or when everything fits on screen.
 */
private fun isScrollSettled(scrollState: LazyListState) = scrollState.canScrollForward
