/*
 * Renders a success screen from a view model's state and, when that state carries a navigation
 * input, launches the home screen through an activity result contract. The entry composable
 * collects the state with lifecycle awareness, handles navigation, then hands non-null state to
 * Screen. Screen builds a themed scaffold with a bottom button bound to the state's label and
 * click handler, above a top bar, an illustration and a title.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import syvitra.viewmodel.SyviTraSuccessViewModel
import app.carpool.SyviTraSuccessUiState
import navigation2.HomeContract
import app.pixar.layout.PixarScreen
import app.theme.PixarTheme
import app.theme.StatusTone
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import text.TextResource
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel

@Composable
internal fun SyviTraSuccessScreen(
    viewModel: SyviTraSuccessViewModel = viewModel<SyviTraSuccessViewModel>()
) {
    // While the state is null, nothing is drawn and no navigation happens; each new value
    // recomposes the code below.
    val screenState = viewModel.state.collectAsStateWithLifecycle()
    // Any result the home screen returns is ignored.
    val homeLauncher = rememberLauncherForActivityResult(
        contract = HomeContract(),
        onResult = {}
    )
    // Opens the home screen as soon as the state carries a navigation input
    screenState.value?.openHomeScreenNavInput?.let { homeNavInput ->
        val homeLaunched = rememberSaveable(homeNavInput) { mutableStateOf(false) }
        LaunchedEffect(homeNavInput) {
            // Launching in an effect keeps the activity start out of composition. It runs once per
            // navigation input, and the saved flag keeps it from running again after recreation.
            if (!homeLaunched.value) {
                // The flag is set before the launch, so it is already saved if the activity is
                // recreated while home opens.
                homeLaunched.value = true
                homeLauncher.launch(homeNavInput)
            }
        }
    }
    screenState.value?.let { state ->
        Screen(state)
    }
}

/********************* Composables *********************/

@Composable
private fun Screen(state: SyviTraSuccessUiState) {
    // The scaffold's padding values are applied and then consumed, so nested content does not
    // inset again for the same bars.
    PixarScreen(
        statusTone = StatusTone.Success,
        bottomBar = {
            Button(
                label = state.buttonLabel,
                onClick = state.onButtonClick,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
        ) {
            PixarTopBar(
                uiModel = TopBarUiModel()
            )
            ScreenIllustration(state.imageResId)
            ScreenTitle(state.title)
        }
    }
}

@Composable
private fun ScreenIllustration(@DrawableRes drawable: Int) {
    // With no content description, accessibility services treat the image as decorative, and the
    // top padding sits outside the 204 dp size, so it adds to the height.
    Image(
        painter = painterResource(drawable),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = PixarTheme.measure.spacingXXL)
            .size(204.dp),
    )
}

/********************* Components *********************/

@Composable
private fun ScreenTitle(title: String) {
    PixarTheVoice(
        TheVoiceUiModel(title, true)
    )
}

@Composable
private fun Button(
    label: String,
    onClick: () -> Unit,
) {
    // The single primary button sits in a button group, and its label string is wrapped directly
    // as a TextResource.
    PixarButtonGroup {
        PixarButton(
            uiModel = ButtonUiModel.Primary(
                content = ButtonUiModel.ButtonContent.Text(
                    textRes = TextResource(label)
                )
            ),
            onClick = onClick,
        )
    }
}
