package app.carpool

import carpool.navigation.SyviTraSuccessContract
import text.TextResource

/**
 * Every field has a default, so CustomSyviTraUiState() is a valid starting state; null
 * sections hold no content yet.
 */
internal data class CustomSyviTraUiState(
    val isLoading: Boolean = false,
    val errorMessageRes: TextResource? = null,
    val onCloseError: () -> Unit = {},
    val isAuthTokenInvalid: Boolean = false,
    val title: String? = null,
    val descriptionInfo: DescriptionInfo? = null,
    val startInputDateInfo: InputDateInfo? = null,
    val endInputDateInfo: InputDateInfo? = null,
    val buttonInfo: ButtonInfo? = null,
    val openSuccessScreenInput: SyviTraSuccessContract.Input? = null,
)
