/*
 * Watches the SDK token of one application and re-emits each repository state as a step result,
 * one for one and in the same order. Loading stays loading, a failure becomes the empty result
 * instead of an error, and a success carries the token through unchanged. The mapping runs only
 * while the returned flow is being collected.
 */
package app.esc.interactor

import app.verification.SdkTokenRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the driving-licence step state of an application to a step result.
 */
class GetDrivingLicenceStepInteractor(
    private val drivingLicenceStepRepository: SdkTokenRepository,
) {
    sealed interface DrivingLicenceStepResult {
        object DrivingLicenceStepLoading : DrivingLicenceStepResult
        /**
         * Emitted for SdkTokenFailure, so a failed token fetch reaches callers with no error
         * detail.
         */
        object DrivingLicenceStepEmpty : DrivingLicenceStepResult

        /**
         * Holds the token exactly as the repository gave it. No blank filter is applied, so an
         * empty token still counts as success.
         */
        data class DrivingLicenceStepSuccess(
            val sdkToken: String,
        ) : DrivingLicenceStepResult {
            override fun toString(): String = "Success(sdkToken=$sdkToken)"
        }
    }

    /**
     * The applicationId goes straight to the repository. For example, the states Loading and then
     * Success("abc") give DrivingLicenceStepLoading and then DrivingLicenceStepSuccess("abc").
     */
    fun getSteps(applicationId: String): Flow<DrivingLicenceStepResult> =
        drivingLicenceStepRepository.observeSdkToken(applicationId).map { state ->
            when (state) {
                is SdkTokenRepository.SdkTokenState.SdkTokenLoading ->
                    DrivingLicenceStepResult.DrivingLicenceStepLoading
                is SdkTokenRepository.SdkTokenState.SdkTokenFailure ->
                    DrivingLicenceStepResult.DrivingLicenceStepEmpty
                is SdkTokenRepository.SdkTokenState.Success ->
                    DrivingLicenceStepResult.DrivingLicenceStepSuccess(
                        sdkToken = state.sdkToken,
                    )
            }
        }
}
