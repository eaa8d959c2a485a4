/*
 * Shows a full-screen pending identity check built from the view model's UI state: an image above
 * a title and description, with one primary button at the bottom. PendingIdentityCheckScreen
 * collects the state, ignores system back presses, and passes a close action through Screen to
 * BottomBar. Nothing is drawn until the state is non-null. The button is the only way out: it has
 * the view model track the current input, then finishes the hosting activity.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import app.identity.ui.PendingIdentityCheckUiState
import identitycheck3.PendingIdentityCheckViewModel
import app.pixar.layout.PixarScreen
import app.design.paragraph.PixarParagraph
import app.ui4.ButtonSpec
import text.resolveText
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel

@Composable
private fun BottomBar(state: PendingIdentityCheckUiState, onClick: () -> Unit) {
    PixarButtonGroup {
        // The button label comes from the state's ctaTitleRes, so the view model decides the
        // button text.
        val buttonUiModel = ButtonUiModel.Primary(
            content = ButtonUiModel.ButtonContent.Text(state.ctaTitleRes)
        )
        PixarButton(buttonUiModel, onClick)
    }
}

@Composable
private fun Content(paddingValues: PaddingValues, state: PendingIdentityCheckUiState) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weights split the height left after padding 40/60 between image and text. For
        // example, 1000 px left gives the image area 400 px and the text 600 px.
        ContentImage(state.imageRes, Modifier.fillMaxWidth().weight(0.4f))
        ContextText(state, Modifier.fillMaxWidth().weight(0.6f))
    }
}

@Composable
private fun ContentImage(image: ButtonSpec.Drawable, modifier: Modifier) {
    Box(modifier = modifier) {
        // The image is centred in its box at 60% of the box width. A null contentDescription marks
        // it as decorative for accessibility services.
        Image(
            painter = painterResource(id = image.drawableResId),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.6f)
        )
    }
}

@Composable
private fun ContextText(
    state: PendingIdentityCheckUiState,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PixarTheVoice(model = TheVoiceUiModel(text = resolveText(state.titleRes)))
        PixarParagraph(text = resolveText(state.descriptionRes), isCentered = true)
    }
}

@Composable
internal fun PendingIdentityCheckScreen(
    viewModel: PendingIdentityCheckViewModel = viewModel()
) {
    // The composition context must itself be an Activity, because any other context makes this
    // cast throw.
    val activity = LocalContext.current as Activity
    // Collection stops while the lifecycle is below STARTED and resumes when it returns to that
    // state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Back presses are intercepted and ignored on this screen
    val onBack: () -> Unit = ::noOp
    BackHandler(onBack = onBack)
    // Input is tracked before finish so the call runs while the activity is still alive.
    val onClose: () -> Unit = { closeScreen(viewModel, activity) }
    Screen(state, onClose)
}

private fun noOp() {}

private fun closeScreen(viewModel: PendingIdentityCheckViewModel, activity: Activity) {
    viewModel.trackCurrentInput()
    activity.finish()
}

@Composable
private fun Screen(state: PendingIdentityCheckUiState?, onClick: () -> Unit) {
    // While the state is null the screen stays blank, but back presses are still ignored by the
    // handler registered in PendingIdentityCheckScreen.
    state ?: return
    PixarScreen(
        topBar = {},
        bottomBar = {
            BottomBar(state, onClick)
        },
        content = { paddingValues ->
            Content(paddingValues, state)
        }
    )
}
