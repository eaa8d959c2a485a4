/*
 * Routes a button model to the composable for its variant, passing onClick through unchanged; a
 * new sealed variant needs a branch here.
 */
package app.ui.button

import androidx.compose.runtime.Composable

@Composable
fun PixarButton(
    uiModel: ButtonUiModel,
    onClick: () -> Unit
) {
    when (uiModel) {
        is ButtonUiModel.Primary -> PixarButtonPrimary(uiModel, onClick)
        is ButtonUiModel.Secondary -> PixarButtonSecondary(uiModel, onClick)
        is ButtonUiModel.Tertiary -> PixarButtonTertiary(uiModel, onClick)
        is ButtonUiModel.Link -> {PixarButtonLink(uiModel, onClick)}
    }
}
