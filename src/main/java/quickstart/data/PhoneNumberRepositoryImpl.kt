/*
 * Posts a contact name and phone number through an authenticated API call and turns the outcome
 * into a stream of quickstart results. The returned flow emits Progress and then one value taken
 * from the call handler's result. A success becomes a mapped next-step response. A 418 with a
 * decodable body becomes an invalid-quickstart result with its message and tracking tag. A
 * rejected token becomes an invalid-token result, and every other failure becomes a generic error.
 */
package quickstart.data

import app.deeplink.response.ApiResponseMapper
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import carpool.flow.QuickstartRepository
import carpool.flow.QuickstartRepository.QuickstartResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import quickstart.QuickstartApi
import quickstart.RemoteQuickstartErrorResponse
import quickstart.RemoteQuickstartPhoneNumberPostRequest

internal class PhoneNumberRepositoryImpl internal constructor(
    private val quickstartApi: QuickstartApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val nextStepResponseMapper: ApiResponseMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : QuickstartRepository {

    override fun submitContactDetails(
        contactName: String?,
        phoneNumber: String
    ): Flow<QuickstartResult> {
        // The flow is cold, so no request is sent until it is collected, and each collection posts
        // the details again.
        return flow<QuickstartResult> {
            val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
                quickstartApi.postPhoneNumberV2(
                    RemoteQuickstartPhoneNumberPostRequest(contactName, phoneNumber),
                )
            }

            emit(
                value = when (apiResult) {
                    is AuthenticatedApiResult.AuthenticatedSuccess -> {
                        val response = apiResult.response
                        // The mapper turns the raw success response into the next-step value that
                        // Success carries.
                        val nextStepResponse = nextStepResponseMapper.map(response)
                        QuickstartResult.Success(nextStepResponse)
                    }
                    is AuthenticatedApiResult.AuthenticatedApiError -> {
                        // A 418 response carries an error body describing the invalid quickstart
                        if (apiResult is AuthenticatedApiResult.AuthenticatedApiError.HttpError && apiResult.code == 418) {
                            // runCatching covers both a null errorBody, where the !! throws, and a
                            // body that fails to decode. Either case yields null and falls through
                            // to Error instead of failing the flow.
                            val errorResponse = runCatching {
                                JsonConfig.json.decodeFromString<RemoteQuickstartErrorResponse>(
                                    apiResult.errorBody!!
                                )
                            }.getOrNull()

                            if (errorResponse != null) {
                                QuickstartResult.InvalidQuickstart(
                                    errorMessage = errorResponse.message,
                                    trackingTag = errorResponse.trackingTag,
                                )
                            } else {
                                QuickstartResult.Error
                            }
                        } else {
                            // Every other HTTP code and every non-HTTP error kind maps to the same
                            // generic Error.
                            QuickstartResult.Error
                        }
                    }
                    is AuthenticatedApiResult.InvalidAuthToken -> {
                        QuickstartResult.InvalidAuthToken
                    }
                },
            )
        }
            .onStart {
                // onStart runs before the request, so every collection sees Progress
                // first and then exactly one result. flowOn also moves this emission onto
                // defaultDispatcher.
                emit(QuickstartResult.Progress)
            }
            .flowOn(defaultDispatcher)
    }
}
