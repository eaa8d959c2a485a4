/*
 * Holds immutable state for a screen of accepted carpools: loading and error flags, the carpool
 * list, an actions menu and dialog models. Each dialog, navigation input and banner is a nullable
 * field that is null by default.
 */
package carpool.details

import text.TextResource
import app.carpool.navigation.CalneVanContract.Input as CalneVanInput
import app.navigation8.LiveCarpoolNavigationContract.NavigationInput as LiveNavigationInput
import options.OptionUiModel
import java.time.LocalTime

/**
 * Every field has a default, so copy() can change one flag or dialog while the other fields keep
 * their values.
 */
data class AcceptedCarpoolsUiState(
    val errorMessageRes: TextResource? = null,
    val isLoading: Boolean = false,
    val isActionLoading: Boolean = false,
    val isAuthTokenInvalid: Boolean = false,
    val closeScreen: Boolean = false,
    val carpools: CarpoolsUiModel? = null,
    val actions: ActionsUiModel? = null,
    val cancellationReasonSelection: CancellationReasonSelectionUiModel? = null,
    val startNowConfirmation: StartNowConfirmationUiModel? = null,
    val departureTimeSelection: DepartureTimeSelectionUiModel? = null,
    val carpoolItemClicked: CalneVanInput? = null,
    val liveCarpoolItemClicked: LiveNavigationInput? = null,
    val successBannerRes: TextResource? = null,
) {

    data class CarpoolsUiModel(
        val titleRes: TextResource,
        val headerTitleRes: TextResource,
        val carpoolItems: List<CarpoolPreviewUiModel>,
    )

    /**
     * Holds its own onClick lambda, so data-class equality also compares that lambda reference.
     */
    data class CarpoolPreviewUiModel(
        val itemId: String,
        val profilePictureUrl: String,
        val titleRes: TextResource,
        val subtitleRes: TextResource,
        val onClick: () -> Unit,
    )

    data class ActionsUiModel(
        val actionsLabelRes: TextResource,
        val options: List<OptionUiModel>,
    )

    data class StartNowConfirmationUiModel(
        val titleRes: TextResource,
        val textRes: TextResource,
        val cancelButtonLabelRes: TextResource,
        val onCancel: () -> Unit,
        val confirmButtonLabelRes: TextResource,
        val onConfirmation: () -> Unit,
    )

    /**
     * The picker gets a validity predicate rather than fixed bounds, and no range is enforced on
     * minuteStep here.
     */
    data class DepartureTimeSelectionUiModel(
        val dialogTitleRes: TextResource,
        val minuteStep: Int,
        val currentDepartureTime: LocalTime,
        val isSelectedTimeValid: (LocalTime) -> Boolean,
        val onConfirm: (LocalTime) -> Unit,
        val onCancel: () -> Unit,
    )
}
