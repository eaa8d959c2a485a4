package app.ui

/**
 * Where a vehicle edition step goes next (FormStepMapper.toFormInput), or StepIdle when the session is no longer valid.
 */
sealed interface VehicleNavigation {
    data class Details(val route: VehicleDetailsStepModel) : VehicleNavigation

    data object Summary : VehicleNavigation

    data object CloseFlow : VehicleNavigation

    data object StepIdle : VehicleNavigation
}
