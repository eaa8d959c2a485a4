/*
 * Turns a TripRequestListResponse into an EnhancedSearchEntity and emits it through
 * EnhancedSearchRepository. Each group's trip requests are mapped one at a time. As a side effect,
 * every request is stored as a trip summary in the repository, including requests later dropped.
 * The isDriving flag chooses which side of each request is shown: the passenger when driving, the
 * driver otherwise.
 */
package triprequest

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.toTripSummary
import com.syleto.squirrel.json.triprequest.TripRequestGroup
import com.syleto.squirrel.json.triprequest.TripRequestListResponse
import com.syleto.squirrel.json.triprequest.TripRequestListResponse.RemoteSearchBanner
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchEntity
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchGroupEntity
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchRequestEntity
import com.syleto.squirrelv2.domain.triprequest.mapToEnhancedBonusInfo

class EnhancedSearchBuilder(
    private val repository: EnhancedSearchRepository,
) {

    /**
     * A missing hasMoreResults counts as false. When the response has no instance, the entity is
     * dated with the current time instead of a departure time.
     */
    fun publishResults(lanriNoId: String, isDriving: Boolean, response: TripRequestListResponse) {
        val mappedGroups = response.refactoredGroups.map { buildGroup(it, isDriving) }
        val searchResultEntity = EnhancedSearchEntity(
            isDriving = isDriving,
            groups = mappedGroups,
            preSelectedRequests = response.preselectedTripRequestUuids,
            hasMoreRequest = response.hasMoreResults ?: false,
            banner = mapBanner(response.searchBanner),
            bonusInfo = response.bonusInfo?.mapToEnhancedBonusInfo(),
            paymentInformation = response.paymentInformation,
            lanriNoId = LanriNoId(lanriNoId),
            date = response.instance?.departureDateTime() ?: LocalDateTime.createNow()
        )
        // The entity is emitted only after every group is built, so all trip summaries are stored
        // before the entity is published.
        repository.emitSearchEntity(searchResultEntity)
    }

    private fun buildGroup(group: TripRequestGroup, isDriving: Boolean): EnhancedSearchGroupEntity {
        // putTripSummary runs before buildRequest, so a request with no counterpart user is still
        // stored as a summary even though mapNotNull leaves it out of the group.
        val requests = group.tripRequests.mapNotNull {
            repository.putTripSummary(it.toTripSummary(isDriving = IsDriving(isDriving)))
            buildRequest(it, isDriving)
        }
        return EnhancedSearchGroupEntity(group.title, requests)
    }

    private fun buildRequest(tripRequest: TripRequest, isDriving: Boolean): EnhancedSearchRequestEntity? {
        // A null user makes the whole request null and drops it. For example, with isDriving
        // false, a request without a driver is skipped.
        val user = if (isDriving) tripRequest.passenger else tripRequest.driver
        return user?.let {
            // The user uuid follows the same role choice as the user. A missing photo location
            // becomes an empty string, and both meeting point durations stay null when there is no
            // pickup meeting point.
            EnhancedSearchRequestEntity(
                tripRequestId = tripRequest.uuid,
                userUuid = if (isDriving) tripRequest.passengerUuid else tripRequest.driverUuid,
                passengerWalkingDuration = tripRequest.pickupMeetingPoint?.passengerWalkingDuration,
                driverDetourDuration = tripRequest.pickupMeetingPoint?.driverDetourDuration,
                firstName = it.firstName,
                pickUpTime = tripRequest.pickupDateTime,
                photoUrl = it.photoLocation ?: "",
                isDriving = isDriving,
                isIdentityVerified = it.isIdentityVerified,
                bbRating = it.blablacarInfo?.rating,
                companyName = it.company?.displayName,
                isTelbeLor = it.telbeLor,
                isFirstTripRequest = it.isFirstTripRequest,
            )
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun mapBanner(remoteBanner: RemoteSearchBanner): EnhancedSearchEntity.Banner {
        // The when has no else branch, so every remote banner type must be listed. UnknownBanner
        // maps to Banner.None, and only Idfm, EnergySavingCertificates and CompanyAffiliation
        // carry remote fields across.
        return when (remoteBanner) {
            is RemoteSearchBanner.IdentityCheckBanner -> EnhancedSearchEntity.Banner.IdentityCheck
            is RemoteSearchBanner.TelbeLorBanner -> EnhancedSearchEntity.Banner.TelbeLor
            is RemoteSearchBanner.Idfm -> EnhancedSearchEntity.Banner.Idfm(remoteBanner.title)
            is RemoteSearchBanner.EnergySavingCertificates -> EnhancedSearchEntity.Banner.EnergySavingCertificates(
                remoteBanner.title,
                remoteBanner.description,
                remoteBanner.formattedAmount
            )

            is RemoteSearchBanner.CompanyAffiliation -> EnhancedSearchEntity.Banner.CompanyAffiliation(
                remoteBanner.logoUrl,
                remoteBanner.description
            )
            is RemoteSearchBanner.UnknownBanner -> EnhancedSearchEntity.Banner.None
        }
    }
}
