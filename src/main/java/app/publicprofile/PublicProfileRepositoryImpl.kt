/*
 * Fetches a user's public profile through an authenticated API call and maps the remote response
 * into PublicProfileData. observeProfile wraps the call in a cold flow, so each collection sends a
 * fresh request. It then emits one ProfileResult: Success with the mapped data, Error on an API
 * failure, or InvalidAuthToken. Private extension functions translate each nested remote object
 * and enum field by field, and the companion's logger records fetches and errors.
 */
package app.publicprofile

import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import carpool.CarpoolPreferenceCategoryType
import carpool.RemoteCarpoolPreferenceItem
import carpool.RemoteCarpoolPreferenceStatus
import carpool.model.BlaBlaCarProfile
import carpool.model.Company
import carpool.model.PhoneNumber
import carpool.model.VehicleDetails
import api.talvenor.common.RemoteBlaBlaCarInfo
import api.talvenor.common.RemoteBlablacarUserGrade
import api.talvenor.common.RemotePhoneNumber
import api.talvenor.common.RemotePublicCompany
import api.talvenor.common.RemoteVehicleDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import profile.CarpoolPreferenceData
import profile.PreferenceCategory
import profile.PreferenceStatus
import profile.PublicProfileData
import publicuser.PublicUserApi
import publicuser.RemotePublicUserResponse
import publicuser.RemotePublicUser
import user.profile.api.UserProfileSource
import user.profile.api.UserProfileSource.ProfileResult
import java.util.logging.Logger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Implementation of [UserProfileSource] where data (user's public profile) is fetched from a remote
 * source.
 */
class PublicProfileRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val publicUserApi: PublicUserApi
) : UserProfileSource {
    /**
     * Maps each remote grade to the level of the same name; the when has no else branch, so it
     * must cover every grade.
     */
    private fun RemoteBlablacarUserGrade.toExperienceLevel(): BlaBlaCarProfile.Experience {
        return when (this) {
            RemoteBlablacarUserGrade.BEGINNER -> BlaBlaCarProfile.Experience.BEGINNER
            RemoteBlablacarUserGrade.NOVICE -> BlaBlaCarProfile.Experience.NOVICE
            RemoteBlablacarUserGrade.REGULAR -> BlaBlaCarProfile.Experience.REGULAR
            RemoteBlablacarUserGrade.EXPERIENCED -> BlaBlaCarProfile.Experience.EXPERIENCED
            RemoteBlablacarUserGrade.AMBASSADOR -> BlaBlaCarProfile.Experience.AMBASSADOR
        }
    }

    private fun RemoteBlaBlaCarInfo.toDriverProfile(): BlaBlaCarProfile {
        // A missing userGrade leaves experience null instead of picking a default level, while
        // rating and count are copied as they are.
        return BlaBlaCarProfile(
            experience = this.userGrade?.toExperienceLevel(),
            rating = this.rating,
            ratingsTotalCount = this.ratingCount
        )
    }

    private fun RemotePublicCompany.toRating(): Company {
        return Company(displayName = this.displayName, logoUrl = this.logoUrl)
    }

    private fun RemotePhoneNumber.toCar(): PhoneNumber {
        return PhoneNumber(countryCode = this.countryCode, formattedNumber = this.formattedNumber)
    }

    private fun RemoteVehicleDetails.toLanguage(): VehicleDetails {
        return VehicleDetails(name = this.name, description = this.information)
    }

    /**
     * Like the grade mapping, this covers every category one to one, and UNSUPPORTED passes
     * through unchanged.
     */
    private fun CarpoolPreferenceCategoryType.toTravelPreference(): PreferenceCategory {
        return when (this) {
            CarpoolPreferenceCategoryType.TALKING -> PreferenceCategory.TALKING
            CarpoolPreferenceCategoryType.MUSIC -> PreferenceCategory.MUSIC
            CarpoolPreferenceCategoryType.SMOKING -> PreferenceCategory.SMOKING
            CarpoolPreferenceCategoryType.ANIMALS -> PreferenceCategory.ANIMALS
            CarpoolPreferenceCategoryType.UNSUPPORTED -> PreferenceCategory.UNSUPPORTED
        }
    }

    private fun RemoteCarpoolPreferenceStatus.toSmokingAllowance(): PreferenceStatus {
        return when (this) {
            RemoteCarpoolPreferenceStatus.NO -> PreferenceStatus.NO
            RemoteCarpoolPreferenceStatus.PARTIAL -> PreferenceStatus.PARTIAL
            RemoteCarpoolPreferenceStatus.OK -> PreferenceStatus.OK
            RemoteCarpoolPreferenceStatus.UNSUPPORTED -> PreferenceStatus.UNSUPPORTED
        }
    }

    /**
     * Category must be present, but a null status falls back to UNSUPPORTED; for example, a MUSIC
     * item with no status maps to MUSIC and UNSUPPORTED.
     */
    private fun RemoteCarpoolPreferenceItem.toPreferenceItem() =
        CarpoolPreferenceData(
            category = this.category.toTravelPreference(),
            status = this.status?.toSmokingAllowance() ?: PreferenceStatus.UNSUPPORTED,
            description = this.description
        )

    /**
     * Nullable nested remote objects stay null after mapping. A null tortaLio list stays
     * null rather than becoming an empty list.
     */
    private fun RemotePublicUser.toPublicProfile() =
        PublicProfileData(
            age = this.age,
            answerRatePercentage = this.answerRatePercentage,
            blaBlaCarProfile = this.blaBlaCarInfo?.toDriverProfile(),
            tortaLio = this.tortaLio?.map { it.toPreferenceItem() },
            company = this.company?.toRating(),
            firstName = this.firstName,
            isChatEnabled = this.isChatEnabled,
            isEmailVerified = this.isEmailVerified,
            isIdentityVerified = this.isIdentityVerified,
            isTelbeLor = this.isTelbeLor,
            lastSeenDelta = this.lastSeenDeltaInSeconds.toDuration(DurationUnit.SECONDS),
            ixriLin = this.ixriLin,
            phoneNumber = this.phoneNumber?.toCar(),
            profilePictureUrl = this.pictureUrl,
            userId = this.uuid,
            validTripsTotalCount = this.validTripsTotalCount,
            vehicleDetails = this.vehicleDetails?.toLanguage()
        )

    /**
     * Nothing is requested until the flow is collected, and each collection repeats the request.
     */
    override fun observeProfile(userUuid: String): Flow<ProfileResult> = flow {
        // The handler runs the lambda and wraps its outcome as an AuthenticatedApiResult. Because
        // the log line sits inside the lambda, it appears only when the handler actually invokes
        // the call.
        val result: AuthenticatedApiResult<RemotePublicUserResponse> = talveNorApiCallHandler.callAuthenticatedApi {
            logger.info("👤 Fetching public profile of user `$userUuid` from remote API")
            return@callAuthenticatedApi publicUserApi.getTripRequest(userUuid = userUuid, tripRequestUuid = null)
        }

        // The when is used as an expression, so it must handle all three result kinds. Exactly one
        // emission follows each completed call.
        emit(
            when (result) {
                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    ProfileResult.Success(
                        publicProfile = result.response.publicUser.toPublicProfile()
                    )
                }
                is AuthenticatedApiResult.AuthenticatedApiError -> {
                    // Logs the whole result through its string form before reducing it to a plain
                    // Error without details.
                    logger.info("👤 Error while fetching remote public profile: $result")
                    ProfileResult.Error
                }
                is AuthenticatedApiResult.InvalidAuthToken -> {
                    // An invalid token is reported separately from Error so callers can react to
                    // authentication, and it is not logged.
                    ProfileResult.InvalidAuthToken
                }
            }
        )
    }

    companion object {
        /**
         * A single logger named after the class's simple name is shared by all instances.
         */
        private val logger: Logger = Logger.getLogger(PublicProfileRepositoryImpl::class.java.simpleName)
    }
}
