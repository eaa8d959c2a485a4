/*
 * Supplies screen states for two success steps by fetching them from the energy-saving API through
 * an authenticated call wrapper. Each observe method turns its request into a flow via toFlow,
 * logs when collection starts, and maps every API result to a screen state with the shared mapper.
 */
package app.esc.repository

import api.entrypoint.EnergySavingService
import api.entrypoint.RemoteSuccessStepResponse
import app.network3.logInfo
import app.verification.ScreenStateSource
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import networking.CallAuthenticatedApi
import networking.toFlow

class SuccessStepRepositoryImpl internal constructor(
  private val escApi: EnergySavingService,
  private val callAuthenticatedApi: CallAuthenticatedApi
) : ScreenStateSource {

  companion object {
    private val logger = Logger.getLogger(SuccessStepRepositoryImpl::class.java.simpleName)
  }

  /**
   * Error and InvalidAuthToken become matching states with no payload, while Success copies the
   * title, subtitle and both CTA titles from the response.
   */
  private fun mapStep(
    result: CallAuthenticatedApi.ApiResult<RemoteSuccessStepResponse>
  ): ScreenStateSource.ScreenState = when (result) {
    is CallAuthenticatedApi.ApiResult.Error -> ScreenStateSource.ScreenState.Error
    is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> ScreenStateSource.ScreenState.InvalidAuthToken
    is CallAuthenticatedApi.ApiResult.Success<RemoteSuccessStepResponse> ->
      ScreenStateSource.ScreenState.Success(
        title = result.response.title,
        subtitle = result.response.subtitle,
        primaryCtaTitle = result.response.primaryCtaTitle,
        secondaryCtaTitle = result.response.secondaryCtaTitle
      )
  }

  /**
   * The lambda receives the auth token and passes its default headers and authorization value to
   * the onboarding request.
   */
  override fun observePrimaryState(): Flow<ScreenStateSource.ScreenState> =
    callAuthenticatedApi.toFlow { authToken ->
      escApi.getOnboardingSuccess(
        defaultHeaders = authToken.defaultHeaders,
        authorization = authToken.authorizationHeaderValue
      )
    }
      .onStart {
        // onStart runs on each collection before upstream emits, so this logs once per subscriber.
        logger.logInfo("⛽ Fetching ESC onboarding success step from remote API")
      }
      .map { result ->
        mapStep(result)
      }

  /**
   * Same pipeline as the primary state, but for the vouchers request.
   */
  override fun observeSecondaryState(): Flow<ScreenStateSource.ScreenState> =
    callAuthenticatedApi.toFlow { authToken ->
      escApi.getVouchersSuccess(
        defaultHeaders = authToken.defaultHeaders,
        authorization = authToken.authorizationHeaderValue
      )
    }
      .onStart {
        logger.logInfo("⛽ Fetching ESC vouchers success step from remote API")
      }
      .map { result ->
        mapStep(result)
      }
}
