/*
 * Connects the carpool report screens to the remote report API and turns each network answer into
 * the result types of ReportRepository. Each public method wraps one syviTraApi call in
 * callAuthenticatedApi, whose lambda argument supplies the default headers and the authorization
 * header value. The returned ApiResult then goes through one of three private converters. Each
 * converter maps Error and InvalidAuthToken to the matching result object and builds content from
 * the response on Success. The two suspend methods make a single call, while the two observe
 * methods build a Flow with toFlow and move it onto the injected dispatcher.
 */
package carpool.report.data

import app.carpool.report.SyviTraContent
import app.carpool.report.SyviTraSuccessScreenContent
import app.carpool.report.CustomSyviTraContent
import app.monthlyreport.ReportRepository
import app.monthlyreport.ReportRepository.SyviTraResult
import app.monthlyreport.ReportRepository.CustomSyviTraResult
import app.monthlyreport.ReportRepository.ReportResult
import app.network3.logInfo
import carpool.report.SyviTraApi
import carpool.report.RemoteSyviTraStateResponse
import carpool.report.RemoteSyviTraUpdateRequest
import carpool.report.RemoteCustomSyviTraResponse
import carpool.report.SyviTraSubmissionRequest
import carpool.report.SyviTraSubmissionResponse
import java.time.OffsetDateTime
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import networking.toFlow

class SyviTraRepositoryImpl(
    private val syviTraApi: SyviTraApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val defaultDispatcher: CoroutineDispatcher
) : ReportRepository {

    companion object {
        /**
         * Both observe methods use this logger to note when a flow starts; it is named after the
         * class's simple name.
         */
        private val logger: Logger = Logger.getLogger(SyviTraRepositoryImpl::class.java.simpleName)
    }

    /**
     * Renames the remote report config fields to title and description, and copies the activation
     * flag and labels unchanged.
     */
    private fun RemoteSyviTraStateResponse.toSyviTraModel(): SyviTraContent {
        return SyviTraContent(
            title = reportConfigTitle,
            description = reportConfigDescription,
            isMonthlyReportActivated = isMonthlyReportActivated,
            monthlyReportActivationLabel = monthlyReportActivationLabel,
            monthlyReportActivationStatusLabel = monthlyReportActivationStatusLabel,
            customReportLabel = customReportLabel
        )
    }

    /**
     * The date picker bounds go through toLocalDate, so the content holds plain dates as the
     * picker's minimum and maximum.
     */
    private fun RemoteCustomSyviTraResponse.toCustomSyviTraModel(): CustomSyviTraContent {
        return CustomSyviTraContent(
            title = title,
            availabilityInfo = availabilityInfo,
            startDateLabel = startDateLabel,
            endDateLabel = endDateLabel,
            buttonLabel = buttonLabel,
            datePickerMinDate = datePickerMinDate.toLocalDate(),
            datePickerMaxDate = datePickerMaxDate.toLocalDate()
        )
    }

    /**
     * The when covers all three ApiResult cases with no else branch, so a new ApiResult case must
     * be handled here before this compiles; only Success carries data.
     */
    private fun ApiResult<RemoteSyviTraStateResponse>.toSyviTraState(): ReportResult {
        return when (this) {
            is ApiResult.Error -> ReportResult.Error
            is ApiResult.Success -> ReportResult.Success(response.toSyviTraModel())
            is ApiResult.InvalidAuthToken -> ReportResult.InvalidAuthToken
        }
    }

    private fun ApiResult<RemoteCustomSyviTraResponse>.toCustomSyviTraState():
        CustomSyviTraResult {
        return when (this) {
            is ApiResult.Error -> CustomSyviTraResult.Error
            is ApiResult.InvalidAuthToken -> CustomSyviTraResult.InvalidAuthToken
            is ApiResult.Success -> CustomSyviTraResult.Success(response.toCustomSyviTraModel())
        }
    }

    /**
     * A successful submission yields only the success screen's title and button label; no other
     * response field is read.
     */
    private fun ApiResult<SyviTraSubmissionResponse>.toSubmitResultState():
        SyviTraResult {
        return when (this) {
            is ApiResult.Error -> SyviTraResult.Error
            is ApiResult.InvalidAuthToken -> SyviTraResult.InvalidAuthToken
            is ApiResult.Success -> SyviTraResult.Success(
                SyviTraSuccessScreenContent(
                    title = response.successTitle,
                    buttonLabel = response.successButtonLabel
                )
            )
        }
    }

    /**
     * Sends an update that carries the activation flag and maps the state the server returns, so
     * the caller receives the refreshed report content on Success.
     */
    override suspend fun loadReport(isMonthlyReportActivated: Boolean): ReportResult =
        callAuthenticatedApi {
            syviTraApi.updateSyviTra(
                headers = it.defaultHeaders,
                authToken = it.authorizationHeaderValue,
                remoteSyviTraUpdateRequest = RemoteSyviTraUpdateRequest(
                    isMonthlyReportActivated = isMonthlyReportActivated
                )
            )
        }.toSyviTraState()

    /**
     * Both bounds go into the submission request as given, offsets included, and the answer
     * becomes either a success screen or an error result.
     */
    override suspend fun loadReportBetween(
        startDate: OffsetDateTime,
        endDate: OffsetDateTime
    ): SyviTraResult =
        callAuthenticatedApi {
            syviTraApi.submitCustomSyviTra(
                headers = it.defaultHeaders,
                authToken = it.authorizationHeaderValue,
                remoteCustomSyviTraRequest = SyviTraSubmissionRequest(
                    startDate = startDate,
                    endDate = endDate
                )
            )
        }.toSubmitResultState()

    /**
     * onStart logs each time a collector starts, before toFlow makes the request; because flowOn
     * comes last, the call, the mapping and the log all run on defaultDispatcher.
     */
    override fun observeResults(): Flow<ReportResult> {
        return callAuthenticatedApi
            .toFlow {
                syviTraApi.getSyviTra(
                    headers = it.defaultHeaders,
                    authToken = it.authorizationHeaderValue
                )
            }.map { it.toSyviTraState() }
            .onStart {
                logger.logInfo("📒 Get carpool report state from remote API")
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * Built like observeResults: flowOn last moves the whole chain onto
     * defaultDispatcher.
     */
    override fun observeStatus(): Flow<CustomSyviTraResult> {
        return callAuthenticatedApi.toFlow {
            syviTraApi.getCustomSyviTra(
                headers = it.defaultHeaders,
                authToken = it.authorizationHeaderValue
            )
        }
            .map { it.toCustomSyviTraState() }
            .onStart {
                // Runs once per collection, before the custom report request is sent.
                logger.logInfo("📒 Get custom carpool report content from remote API")
            }
            .flowOn(defaultDispatcher)
    }
}
