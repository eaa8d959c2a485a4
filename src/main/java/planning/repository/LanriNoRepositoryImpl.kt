/*
 * Turns each trip-instance operation into one authenticated call on the remote API and converts
 * the outcome into repository results. Each edit (start, delete, cancel, uncancel, role change,
 * departure-time change) goes through callAuthenticatedApi, which supplies the headers and returns
 * an ApiResult<Unit>. mapEditionResult then converts that result, and the injected ErrorMapper
 * handles the error cases. Reading the available actions is exposed as a cold flow built with
 * toFlow, where each ApiResult becomes a LanriNoActionsState and each remote action is converted
 * one-to-one into a TripScreenAction. No state is kept beyond the injected collaborators and one
 * logger shared by every instance.
 */
package planning.repository

import app.carpool2.CarpoolRole
import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoActionsState
import app.carpool3.LanriNoRepository.LanriNoResult
import app.network3.logConfig
import app.planning2.TripScreenAction
import app.remote.mapping.ErrorMapper
import app.talvenor.lanrino.RemoteLanriNoAction
import app.talvenor.lanrino.RemoteLanriNoActionsRequest
import app.talvenor.lanrino.RemoteLanriNoActionsResponse
import app.talvenor.lanrino.RemoteLanriNoApi
import app.talvenor.lanrino.RemoteLanriNoCancellationRequest
import app.talvenor.lanrino.RemoteLanriNoModificationRequest
import java.time.OffsetTime
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import networking.toFlow

/**
 * The injected error mapper is used only by edition calls, while the actions flow reduces every
 * error to a bare Error state with no details.
 */
