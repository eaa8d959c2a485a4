/*
 * Shows a referral success screen driven by the view model's nullable state. The state is
 * collected with lifecycle awareness, and the screen renders nothing until a value arrives. After
 * that, a success-toned screen stacks a top header (image, title, description) and a
 * bottom-centred vertical button group. Both click callbacks pass through unchanged to the two
 * buttons.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.Orientation
import buttongroup.PixarButtonGroup
import app.pixar.layout.PixarScreen
import text.TextResource2
import app.theme.PixarTheme
import app.theme.StatusTone
import app.referral.ui.ReferralSuccessUiState
import referral.viewmodel.ReferralSuccessViewModel

/**
 * The default view model comes from viewModel(), which scopes it to the nearest
 * ViewModelStoreOwner, so callers that share an owner get the same instance.
 */
@Composable
internal fun ReferralSuccessScreen(
    viewModel: ReferralSuccessViewModel = viewModel(),
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause in the background and resume on return.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Nothing is shown until a state is available
    val uiState = readState(state) ?: return

    ReferralSuccessScreenContentView(
        uiState = uiState,
        onPrimaryButtonClick = onPrimaryButtonClick,
        onSecondaryButtonClick = onSecondaryButtonClick
    )
}

/**
 * This is called during composition, so reading state.value here still subscribes
 * ReferralSuccessScreen to the state and recomposes it when the value changes.
 */
private fun readState(state: State<ReferralSuccessUiState?>): ReferralSuccessUiState? {
    return state.value
}

@Composable
private fun ReferralSuccessScreenContentView(
    uiState: ReferralSuccessUiState,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    // The scaffold's padding is applied and then consumed, so inset-aware children inside the Box
    // do not add the same system insets a second time.
    PixarScreen(
        statusTone = StatusTone.Success,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues),
        ) {
            // The header is full width and offset by spacingL from the top; it keeps the Box's
            // default top-start alignment.
            ReferralSuccessScreenHeaderView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = PixarTheme.measure.spacingL),
                uiState = uiState,
            )
            // Box draws children in order, so this bottom-aligned group is drawn above the header
            // wherever the two overlap.
            ReferralSuccessScreenBottomView(
                Modifier.align(alignment = Alignment.BottomCenter),
                uiState = uiState,
                onPrimaryButtonClick = onPrimaryButtonClick,
                onSecondaryButtonClick = onSecondaryButtonClick
            )
        }
    }
}

@Composable
private fun ReferralSuccessScreenBottomView(
    modifier: Modifier,
    uiState: ReferralSuccessUiState,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    // The primary title is passed as a resource as is, while the secondary title string is wrapped
    // in TextResource2 to fit the textRes parameter; the secondary button uses the Tertiary style.
    PixarButtonGroup(
        orientation = Orientation.Vertical,
        modifier = modifier,
        primaryButton = {
            PixarButton(
                uiModel = ButtonUiModel.Primary(
                    content = ButtonUiModel.ButtonContent.Text(
                        textRes = uiState.primaryCtaTitleRes
                    )
                ),
                onClick = onPrimaryButtonClick,
            )
        },
        secondaryButton = {
            PixarButton(
                uiModel = ButtonUiModel.Tertiary(
                    content = ButtonUiModel.ButtonContent.Text(
                        textRes = TextResource2(uiState.secondaryCtaTitle)
                    )
                ),
                onClick = onSecondaryButtonClick,
            )
        },
    )
}

@Composable
private fun ReferralSuccessScreenHeaderView(modifier: Modifier, uiState: ReferralSuccessUiState) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(painter = painterResource(uiState.imageResId), contentDescription = null)
        // The title gets spacingM on every side, while the description below uses spacingM
        // horizontally and the smaller spacingS vertically.
        ReferralSuccessTextTitle(
            modifier = Modifier.padding(PixarTheme.measure.spacingM),
            text = uiState.title
        )

        ReferralSuccessTextDescription(
            modifier = Modifier.padding(
                horizontal = PixarTheme.measure.spacingM,
                vertical = PixarTheme.measure.spacingS,
            ),
            text = uiState.description
        )
    }
}

/**
 * Title and description share centred alignment and the neutral default text colour; they differ
 * only in typography, headingTitle here versus bodyMeta.
 */
@Composable
private fun ReferralSuccessTextTitle(modifier: Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = PixarTheme.color.neutralTxtDefault,
        textAlign = TextAlign.Center,
        style = PixarTheme.typography.headingTitle
    )
}

@Composable
private fun ReferralSuccessTextDescription(modifier: Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = PixarTheme.color.neutralTxtDefault,
        textAlign = TextAlign.Center,
        style = PixarTheme.typography.bodyMeta
    )
}
