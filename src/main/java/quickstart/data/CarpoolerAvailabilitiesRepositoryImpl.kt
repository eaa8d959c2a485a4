/*
 * Turns four carpooler operations into cold flows: payment information, the quickstart post, the
 * availability fetch and the status update. Each flow builds a request, runs it through
 * talveNorApiCallHandler.callAuthenticatedApi and converts the AuthenticatedApiResult into a state
 * with a private mapper. onStart emits Progress before that single result, and
 * flowOn(defaultDispatcher) moves the request and mapping onto the injected dispatcher. The flows
 * share no state beyond the constructor dependencies, so every collection sends a new request.
 */
package quickstart.data

import app.carpool.api.CarpoolersApi
import app.carpool.api.FixAvailabilityStatusRequest
import app.carpool.api.PaymentInformationRequest
import app.carpool.api.PaymentInformationResponse
import app.carpool.api.RemoteAvailabilityStatus
import app.carpool.model.Action2
import app.carpool.model.Address2
import app.carpool.model.AddressType2
import app.carpool.model.AvailabilityStatus
import app.deeplink.response.ApiResponseMapper
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network3.logInfo
import api.talvenor.common.RemoteAddress
import api.talvenor.common.RemoteAddressType
import api.talvenor.common.RemotePaymentDetails
import api.talvenor.common.RemotePaymentInformation
import carpool.flow.CarpoolerAvailabilityData
import carpool.flow.CarpoolerNotice
import carpool.flow.CarpoolerRepository
import carpool.flow.PaymentInformation
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import quickstart.NextStepResponse
import quickstart.QuickStartAvailabilitiesResponse
import quickstart.QuickstartApi
import quickstart.RemoteCarpoolerAvailability
import quickstart.RemoteQuickStartActionType
import quickstart.RemoteQuickStartCarpoolerAvailabilitiesPostRequest
import quickstart.RemoteQuickstartErrorResponse

/**
 * Implements CarpoolerRepository by pairing the two remote APIs with private extension mappers
 * that convert between remote and domain types in both directions.
 */
