/*
 * Renders the promo-code success page from a view model's state flow. The public composable
 * collects that state and passes it, with the click callback, to a private content composable.
 * That composable draws a spacer and an illustration. Once the state is non-null, it also draws
 * the title, the description and a primary button pinned to the bottom.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import app.pixar.layout.PixarScreen
import app.design.paragraph.PixarParagraph
import referral.resources.ReferralStrings
import app.theme.PixarTheme
import app.theme.StatusTone
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import ui2.PromoCodeSuccessUiState
import referral.viewmodel.PromoCodeSuccessViewModel

@Composable
fun PromoCodeSuccessScreen(
    viewModel: PromoCodeSuccessViewModel = viewModel(),
    onButtonClick: () -> Unit = {}
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // content.
    val state by viewModel.state.collectAsStateWithLifecycle()

    PromoCodeSuccessScreenContent(
        model = state,
        onButtonClick = onButtonClick
    )
}

@Composable
private fun PromoCodeSuccessScreenContent(model: PromoCodeSuccessUiState?, onButtonClick: () -> Unit) {
    PixarScreen(
        statusTone = StatusTone.Success
    ) { paddings ->
        Column(
            modifier = Modifier.padding(paddings).consumeWindowInsets(paddings),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingL))
            Image(
                painter = painterResource(id = ReferralStrings.promoCodeSuccessIllustration),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
                    .height(204.dp)
                    .padding(top = PixarTheme.measure.spacingM)
            )
            model?.let {
                PixarTheVoice(model = TheVoiceUiModel(text = it.title, true))
                PixarParagraph(it.description, Modifier, true)
                // The weighted spacer takes all leftover height in the column, which pushes the
                // button group to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                PixarButtonGroup {
                    PixarButton(uiModel = it.primaryButton, onClick = onButtonClick)
                }
            }
        }
    }
}
