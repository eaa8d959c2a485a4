/*
 * Renders the request-sent screen from the view model's state. The public composable collects that
 * state with lifecycle awareness and draws nothing until the state is non-null, then hands it to a
 * private layout. The layout puts the call-to-action button in a bottom bar with a success tone
 * and centres a scrollable column: an image, a title, an optional description and an optional
 * sponsorship block. Button clicks are forwarded to the caller's callback and are not handled
 * here.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import app.design.paragraph.PixarParagraph
import app.pixar.layout.PixarScreen
import app.design.sponsorship.Sponsorship
import app.theme.PixarTheme
import app.theme.StatusTone
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import requestsent.ui.RequestSentUiState
import requestsent.ui.SponsorshipUiModel
import triprequest.presentation.viewmodel.RequestSentViewModel

@Composable
internal fun RequestSentScreen(
    viewModel: RequestSentViewModel = viewModel(),
    onButtonClick: () -> Unit
) {
    // Collection runs only while the lifecycle is at least STARTED. A null state returns early and
    // draws nothing, for example before the view model has emitted its first value.
    val uiState =
        viewModel.state
            .collectAsStateWithLifecycle()
            .unwrapState()
            ?: return
    Screen(
        uiState = uiState,
        onButtonClick = onButtonClick
    )
}

/**
 * Reading value during composition subscribes the caller, so RequestSentScreen recomposes each
 * time a new state is emitted.
 */
private fun State<RequestSentUiState?>.unwrapState(): RequestSentUiState? = value

@Composable
private fun Screen(
    uiState: RequestSentUiState,
    onButtonClick: () -> Unit
) {
    PixarScreen(
        statusTone = StatusTone.Success,
        bottomBar = {
            PixarButtonGroup {
                PixarButton(
                    uiModel = ButtonUiModel.Primary(content = ButtonUiModel.ButtonContent.Text(uiState.ctaTitleRes)),
                    onClick = onButtonClick
                )
            }
        }
    ) { paddingValues ->
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
        ) {
            // The Box applies the scaffold's padding and consumes those insets, so inset-aware
            // descendants don't pad for them again; content shorter than the space stays centred.
            ScrollableContent(
                imageResId = uiState.imageResId,
                title = uiState.title,
                description = uiState.description,
                sponsorship = uiState.sponsorship
            )
        }
    }
}

@Composable
private fun ScrollableContent(
    @DrawableRes imageResId: Int,
    title: String,
    description: String?,
    sponsorship: SponsorshipUiModel?
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(PixarTheme.measure.spacingXL))
        // A null contentDescription marks the image as decorative for accessibility.
        // ContentScale.Fit scales the drawable to the fixed 204 dp height without cropping and
        // keeps its aspect ratio.
        Image(
            painter = painterResource(imageResId),
            contentDescription = null,
            modifier = Modifier.height(204.dp),
            contentScale = ContentScale.Fit
        )
        PixarTheVoice(TheVoiceUiModel(title, true))

        if (description != null) {
            PixarParagraph(description, isCentered = true)
        }

        if (sponsorship != null) {
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingL))
            // Null logo URLs are dropped first, so logoUrls of [a, null, b] passes two logos; the
            // spacer above is added only when this block shows.
            Sponsorship(
                sponsorLabel = sponsorship.label,
                sponsorLogoUrls = sponsorship.logoUrls.filterNotNull()
            )
        }
    }
}
