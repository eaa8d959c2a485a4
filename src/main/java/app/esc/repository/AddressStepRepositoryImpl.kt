/*
 * Connects the address step of a remote service to the AddressRepository contract. Each read or
 * write wraps one escApi call in talveNorApiCallHandler.callAuthenticatedApi, and a private
 * extension maps the resulting AuthenticatedApiResult into a domain state or submit result.
 * observeState is a cold flow, so each collector starts its own getAddress request and gets a
 * single mapped state. submitAddress is a plain suspend call. Its result tells apart field-level
 * validation errors decoded from a 400 body, loss of the auth token, a successful submission and
 * all other failures.
 */
package app.esc.repository

import api.entrypoint.RemoteAddressStepError400Response as AddressErrorResponse
import api.entrypoint.RemoteAddressStepRequest as AddressRequest
import api.entrypoint.RemoteAddressStepResponse as AddressStepResponse
import api.entrypoint.EnergySavingService
import api.entrypoint.RoundTripNavigationInput
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.verification.AddressRepository
import app.verification.AddressRepository.AddressState
import app.verification.AddressRepository.AddressSubmitResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import java.util.logging.Logger

class AddressStepRepositoryImpl internal constructor(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : AddressRepository {

    companion object {
        /**
         * Named after the class's simple name; the only use is the info line in observeState.
         */
        private val LOGGER = Logger.getLogger(AddressStepRepositoryImpl::class.java.simpleName)
    }

    /**
     * The body runs again on every collection, so collecting twice fetches twice; flowOn moves the
     * fetch and mapping onto defaultDispatcher while the collector receives the value in its own
     * context.
     */
    override fun observeState(): Flow<AddressState> = flow {
        LOGGER.info("⛽ Get Esc address step from remote API")
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi { escApi.getAddress() }
        emit(apiResult.toAddressStep())
    }.flowOn(defaultDispatcher)

    override suspend fun submitAddress(
        additionalInfo: String?,
        city: String,
        country: String,
        street: String,
        zipCode: String,
    ): AddressSubmitResult {
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            escApi.postAddress(
                AddressRequest(
                    additionalInfo = additionalInfo,
                    city = city,
                    country = country,
                    street = street,
                    zipCode = zipCode,
                ),
            )
        }
        return apiResult.toPostAddressResult()
    }

    /**
     * Every kind of API error maps to AddressInitial and an invalid token to AddressCompleted;
     * success keeps only the response's helperText.
     */
    private fun AuthenticatedApiResult<AddressStepResponse>.toAddressStep(): AddressState =
        when (this) {
            is AuthenticatedApiResult.AuthenticatedApiError -> AddressState.AddressInitial
            is AuthenticatedApiResult.InvalidAuthToken -> AddressState.AddressCompleted
            is AuthenticatedApiResult.AuthenticatedSuccess -> AddressState.Success(
                helperText = this.response.helperText,
            )
        }

    /**
     * HttpError must be tested before its parent AuthenticatedApiError, otherwise every HTTP
     * failure would match the generic branch and 400 field errors would never be decoded.
     */
    private fun AuthenticatedApiResult<RoundTripNavigationInput>.toPostAddressResult(): AddressSubmitResult =
        when (this) {
            is AuthenticatedApiResult.AuthenticatedApiError.HttpError -> {
                // Only a 400 is read for field errors; a 404 or 500, for example, ends as
                // AddressSubmitIdle.
                if (code == 400) {
                    val errorResponse: AddressErrorResponse? = try {
                        // A null errorBody makes !! throw, and the catch turns that into null just
                        // as it does for malformed JSON, so both cases end as AddressSubmitIdle.
                        JsonConfig.json.decodeFromString<AddressErrorResponse>(this.errorBody!!)
                    } catch (ignored: Throwable) {
                        null
                    }
                    if (errorResponse != null) {
                        // Each field message is copied one-to-one from the decoded error body into
                        // InvalidAddress.
                        AddressSubmitResult.InvalidAddress(
                            errorMessage = errorResponse.errorMessage,
                            additionalInfoErrorMessage = errorResponse.additionalInfoErrorMessage,
                            cityErrorMessage = errorResponse.cityErrorMessage,
                            countryErrorMessage = errorResponse.countryErrorMessage,
                            streetErrorMessage = errorResponse.streetErrorMessage,
                            zipCodeErrorMessage = errorResponse.zipCodeErrorMessage,
                        )
                    } else {
                        AddressSubmitResult.AddressSubmitIdle
                    }
                } else {
                    AddressSubmitResult.AddressSubmitIdle
                }
            }

            is AuthenticatedApiResult.AuthenticatedApiError -> AddressSubmitResult.AddressSubmitIdle
            is AuthenticatedApiResult.InvalidAuthToken -> AddressSubmitResult.AddressSubmitDismissed
            is AuthenticatedApiResult.AuthenticatedSuccess -> AddressSubmitResult.Success(
                response.toDomainState(),
            )
        }
}
