/*
 * Screen state for entering a license plate, with its texts given as resources and its button
 * action as a callback.
 */
package app.ui

import androidx.annotation.DrawableRes
import app.ui.inputtext.InputTextUiModel
import text.TextResource

/**
 * The error, the navigation and the three flags have defaults; each label, the icon, the input
 * model and the click handler must be passed in.
 */
data class LicensePlateUiState(
    val errorMessageRes: TextResource? = null,
    val navigation: VehicleNavigation? = null,
    val topBarContextualActionLabelRes: TextResource,
    val isSkipInProgress: Boolean = false,
    val titleRes: TextResource,
    @DrawableRes val disclaimerIconResId: Int,
    val disclaimerTextRes: TextResource,
    val inputUiModel: InputTextUiModel,
    val buttonLabelRes: TextResource,
    val isButtonEnabled: Boolean = false,
    val isButtonLoading: Boolean = false,
    val onButtonClick: () -> Unit,
)
