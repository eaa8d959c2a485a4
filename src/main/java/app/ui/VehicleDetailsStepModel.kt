package app.ui

import kotlinx.serialization.Serializable

/**
 * The vehicle edition flow's steps, each a type-safe route of VehicleDetailsNavHost.
 */
@Serializable
sealed interface VehicleDetailsStepModel {
    @Serializable
    data object Brand : VehicleDetailsStepModel

    @Serializable
    data object Model : VehicleDetailsStepModel

    @Serializable
    data object Color : VehicleDetailsStepModel

    @Serializable
    data object Motorization : VehicleDetailsStepModel

    @Serializable
    data object LicensePlate : VehicleDetailsStepModel
}
