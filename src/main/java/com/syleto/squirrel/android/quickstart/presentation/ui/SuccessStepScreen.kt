/*
 * Shows the success step of a quickstart flow: a status-toned screen with an image, optional
 * title, subtitle and sponsor block, and one primary button pinned in the bottom bar. The public
 * entry point reads state from the view model and hands it to a private stateless layout. That
 * layout passes the scaffold padding to the content and splits the state into plain values for the
 * scrolling column. Button taps go straight to the caller's callback and are not routed through
 * the view model.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.design.paragraph.PixarParagraph
import app.design.sponsorship.Sponsorship
import app.onboarding2.SponsorshipUiModel
import app.onboarding2.SuccessScreenUiState
import app.pixar.layout.PixarScreen
import app.theme.PixarTheme
import app.theme.StatusTone
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import quickstart.viewmodel.SuccessStepViewModel
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel

@Composable
fun SuccessStepScreen(
    viewModel: SuccessStepViewModel = viewModel(),
    onButtonClick: () -> Unit
) {
    // State is collected with lifecycle awareness, so collection pauses while the screen is not at
    // least started, and every new state recomposes the stateless Screen.
    Screen(uiState = viewModel.state.collectAsStateWithLifecycle().value, onButtonClick)
}

@Composable
private fun Screen(
    uiState: SuccessScreenUiState,
    onButtonClick: () -> Unit
) {
    // The bottom bar sits outside the scrolling content, so the call-to-action stays visible
    // however tall the body gets; its label comes from a string resource in the state.
    PixarScreen(
        statusTone = StatusTone.Success,
        bottomBar = {
            PixarButtonGroup {
                PixarButton(
                    uiModel = ButtonUiModel.Primary(
                        content = ButtonUiModel.ButtonContent.Text(
                            textRes = uiState.ctaTitleRes
                        ),
                    ),
                    onClick = onButtonClick
                )
            }
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
        ) {
            // Padding is applied and the same insets are consumed so nested inset-aware children
            // do not pad a second time.
            ScrollableContent(
                uiState.imageResId,
                uiState.title,
                uiState.subtitle,
                uiState.sponsorship
            )
        }
    }
}

@Composable
private fun ScrollableContent(
    imageResId: Int,
    title: String?,
    subtitle: String?,
    sponsorship: SponsorshipUiModel?
) {
    // Vertical scrolling lets long titles or sponsor content scroll instead of being clipped above
    // the bottom bar.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingXL))

        // The height is fixed at 204dp and Fit keeps the aspect ratio inside it; a null
        // description marks the image as decorative for accessibility.
        Image(
            painter = painterResource(imageResId),
            contentDescription = null,
            modifier = Modifier
                .height(204.dp),
            contentScale = ContentScale.Fit
        )

        // A null title or subtitle simply omits that element, so the column collapses without
        // leaving empty gaps.
        title?.let {
            PixarTheVoice(model = TheVoiceUiModel(text = it, true))
        }

        subtitle?.let {
            PixarParagraph(text = it, isCentered = true)
        }

        // The extra spacingL gap is emitted only with the sponsor block, so no trailing space
        // appears when sponsorship is null.
        sponsorship?.let { model ->
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingL))
            Sponsorship(
                sponsorLabel = model.label,
                sponsorLogoUrls = model.logoUrls
            )
        }
    }
}