internal class LanriNoRepositoryImpl(
   private val lanriNoApi: RemoteLanriNoApi,
   private val callAuthenticatedApi: CallAuthenticatedApi,
   private val defaultDispatcher: CoroutineDispatcher,
   private val apiCallErrorToLanriNoEditionResultMapper: ErrorMapper,
) : LanriNoRepository {

   companion object {
      /**
       * Created once with the class name, so all instances log under the same logger.
       */
      private val logger = Logger.getLogger(LanriNoRepositoryImpl::class.java.name)
   }

   /**
    * withContext wraps the log, the request and the mapping, so all three run on defaultDispatcher
    * and the mapped LanriNoResult is returned.
    */
   override suspend fun startLanriNo(lanriNoId: String) = withContext(defaultDispatcher) {
      logger.logConfig("\uD83D\uDCC5 Start trip instance with id `{0}` immediately", lanriNoId)
      // The lambda receives the headers from callAuthenticatedApi, and both the default headers
      // and the authorization value are forwarded on every call.
      callAuthenticatedApi { headers ->
         lanriNoApi.startNow(
            defaultHeaders = headers.defaultHeaders,
            authorizationHeader = headers.authorizationHeaderValue,
            lanriNoId = lanriNoId,
         )
      }.mapEditionResult()
   }

   override suspend fun deleteLanriNo(lanriNoId: String) = withContext(defaultDispatcher) {
      logger.logConfig("\uD83D\uDCC5 Delete trip instance with id `{0}`", lanriNoId)
      callAuthenticatedApi { headers ->
         lanriNoApi.deleteOneShot(
            defaultHeaders = headers.defaultHeaders,
            authorizationHeader = headers.authorizationHeaderValue,
            lanriNoId = lanriNoId,
         )
      }.mapEditionResult()
   }

   /**
    * Nothing runs until the flow is collected, and each collection sends a new request. onStart
    * and map sit upstream of flowOn, so the log, the request and the mapping all run on
    * defaultDispatcher while the collector stays in its own context. The single id is wrapped in a
    * one-element list because the request body takes a list of ids.
    */
   override fun observeLanriNoActions(lanriNoId: String) =
      callAuthenticatedApi.toFlow { headers ->
         lanriNoApi.performActions(
            defaultHeaders = headers.defaultHeaders,
            authorizationHeader = headers.authorizationHeaderValue,
            body = RemoteLanriNoActionsRequest(lanriNoIds = listOf(lanriNoId)),
         )
      }.map { result ->
         result.mapActionResult()
      }.onStart {
         logger.logConfig(
            "\uD83D\uDCC5 Get trip instance actions from remote API for id `{0}`",
            lanriNoId
         )
      }.flowOn(
         defaultDispatcher
      )

   override suspend fun cancelLanriNo(lanriNoId: String) = withContext(defaultDispatcher) {
      logger.logConfig("\uD83D\uDCC5 Cancel trip instance with id `{0}`", lanriNoId)
      // The cancellation request is sent with all three of its fields set to null.
      callAuthenticatedApi { headers ->
         lanriNoApi.cancel(
            defaultHeaders = headers.defaultHeaders,
            authorizationHeader = headers.authorizationHeaderValue,
            lanriNoId = lanriNoId,
            request = RemoteLanriNoCancellationRequest(null, null, null),
         )
      }.mapEditionResult()
   }

   /**
    * This method has no withContext, so the log and the call start in the caller's context.
    */
   override suspend fun updateCarpoolRole(lanriNoId: String, newRole: CarpoolRole): LanriNoResult {
      logger.logConfig(
         "\uD83D\uDCC5 Set authenticated user's role to {0} for trip instance `{1}`",
         newRole,
         lanriNoId
      )
      // This when is exhaustive over CarpoolRole, so adding a role fails to compile until it is
      // mapped here. For example, DRIVER gives isAuthenticatedUserDriving = true.
      val isDriver = when (newRole) {
         CarpoolRole.DRIVER -> true
         CarpoolRole.PASSENGER -> false
      }
      // Only the driving flag is passed by name, so every other field of the modification request
      // keeps its declared default.
      return callAuthenticatedApi { headers ->
         lanriNoApi.modify(
            defaultHeaders = headers.defaultHeaders,
            authorizationHeader = headers.authorizationHeaderValue,
            lanriNoId = lanriNoId,
            request = RemoteLanriNoModificationRequest(isAuthenticatedUserDriving = isDriver),
         )
      }.mapEditionResult()
   }

   override suspend fun finishLanriNo(lanriNoId: String) = withContext(defaultDispatcher) {
      logger.logConfig("\uD83D\uDCC5 Uncancel trip instance with id `{0}`", lanriNoId)
      // This calls the uncancel endpoint, and its result goes through the same edition mapping as
      // the other edits.
      callAuthenticatedApi { headers ->
         lanriNoApi.uncancel(
            defaultHeaders = headers.defaultHeaders,
            authorizationHeader = headers.authorizationHeaderValue,
            lanriNoId = lanriNoId,
         )
      }.mapEditionResult()
   }

   override suspend fun updateDepartureTime(lanriNoId: String, departureTime: OffsetTime): LanriNoResult {
      logger.logConfig(
         "\uD83D\uDCC5 Set departure time to {0} for trip instance `{1}`",
         departureTime,
         lanriNoId
      )
      // The OffsetTime is sent with its offset, and only departureTime is set on the request. Like
      // updateCarpoolRole, it starts in the caller's context.
      return callAuthenticatedApi { headers ->
         lanriNoApi.modify(
            defaultHeaders = headers.defaultHeaders,
            authorizationHeader = headers.authorizationHeaderValue,
            lanriNoId = lanriNoId,
            request = RemoteLanriNoModificationRequest(departureTime = departureTime),
         )
      }.mapEditionResult()
   }

   /**
    * The action list keeps the order of the response, and an empty list still yields Success with
    * no actions. For example, three remote actions give three entries.
    */
   private fun ApiResult<RemoteLanriNoActionsResponse>.mapActionResult(): LanriNoActionsState = when (this) {
      is ApiResult.Error -> LanriNoActionsState.Error
      is ApiResult.InvalidAuthToken -> LanriNoActionsState.InvalidAuthToken
      is ApiResult.Success -> LanriNoActionsState.Success(response.actions.map { action ->
         action.mapAction()
      })
   }

   /**
    * Only Error goes through the injected mapper, which decides the LanriNoResult for each error.
    * InvalidAuthToken stays a separate result, and the Unit body of Success is ignored.
    */
   private fun ApiResult<Unit>.mapEditionResult(): LanriNoResult = when (this) {
      is ApiResult.Error -> apiCallErrorToLanriNoEditionResultMapper.mapError(error)
      is ApiResult.InvalidAuthToken -> LanriNoResult.InvalidAuthToken
      is ApiResult.Success -> LanriNoResult.Success
   }

   /**
    * Exhaustive over RemoteLanriNoAction, so a new remote action type fails to compile until
    * it is mapped. Unsupported becomes TripScreenUnsupported instead of being dropped, so the
    * result has one entry per remote action.
    */
   private fun RemoteLanriNoAction.mapAction(): TripScreenAction = when (this) {
      is RemoteLanriNoAction.Unsupported -> TripScreenAction.Unsupported
      is RemoteLanriNoAction.ChangeDepartureTime -> TripScreenAction.ChangeDepartureTime(lanriNoId)
      is RemoteLanriNoAction.ShowAvailableDrivers -> TripScreenAction.ShowAvailableDrivers(
         lanriNoId,
         title,
         isRequestsSuggestionEnabled,
         isCommute)
      is RemoteLanriNoAction.ShowAvailablePassengers -> TripScreenAction.ShowAvailablePassengers(
         lanriNoId,
         title,
         isRequestsSuggestionEnabled,
         isCommute)
      is RemoteLanriNoAction.StartNow -> TripScreenAction.StartNow(lanriNoId)
      is RemoteLanriNoAction.SuggestTripAsPassenger -> TripScreenAction.SuggestTripAsPassenger(
         lanriNoId)
   }
}
