/*
 * Renders an identity-check explanation screen from a view model's state and turns that state into
 * actions on the hosting Activity. The entry composable collects the state, starts document
 * capture when the state carries a capture action, and finishes the Activity when the state
 * carries a result code. Private composables draw a top bar, a scrollable image, title and
 * description, and a vertical pair of buttons whose labels and click handlers come from the state.
 * A capture result either finishes the Activity with RESULT_OK or asks the view model to clear its
 * error.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.Orientation
import buttongroup.PixarButtonGroup
import identitycheck.DocumentCaptureContract
import app.design.paragraph.PixarParagraph
import app.pixar.layout.PixarScreen
import text.TextResource2
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import app.identity.ui.IdentityCheckExplanationUiState
import identitycheck3.IdentityCheckExplanationViewModel

@Composable
internal fun IdentityCheckExplanationScreen(
    viewModel: IdentityCheckExplanationViewModel = viewModel()
) {
    // The cast requires that the composable is hosted directly by an Activity; any other context
    // type throws here.
    val activity = LocalContext.current as Activity
    // The launcher is remembered across recompositions, so one registration receives every capture
    // result.
    val documentCaptureLauncher = rememberLauncherForActivityResult(DocumentCaptureContract()) { result ->
        when (result) {
            // A cancelled capture only clears the view model error and leaves this screen open.
            DocumentCaptureContract.Result.Cancelled -> {
                viewModel.clearError()
            }

            // A successful capture ends the flow and reports RESULT_OK to whoever started this
            // Activity.
            DocumentCaptureContract.Result.Captured -> {
                activity.finishWithResult(Activity.RESULT_OK)
            }

            DocumentCaptureContract.Result.Failed -> {
                viewModel.clearError()
            }
        }
    }
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // SideEffect runs after each successful composition, so the launch repeats on any
    // recomposition while the state still holds the action.
    uiState?.documentCaptureNavigation?.let { action ->
        SideEffect {
            documentCaptureLauncher.launch(action)
        }
    }

    // Any non-null quit code, for example RESULT_CANCELED, finishes the Activity with exactly that
    // code.
    uiState?.quitResultCode?.also { resultCodeFlag ->
        activity.finishWithResult(resultCodeFlag)
    }

    Screen(
        uiState = uiState,
        onBack = {
            activity.finish()
        }
    )
}

@Composable
private fun Screen(
    uiState: IdentityCheckExplanationUiState?,
    onBack: () -> Unit
) {
    // A null state, for example before the first emission, counts as back disabled.
    val isBackEnabled = uiState?.isBackEnabled ?: false
    // The handler always intercepts back presses; they are only forwarded when back is enabled
    BackHandler {
        if (isBackEnabled) {
            onBack()
        }
    }

    // While the state is null only the top bar is drawn, without a back arrow; the bottom bar and
    // content stay empty.
    PixarScreen(
        topBar = {
            TopBar(isBackEnabled = isBackEnabled, onBack = onBack)
        },
        bottomBar = {
            uiState?.BottomBar()
        },
        content = { paddingValues ->
            uiState?.let { Content(paddingValues, it) }
        }
    )
}

@Composable
private fun IdentityCheckExplanationUiState.BottomBar() {
    PixarButtonGroup(
        orientation = Orientation.Vertical,
        primaryButton = {
            PrimaryButton()
        },
        secondaryButton = {
            SecondaryButton()
        }
    )
}

@Composable
private fun Content(paddingValues: PaddingValues, uiState: IdentityCheckExplanationUiState) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues)
            .verticalScroll(rememberScrollState())
    ) {
        ExplanationImage(uiState.imageResId)
        Title(uiState.title)
        Description(uiState.description)
    }
}

/**
 * The image has a fixed 204 dp height and a null content description, so accessibility services
 * skip it.
 */
@Composable
private fun ExplanationImage(imageResId: Int) = Image(
    painter = painterResource(id = imageResId),
    modifier = Modifier
        .fillMaxWidth()
        .height(204.dp),
    contentDescription = null
)

@Composable
private fun Description(description: String) = PixarParagraph(description, Modifier, false)

@Composable
private fun Title(title: String) = PixarTheVoice(
    model = TheVoiceUiModel(title, false),
)

@Composable
private fun IdentityCheckExplanationUiState.PrimaryButton() = PixarButton(
    uiModel =
        ButtonUiModel.Primary(
            content = ButtonUiModel.ButtonContent.Text(
                textRes = TextResource2(primaryCtaTitle),
            ),
        ),
    onClick = onPrimaryButtonClick
)

@Composable
private fun IdentityCheckExplanationUiState.SecondaryButton() = PixarButton(
    uiModel =
        ButtonUiModel.Tertiary(
            content = ButtonUiModel.ButtonContent.Text(
                textRes = TextResource2(secondaryCtaTitle),
            ),
        ),
    onClick = onSecondaryButtonClick
)

@Composable
private fun TopBar(
    isBackEnabled: Boolean,
    onBack: () -> Unit,
) = PixarTopBar(
    uiModel = TopBarUiModel(
        navigationType = TopBarUiModel.NavigationType.BACK.takeIf { isBackEnabled }
    ),
    onNavigationClick = onBack
)

private fun Activity.finishWithResult(resultCode: Int) {
    // The result is set before finish so that it is delivered to the caller.
    setResult(resultCode)
    finish()
}
