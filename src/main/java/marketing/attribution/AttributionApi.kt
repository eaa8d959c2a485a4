/*
 * Declares a suspending call that sends device and UTM campaign fields and reports only success or
 * failure, with no payload.
 */
package marketing.attribution

interface AttributionApi {
    suspend fun fetchAttribution(
        userAgent: String,
        deviceId: String,
        utmSource: String,
        utmMedium: String,
        utmCampaign: String,
        utmTerm: String,
        utmContent: String
    ): AttributionResult

    sealed interface AttributionResult {
        object AttributionSuccess : AttributionResult
        object AttributionFailure : AttributionResult
    }
}
