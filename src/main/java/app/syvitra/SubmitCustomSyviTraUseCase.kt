/*
 * Turns an optional date range into offset date-times, asks the report repository for a report
 * over that span, and maps the repository's outcome to a submit result. A missing date, or a start
 * after the end, returns Error without calling the repository.
 */
package app.syvitra

import app.monthlyreport.ReportRepository
import app.network3.logConfig
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneId
import java.util.logging.Logger

class SubmitCustomSyviTraUseCase(
    private val syviTraRepository: ReportRepository
) {

    companion object {
        private val logger: Logger = Logger.getLogger(
            SubmitCustomSyviTraUseCase::class.java.simpleName
        )
    }

    sealed interface SubmitResult {

        data class Success(
            val successScreenTitle: String,
            val successScreenButtonLabel: String
        ) : SubmitResult

        data object Error : SubmitResult

        data object InvalidAuthToken : SubmitResult
    }

    suspend operator fun invoke(
        rawStartDate: LocalDate?,
        rawEndDate: LocalDate?
    ): SubmitResult {

        logger.logConfig(
            "\uD83D\uDCD2 Submitting custom carpool report with startDate {0} and end date {1}",
            rawStartDate,
            rawEndDate
        )

        // The start becomes midnight at the beginning of the start day.
        val startDate = rawStartDate
            ?.atStartOfDay()
            ?.toSystemOffsetDateTime()
            ?: return SubmitResult.Error

        // LocalTime.MAX puts the end at the last nanosecond of the end day, so equal start and end
        // dates cover that whole day.
        val endDate = rawEndDate
            ?.atTime(LocalTime.MAX)
            ?.toSystemOffsetDateTime()
            ?: return SubmitResult.Error

        // Equal dates pass this check, since midnight is before 23:59:59.999999999 on the same
        // day.
        if (startDate.isAfter(endDate)) {
            logger.logConfig(
                "\uD83D\uDCD2 Start date {0} is after end date {1}",
                startDate,
                endDate
            )
            return SubmitResult.Error
        }

        val repositoryResult = syviTraRepository.loadReportBetween(
            startDate,
            endDate
        )
        // The when covers each repository result, and Success copies the success screen's title
        // and button label.
        return when (repositoryResult) {
            is ReportRepository.SyviTraResult.Error -> SubmitResult.Error
            is ReportRepository.SyviTraResult.InvalidAuthToken -> SubmitResult.InvalidAuthToken
            is ReportRepository.SyviTraResult.Success -> SubmitResult.Success(
                repositoryResult.successScreenContent.title,
                repositoryResult.successScreenContent.buttonLabel
            )
        }
    }

    // Applies the system default zone's current offset to the local date-time.
    private fun LocalDateTime.toSystemOffsetDateTime(): OffsetDateTime {
        // The offset is the one in force now, not on the given date, so both ends of a range that
        // spans a daylight-saving change get the same offset.
        return atOffset(OffsetTime.now(ZoneId.systemDefault()).offset)
    }
}
