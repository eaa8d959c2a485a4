/*
 * Holds the whole pending-carpools screen state in one data class value: flags for loading, auth,
 * closing and cancel progress, and nullable nested models for the list, the cancel action, the
 * confirmation dialog and the reason selection. With every default left in place, no flag is set
 * and no nested model is present.
 */
package carpool.details

import text.TextResource
import app.carpool.navigation.CalneVanContract

data class PendingCarpoolsUiState(
    val errorMessageRes: TextResource? = null,
    val isLoading: Boolean = false,
    val isAuthTokenInvalid: Boolean = false,
    val closeScreen: Boolean = false,
    val isCancelActionLoading: Boolean = false,
    val carpools: CarpoolsUiModel? = null,
    val cancelAction: CancelUiModel? = null,
    val cancellationConfirmation: CancellationConfirmationUiModel? = null,
    val cancellationReasonSelection: CancellationReasonSelectionUiModel? = null,
    val carpoolItemClicked: CalneVanContract.Input? = null
) {

    data class CancelUiModel(
        val cancelActionLabelRes: TextResource,
        val onCancel: () -> Unit
    )

    /**
     * Offers two labelled buttons, each with its own callback: one for cancelling and one for
     * confirming.
     */
    data class CancellationConfirmationUiModel(
        val titleRes: TextResource,
        val textRes: TextResource,
        val cancelButtonLabelRes: TextResource,
        val onCancel: () -> Unit,
        val confirmButtonLabelRes: TextResource,
        val onConfirmation: () -> Unit
    )

    data class CarpoolsUiModel(
        val titleRes: TextResource,
        val headerTitleRes: TextResource,
        val headerSubtitleRes: TextResource?,
        val carpoolItems: List<CarpoolListItem>
    )

    /**
     * Every list entry, whether a preview or a divider, exposes an itemId.
     */
    sealed interface CarpoolListItem {

        val itemId: String

        data class CarpoolPreview(
            override val itemId: String,
            val profilePictureUrl: String,
            val profilePictureAlpha: Float,
            val titleRes: TextResource,
            val subtitleRes: TextResource,
            val statusRes: TextResource?,
            val onClick: () -> Unit
        ) : CarpoolListItem

        /**
         * A divider carries nothing but its id.
         */
        data class Divider(override val itemId: String) : CarpoolListItem
    }
}
