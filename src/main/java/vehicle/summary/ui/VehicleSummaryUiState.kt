/*
 * Screen state for the vehicle summary; titleRes is required, and every other field defaults to
 * null or false.
 */
package vehicle.summary.ui

import text.TextResource

data class VehicleSummaryUiState(
    val navigation: VehicleSummaryNavigation? = null,
    val errorMessageRes: TextResource? = null,
    val isLoading: Boolean = false,
    val titleRes: TextResource,
    val content: Content? = null,
) {
    /**
     * Card models that are either all present or all absent.
     */
    data class Content(
        val summary: VehicleSummaryUiModel,
        val companyVehicle: CompanyVehicleUiModel,
        val deleteButton: VehicleDeleteButtonUiModel,
    )
}
