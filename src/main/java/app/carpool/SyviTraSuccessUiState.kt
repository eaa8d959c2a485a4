/*
 * State for a success screen with an image, a title and one button.
 */
package app.carpool

import navigation2.HomeContract

internal data class SyviTraSuccessUiState(
    val imageResId: Int,
    val title: String,
    val buttonLabel: String,
    val onButtonClick: () -> Unit,
    val openHomeScreenNavInput: HomeContract.Input? = null,
)
