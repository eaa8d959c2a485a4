/*
 * Exposes the monthly-report toggle through a remote API, with both reading and writing going
 * through the authenticated call handler. Every result is turned into a toggle state by one shared
 * mapping function. Writing sends an update request and returns the state carried in that call's
 * response. Observing emits a single state, then completes. Neither path keeps state between
 * calls.
 */
package carpool.report.data

import app.carpool.report.LegacySyviTraState
import app.monthlyreport.ReportToggle
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import carpool.report.SyviTraApi
import carpool.report.SyviTraData
import carpool.report.LegacyRemoteSyviTraStateResponse
import carpool.report.RemoteSyviTraUpdateRequest
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LegacySyviTraStateRepositoryImpl(
    private val syviTraApi: SyviTraApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : ReportToggle {

    /**
     * Performs an update, not a read: the returned state comes from the update call's response, so
     * the caller sees the server's state after the change without a second request.
     */
    override suspend fun loadToggle(isMonthlyReportActivated: Boolean): ReportToggle.ToggleState {
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            syviTraApi.updateSyviTra(
                RemoteSyviTraUpdateRequest(isMonthlyReportActivated = isMonthlyReportActivated)
            )
        }
        return apiResult.toSyviTraState()
    }

    /**
     * The flow is cold, so each collection triggers a new API call; flowOn runs the logging, call
     * and mapping on defaultDispatcher while the collector keeps its own context.
     */
    override fun observeToggle(): Flow<ReportToggle.ToggleState> = flow {
        logger.info("📒 Get legacy carpool report state from remote API")
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi { syviTraApi.getSyviTra() }
        emit(apiResult.toSyviTraState())
    }.flowOn(defaultDispatcher)

    /**
     * Maps every API outcome to a toggle state. An API error gives Pending, a rejected token gives
     * Unknown, and a success whose syviTraState is null gives Disabled rather than Enabled.
     */
    private fun AuthenticatedApiResult<LegacyRemoteSyviTraStateResponse>.toSyviTraState() = when (this) {
        is AuthenticatedApiError -> ReportToggle.ToggleState.Pending
        is AuthenticatedSuccess -> response.syviTraState?.let { syviTraData ->
            ReportToggle.ToggleState.Enabled(
                toSyviTraUiModel(syviTraData)
            )
        } ?: ReportToggle.ToggleState.Disabled

        // The when has no else branch, so any new result subtype must get its own branch here.
        InvalidAuthToken -> ReportToggle.ToggleState.Unknown
    }

    /**
     * Copies each field one to one; a null payload never reaches here because the caller maps it
     * to Disabled first.
     */
    private fun toSyviTraUiModel(syviTraData: SyviTraData) = LegacySyviTraState(
        title = syviTraData.title,
        description = syviTraData.description,
        monthlyReportActivationLabel = syviTraData.monthlyReportActivationLabel,
        monthlyReportActivationStatusLabel = syviTraData.monthlyReportActivationStatusLabel,
        isMonthlyReportActivated = syviTraData.isMonthlyReportActivated
    )

    companion object {
        // The logger is named after the class's simple name.
        private val logger: Logger = Logger.getLogger(LegacySyviTraStateRepositoryImpl::class.java.simpleName)
    }
}