internal class CarpoolerAvailabilitiesRepositoryImpl(
  private val myCarpoolersApi: CarpoolersApi,
  private val quickstartApi: QuickstartApi,
  private val talveNorApiCallHandler: TalveNorApiCallHandler,
  private val nextStepResponseMapper: ApiResponseMapper,
  private val defaultDispatcher: CoroutineDispatcher,
) : CarpoolerRepository {

  /**
   * Posts the given trip request UUIDs through updatePaymentInformation and emits Progress, then
   * one PaymentState.
   */
  override fun fetchPaymentInformation(
    carpoolerId: String,
    tripRequestUuids: List<String>,
  ): Flow<CarpoolerRepository.PaymentState> = flow {
    // The wrapped outcome is only classified later, in toPaymentInformationState, so the flow body
    // itself never branches on success or failure.
    val apiResult =
      talveNorApiCallHandler.callAuthenticatedApi {
        myCarpoolersApi.updatePaymentInformation(
          userUuid = carpoolerId,
          remotePaymentInformationRequest = PaymentInformationRequest(tripRequestUuids),
        )
      }

    // onStart runs before this block, so Progress always comes first; if the handler throws
    // instead of returning a result, the flow ends with that exception and no result state.
    emit(apiResult.toPaymentInformationState())
  }
    .onStart { emit(CarpoolerRepository.PaymentState.Progress) }
    .flowOn(defaultDispatcher)

  /**
   * This follows the same Progress-then-one-result shape. selectedTripRequestUuids is sent as given.
   */
  override fun startQuickStart(
    actionType: Action2,
    carpoolerId: String,
    skipIdentityCheck: Boolean,
    selectedTripRequestUuids: List<String>,
  ): Flow<CarpoolerRepository.QuickStartState> = flow {
    val apiResult =
      talveNorApiCallHandler.callAuthenticatedApi {
        // The request is built positionally, so the argument order must match the constructor of
        // RemoteQuickStartCarpoolerAvailabilitiesPostRequest.
        quickstartApi.postCarpoolerAvailabilities(
          RemoteQuickStartCarpoolerAvailabilitiesPostRequest(
            actionType.toActionType(),
            carpoolerId,
            skipIdentityCheck,
            selectedTripRequestUuids,
          )
        )
      }

    // Unlike the other flows, this mapping looks at HTTP status codes to find a rejected
    // quickstart.
    emit(apiResult.toPostState())
  }
    .onStart { emit(CarpoolerRepository.QuickStartState.Progress) }
    .flowOn(defaultDispatcher)

  override fun fetchAvailabilities(carpoolerId: String): Flow<CarpoolerRepository.AvailabilityState> = flow {
    // This is the only use of the companion logger; the message is written when the flow is
    // collected, not when fetchAvailabilities is called.
    logger.logInfo("🏎️ Fetching carpooler availabilities from API")
    val apiResult =
      talveNorApiCallHandler.callAuthenticatedApi { quickstartApi.getCarpoolerAvailabilities(carpoolerUuid = carpoolerId) }

    // A success wraps one CarpoolerNotice, whose subtype depends on which response variant the
    // server sent.
    emit(apiResult.toAvailabilitiesState())
  }
    .onStart { emit(CarpoolerRepository.AvailabilityState.Progress) }
    .flowOn(defaultDispatcher)

  /**
   * The endpoint returns Unit, so a successful UpdateState carries no payload.
   */
  override fun updateStatus(
    carpoolerId: String,
    status: AvailabilityStatus,
  ): Flow<CarpoolerRepository.UpdateState> = flow {
    val apiResult =
      talveNorApiCallHandler.callAuthenticatedApi {
        myCarpoolersApi.fixAvailabilityStatus(
          userUuid = carpoolerId,
          request = FixAvailabilityStatusRequest(status.toAvailabilityStatus()),
        )
      }

    emit(apiResult.toFixState())
  }
    .onStart { emit(CarpoolerRepository.UpdateState.Progress) }
    .flowOn(defaultDispatcher)

  /**
   * A null type stays null instead of turning into OtherType; only a type that is present goes
   * through toLocationType.
   */
  private fun RemoteAddress.toAddress() =
    Address2(
      city = city,
      type = type?.toLocationType(),
    )

  /**
   * Every value other than HOME and WORK, including any new remote constant, maps to OtherType.
   */
  private fun RemoteAddressType.toLocationType(): AddressType2 =
    when (this) {
      RemoteAddressType.HOME -> AddressType2.HomeType
      RemoteAddressType.WORK -> AddressType2.WorkType
      else -> AddressType2.OtherType
    }

  /**
   * The when has no else branch, so it must name every response subtype, and a new subtype has to
   * be added here. Availabilities lose their payment information when paymentInformation or its
   * payment is null.
   */
  private fun QuickStartAvailabilitiesResponse.toAvailabilityResponse(): CarpoolerNotice =
    when (this) {
      is QuickStartAvailabilitiesResponse.AddressChanged ->
        CarpoolerNotice.AddressChanged(informativeText = informativeText, title = title)
      is QuickStartAvailabilitiesResponse.BothDrivers ->
        CarpoolerNotice.BothDrivers(informativeText = informativeText, title = title)
      is QuickStartAvailabilitiesResponse.BothPassengers ->
        CarpoolerNotice.BothPassengers(informativeText = informativeText, title = title)
      is QuickStartAvailabilitiesResponse.CarpoolerAvailabilities ->
        CarpoolerNotice.Availabilities(
          carpoolerAvailabilities = availabilities.map { it.toAvailabilityDetails() },
          informativeText = informativeText,
          paymentInformation = paymentInformation?.payment?.toPaymentMethod(),
          title = title,
        )
      is QuickStartAvailabilitiesResponse.HolidayMode ->
        CarpoolerNotice.HolidayMode(informativeText = informativeText, title = title)
    }

  /**
   * This renames fields as it copies them: pickupDatetime becomes pickUpDateTime and
   * tripRequestUuid becomes tripRequestId; both addresses go through toAddress.
   */
  private fun RemoteCarpoolerAvailability.toAvailabilityDetails(): CarpoolerAvailabilityData {
    return CarpoolerAvailabilityData(
      arrivalAddress = arrivalAddress.toAddress(),
      departureAddress = departureAddress.toAddress(),
      departureDatetime = departureDatetime,
      pickUpDateTime = pickupDatetime,
      isDriverUser = isDriverUser,
      passengerDistanceToPickup = passengerDistanceToPickup,
      tripRequestId = tripRequestUuid,
    )
  }

  /**
   * Used for the payment details nested in an availabilities response; a null mode stays null.
   */
  private fun RemotePaymentDetails.toPaymentMethod(): PaymentInformation {
    return PaymentInformation(
      formattedPrice = formattedPrice,
      formattedDiscountedPrice = formattedDiscountedPrice,
      mode = mode?.toPaymentMethod(),
    )
  }

  /**
   * Builds the same PaymentInformation as toPaymentMethod, but reads through the wrapper's
   * payment, which is not null here, and is used by the payment information flow.
   */
  private fun RemotePaymentInformation.toPaymentMethodWrapper(): PaymentInformation {
    return PaymentInformation(
      formattedPrice = payment.formattedPrice,
      formattedDiscountedPrice = payment.formattedDiscountedPrice,
      mode = payment.mode?.toPaymentMethod(),
    )
  }

  /**
   * A one-to-one mapping with no else branch, so a new AvailabilityStatus will not compile until
   * it is mapped.
   */
  private fun AvailabilityStatus.toAvailabilityStatus(): RemoteAvailabilityStatus =
    when (this) {
      AvailabilityStatus.HolidayModeStatus -> RemoteAvailabilityStatus.HOLIDAY_MODE
      AvailabilityStatus.NoAvailabilitiesStatus -> RemoteAvailabilityStatus.NO_AVAILABILITIES
      AvailabilityStatus.OkStatus -> RemoteAvailabilityStatus.OK
      AvailabilityStatus.ReceiverChangedAddressesStatus -> RemoteAvailabilityStatus.RECEIVER_CHANGED_ADDRESSES
      AvailabilityStatus.SameDrivingModeStatus -> RemoteAvailabilityStatus.SAME_DRIVING_MODE
      AvailabilityStatus.SenderChangedAddressesStatus -> RemoteAvailabilityStatus.SENDER_CHANGED_ADDRESSES
    }

  /**
   * Both actions map one-to-one; the value becomes the first field of the quickstart request.
   */
  private fun Action2.toActionType(): RemoteQuickStartActionType =
    when (this) {
      Action2.ConfirmAvailabilities -> RemoteQuickStartActionType.CONFIRM_AVAILABILITIES
      Action2.CreateQuickstart -> RemoteQuickStartActionType.CREATE_QUICKSTART
    }

  /**
   * Any AuthenticatedApiError, whatever its kind, becomes a plain Error.
   */
  private fun AuthenticatedApiResult<QuickStartAvailabilitiesResponse>.toAvailabilitiesState():
    CarpoolerRepository.AvailabilityState =
    when (this) {
      is AuthenticatedApiError -> CarpoolerRepository.AvailabilityState.Error
      is InvalidAuthToken -> CarpoolerRepository.AvailabilityState.InvalidAuthToken
      is AuthenticatedSuccess ->
        CarpoolerRepository.AvailabilityState.Success(carpoolerAvailabilities = response.toAvailabilityResponse())
    }

  private fun AuthenticatedApiResult<PaymentInformationResponse>.toPaymentInformationState():
    CarpoolerRepository.PaymentState =
    when (this) {
      is AuthenticatedApiError -> CarpoolerRepository.PaymentState.Error
      is InvalidAuthToken -> CarpoolerRepository.PaymentState.InvalidAuthToken
      is AuthenticatedSuccess ->
        CarpoolerRepository.PaymentState.Success(paymentInformation = response.paymentInformation.toPaymentMethodWrapper())
    }

  /**
   * HttpError is nested in AuthenticatedApiError, and when picks the first branch that matches, so
   * HttpError must stay above the generic AuthenticatedApiError branch or 418 handling would never
   * run. For example, a 418 whose body decodes into a message and a tracking tag becomes
   * InvalidQuickStart, while a 500 becomes Error.
   */
  private fun AuthenticatedApiResult<NextStepResponse>.toPostState(): CarpoolerRepository.QuickStartState =
    when (this) {
      is HttpError ->
        when (code) {
          // A 418 response carries a quickstart error body; anything unreadable falls back to Error
          418 -> {
            // runCatching catches the NullPointerException from errorBody!! when the body is
            // missing, and any decoding failure, and getOrNull turns both into null so they end in
            // Error.
            runCatching {
              JsonConfig.json.decodeFromString<RemoteQuickstartErrorResponse>(
                errorBody!!
              )
            }
              .getOrNull()
              ?.let {
                // The message and tracking tag are copied from the decoded body without checks.
                CarpoolerRepository.QuickStartState.InvalidQuickStart(
                  errorMessage = it.message,
                  trackingTag = it.trackingTag,
                )
              }
              ?: CarpoolerRepository.QuickStartState.Error
          }
          else -> CarpoolerRepository.QuickStartState.Error
        }
      is InvalidAuthToken -> CarpoolerRepository.QuickStartState.InvalidAuthToken
      is AuthenticatedApiError -> CarpoolerRepository.QuickStartState.Error
      is AuthenticatedSuccess ->
        CarpoolerRepository.QuickStartState.Success(
          nextStepResponseMapper.map(response = response)
        )
    }

  /**
   * Only whether the call succeeded matters here, because the response body is Unit.
   */
  private fun AuthenticatedApiResult<Unit>.toFixState(): CarpoolerRepository.UpdateState =
    when (this) {
      is AuthenticatedApiError -> CarpoolerRepository.UpdateState.Error
      is InvalidAuthToken -> CarpoolerRepository.UpdateState.InvalidAuthToken
      is AuthenticatedSuccess -> CarpoolerRepository.UpdateState.Success
    }

  private companion object {
    /**
     * The logger is named after the class's simple name, not the fully qualified one.
     */
    private val logger = Logger.getLogger(CarpoolerAvailabilitiesRepositoryImpl::class.java.simpleName)
  }
}
