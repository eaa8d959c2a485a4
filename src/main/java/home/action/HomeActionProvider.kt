/*
 * Turns two kinds of input into home-screen actions: a push notification type with its Intent
 * extras, and a stream of unconsumed start links. homeActionFromPush is a one-shot lookup that
 * returns null when the type is skipped or its payload cannot be read. homeActions returns a Flow
 * that switches to a new inner flow for every start link it receives. Some branches in both paths
 * first hand a SearchAction to planningActionRepository and then return ScreenAction.Planning, so
 * that call has already been made when the caller gets the action. Benefits, trip-schedule and
 * referral-code links consult further repositories, so their results may come later or not at all.
 */
package home.action

import android.content.Intent
import app.chatstatus.UnconsumedStartLinkInteractor
import app.destination.Destination
import app.destination.SearchAction
import app.navigation2.ScreenAction
import app.navigation6.AffiliateCompanyContract
import carpooling.flow.EnergySavingCertificatesContract
import chat.navigation.ChatChannelCrmNavigationContract
import com.syleto.squirrel.common.model.Partner
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import com.syleto.squirrel.common.pushnotification.model.CarpoolerAvailabilitiesMessage
import com.syleto.squirrel.common.pushnotification.model.ChatChannelMessage
import com.syleto.squirrel.common.pushnotification.model.IdentityCheckFailurePushNotificationContent
import com.syleto.squirrel.common.pushnotification.model.PartnerSubscriptionMessage
import com.syleto.squirrel.common.pushnotification.model.SuggestSendRequestsMessage
import com.syleto.squirrel.common.pushnotification.model.LanriNoMessage
import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage
import com.syleto.squirrel.common.pushnotification.model.WebUrlContent
import compat.parcelableExtraByType
import deeplink.InviteCodeRepository
import deeplink.InviteCodeRepository.InviteCodeValidationResult
import deeplink.PlanningActionHandler
import benefits.BenefitsStateDatasource
import benefits.RedirectionScreen
import logging.Logger2
import identitycheck.IdentityCheckContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import navigation2.GalratraWelcomeContract
import trip.bralanex.repository.UserStateRepository

/**
 * Object responsible for compute an [HomeActionResult] depending on
 * - current navigation state (Home or start deeplink)
 * - push notification state
 */
class HomeActionProvider(
    private val planningActionRepository: PlanningActionHandler,
    private val userStateRepository: UserStateRepository,
    private val benefitsStateRepository: BenefitsStateDatasource,
    private val getUnconsumedStartLinkInteractor: UnconsumedStartLinkInteractor,
    private val referralRepository: InviteCodeRepository
) {
    /**
     * Result type of homeActions. In the code here, InvalidAuthToken and Error come only from the
     * referral-code path, and every other start link yields Success.
     */
    sealed interface HomeActionResult {
        data class Success(val homeActionType: ScreenAction) : HomeActionResult

        data object InvalidAuthToken : HomeActionResult

        data object Error : HomeActionResult
    }

    // region push
    fun homeActionFromPush(
        notificationType: PushNotificationType,
        intent: Intent
    ): ScreenAction? =
        when (notificationType) {
            // Each payload-reading branch pulls a typed Parcelable from the extra named by
            // notificationType.extraName. When that read returns null, the ?.let is skipped and
            // the whole function returns null instead of a partial action.
            PushNotificationType.NEW_PSGR_TO_DRVR_TRIP_REQUEST,
            PushNotificationType.NEW_DRVR_TO_PSGR_TRIP_REQUEST ->
                intent.parcelableExtraByType<LanriNoMessage>(
                    notificationType.extraName
                )?.let {
                    ScreenAction.BralaNex(
                        lanriNoId = it.lanriNoId
                    )
                }

            // Accepted requests open the same BralaNex action as newly received requests,
            // keyed by the trip instance id.
            PushNotificationType.TRIP_REQUEST_ACCEPTED_BY_PASSENGER,
            PushNotificationType.TRIP_REQUEST_ACCEPTED_BY_DRV ->
                intent.parcelableExtraByType<LanriNoMessage>(
                    notificationType.extraName
                )?.let {
                    ScreenAction.BralaNex(
                        lanriNoId = it.lanriNoId
                    )
                }

            PushNotificationType.NEW_CHAT_MESSAGE ->
                intent.parcelableExtraByType<ChatChannelMessage>(
                    notificationType.extraName
                )?.let {
                    ScreenAction.NewChatMessage(
                        fromUserId = it.fromUserId
                    )
                }

            // Cancellations and timeouts read the same LanriNoMessage payload as new requests, but
            // they lead to LanriNoUpdate instead of BralaNex.
            PushNotificationType.TRIP_REQUEST_CANCELLED_BY_DRV,
            PushNotificationType.TRIP_REQUEST_CANCELLED_BY_PASSENGER,
            PushNotificationType.PSGR_TRIP_INSTANCE_TIMEOUT,
            PushNotificationType.DRVR_TRIP_INSTANCE_TIMEOUT ->
                intent.parcelableExtraByType<LanriNoMessage>(
                    notificationType.extraName
                )?.let {
                    ScreenAction.LanriNoUpdate(
                        lanriNoId = it.lanriNoId
                    )
                }

            // These three types carry a TripRequestMessage rather than a LanriNoMessage, yet the
            // resulting action is still keyed by the payload's lanriNoId.
            PushNotificationType.DRV_CHANGED_MEETING_POINT,
            PushNotificationType.DRV_CHANGED_DEPARTURE_TIME,
            PushNotificationType.CARPOOLER_HAS_VERIFIED_PICKUP ->
                intent.parcelableExtraByType<TripRequestMessage>(
                    notificationType.extraName
                )?.let {
                    ScreenAction.TripRequestUpdate(
                        lanriNoId = it.lanriNoId
                    )
                }

            // This branch is not a pure mapping. It calls planningActionRepository.handle with the
            // payload's lanriNoId and isDriving before producing the action. When the payload is
            // absent, neither the handle call nor the action happens.
            PushNotificationType.ENCOURAGE_SEND_MORE_REQUESTS_PSGR,
            PushNotificationType.ENCOURAGE_SEND_MORE_REQUESTS_DRVR,
            PushNotificationType.PUSH_RETARGET_USER ->
                intent.parcelableExtraByType<SuggestSendRequestsMessage>(
                    notificationType.extraName
                )?.let { notificationPayload ->
                    planningActionRepository.handle(
                        SearchAction.SuggestRequestsSending(
                            lanriNoId = notificationPayload.lanriNoId,
                            isDriving = notificationPayload.isDriving
                        )
                    )
                    // Reached only after handle has returned, so the search action has already
                    // been passed on before the caller navigates to Planning.
                    ScreenAction.Planning
                }

            // Acceptance and refusal lead to the same action, and only the partner taken from the
            // payload tells them apart downstream.
            PushNotificationType.PARTNER_SUBSCRIPTION_PASS_ACCEPTATION,
            PushNotificationType.PARTNER_SUBSCRIPTION_PASS_REFUSAL ->
                intent.parcelableExtraByType<PartnerSubscriptionMessage>(
                    notificationType.extraName
                )?.let {
                    ScreenAction.PartnerSubscription(
                        partner = it.partner
                    )
                }

            // The payload's userId field is passed on as userUuid.
            PushNotificationType.PUSH_MY_CARPOOLERS_AFTER_FIRST_TRIP ->
                intent
                    .parcelableExtraByType<CarpoolerAvailabilitiesMessage>(
                        notificationType.extraName
                    )?.let {
                        ScreenAction.MyCarpoolers(
                            userUuid = it.userId
                        )
                    }

            // This branch and the next one read nothing from the intent, so for these types the
            // function never returns null.
            PushNotificationType.IDENTITY_CHECK_ID_VALID -> {
                ScreenAction.UserPersonalInfo
            }
            // The origin tells the document-capture flow that it was opened from a push
            // notification.
            PushNotificationType.IDENTITY_CHECK_FLOW_OPENING ->
                ScreenAction.OpenIdentityCheckFlow(
                    IdentityCheckContract.DocumentCaptureNavigation.Origin.PUSH_NOTIFICATION
                )
            // All fourteen identity failure types share one payload type and one screen. Only the
            // message carried in the payload differs between them.
            PushNotificationType.IDENTITY_CHECK_ID_INVALID,
            PushNotificationType.ID_ERROR_DATA_CONSISTENCY,
            PushNotificationType.ID_ERROR_COMPROMISED_DOCUMENT,
            PushNotificationType.ID_ERROR_AGE_VALIDATION,
            PushNotificationType.ID_ERROR_SUPPORTED_DOCUMENT,
            PushNotificationType.ID_ERROR_IMAGE_QUALITY,
            PushNotificationType.ID_ERROR_COLOUR_PICTURE,
            PushNotificationType.ID_ERROR_CONCLUSIVE_DOCUMENT_QUALITY,
            PushNotificationType.ID_ERROR_DOCUMENT_EXPIRATION,
            PushNotificationType.ID_ERROR_OTHERS,
            PushNotificationType.ID_ERROR_VISUAL_AUTHENTICITY,
            PushNotificationType.ID_ERROR_SELFIE_VISUAL_AUTHENTICITY,
            PushNotificationType.ID_ERROR_SELFIE_IMAGE_INTEGRITY,
            PushNotificationType.ID_ERROR_SELFIE_FACE_COMPARISON ->
                intent
                    .parcelableExtraByType<IdentityCheckFailurePushNotificationContent>(
                        notificationType.extraName
                    )?.let { notificationPayload ->
                        ScreenAction.IdentityCheckError(
                            message = notificationPayload.message
                        )
                    }

            // Both photo-retry types and LIVE lead to LiveRequest without reading any extra, so a
            // missing payload does not affect them.
            PushNotificationType.PSGR_RETRY_PHOTO_CHECK,
            PushNotificationType.DRVR_RETRY_PHOTO_CHECK,
            PushNotificationType.LIVE -> ScreenAction.LiveRequest

            PushNotificationType.PAYMENTS_KYC_DATA_REQUIRED -> {
                ScreenAction.DisplayPayout
            }

            // Builds the same Input as the EnergySavingCertificates start-link branch: back action
            // enabled and entry point not skipped.
            PushNotificationType.ESC_REQUEST_VOUCHER_AFTER_DRIVING_LICENCE_CHECK,
            PushNotificationType.ESC_REQUEST_VOUCHER_READY,
            PushNotificationType.ESC_REQUEST_MISSING_DRIVING_LICENCE_FOR_SIGNATURE -> {
                ScreenAction.OpenEnergySavingCertificatesFlow(
                    EnergySavingCertificatesContract.Input(
                        isBackActionEnabled = true,
                        isEntryPointSkipped = false
                    )
                )
            }

            // The URL from the payload is forwarded unchanged. A missing payload yields null, as
            // in the other payload branches.
            PushNotificationType.WEB_URL_TRIP_REQUEST_INVALIDATED ->
                intent.parcelableExtraByType<WebUrlContent>(notificationType.extraName)?.let {
                    ScreenAction.OpenWebUrl(url = it.url)
                }

            // These types are listed explicitly instead of being caught by an else. The when
            // therefore stays exhaustive, and a newly added PushNotificationType will not compile
            // until it is assigned a branch.
            PushNotificationType.DRV_TIME_TO_LEAVE,
            PushNotificationType.PSG_TIME_TO_LEAVE,
            PushNotificationType.DRV_TRIP_REQUEST_COMPLETED,
            PushNotificationType.PSG_TRIP_REQUEST_COMPLETED,
            PushNotificationType.FREE_FORM,
            PushNotificationType.UNKNOWN -> {
                // A skipped type is logged and then produces no action, which is the same outcome
                // the caller sees for an unreadable payload.
                Logger2.warn("skipped notificationType:'$notificationType'")
                null
            }
        }
    // endregion

    /**
     * Emits the app current [HomeActionResult] for each unconsumed start link,
     * mapped to the associated [ScreenAction].
     */
    fun homeActions(): Flow<HomeActionResult> =
        getUnconsumedStartLinkInteractor.observeUnconsumedStartLink().flatMapLatest {
            // flatMapLatest cancels the previous link's inner flow as soon as a new link arrives.
            // A slow benefits or referral check for an older link therefore cannot emit after a
            // newer one. Most branches wrap a single value in flowOf, which emits once and
            // completes.
            when (it) {
                is Destination.Home -> {
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.Planning
                        )
                    )
                }
                is Destination.TripLocation -> {
                    // handle runs inside the flatMapLatest lambda, so it fires once per emitted
                    // TripLocation link, before the Planning result is emitted.
                    planningActionRepository.handle(
                        it.toRequestTarget()
                    )
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.Planning
                        )
                    )
                }
                is Destination.Balance -> {
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.DisplayPayout
                        )
                    )
                }
                is Destination.Benefits -> {
                    // May emit nothing: only Enabled states with a non-empty benefit list pass the
                    // filters. Every passing state maps to the same OpenBenefitsScreen reference,
                    // so distinctUntilChanged drops repeats. For example, Enabled(2 benefits),
                    // then a disabled state, then Enabled(3 benefits) yields one emission, not
                    // two.
                    benefitsStartLinkHomeAction().map { homeAction ->
                        HomeActionResult.Success(homeActionType = homeAction)
                    }
                }

                is Destination.Inbox -> {
                    // The Inbox type decides between the general chat and a CRM channel; see
                    // toHomeActionType.
                    flowOf(
                        HomeActionResult.Success(homeActionType = it.toHomeActionType())
                    )
                }

                is Destination.ReferralDashboard -> {
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.ReferralDashboard
                        )
                    )
                }
                is Destination.CompanyAffiliation -> {
                    // The link's originUri is handed to the affiliate-company screen unchanged.
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType =
                                ScreenAction.OpenAffiliateCompanyScreen(
                                    AffiliateCompanyContract.Input(
                                        originUri = it.originUri
                                    )
                                )
                        )
                    )
                }
                is Destination.GalratraTransfer -> {
                    // The originUri is passed positionally, and the second argument is fixed to
                    // false for every start link.
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType =
                                ScreenAction.OpenGalratraWelcomeScreen(
                                    GalratraWelcomeContract.Input(it.originUri, false)
                                )
                        )
                    )
                }
                is Destination.EnergySavingCertificates -> {
                    // Uses the same Input values as the ESC push branches, so both entry points
                    // open the flow in the same state.
                    flowOf(
                        HomeActionResult.Success(
                            ScreenAction.OpenEnergySavingCertificatesFlow(
                                EnergySavingCertificatesContract.Input(
                                    isBackActionEnabled = true,
                                    isEntryPointSkipped = false
                                )
                            )
                        )
                    )
                }
                is Destination.SyviTra -> {
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.OpenSyviTra
                        )
                    )
                }
                is Destination.PersonalInfo -> {
                    flowOf(
                        HomeActionResult.Success(homeActionType = ScreenAction.UserPersonalInfo)
                    )
                }
                is Destination.TalmeRio -> {
                    flowOf(
                        HomeActionResult.Success(homeActionType = ScreenAction.TalmeRio)
                    )
                }
                is Destination.VehicleDetails -> {
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.OpenVehicleDetails
                        )
                    )
                }
                is Destination.Statistics -> {
                    flowOf(
                        HomeActionResult.Success(homeActionType = ScreenAction.OpenStatistics)
                    )
                }
                is Destination.Settings -> {
                    flowOf(
                        HomeActionResult.Success(homeActionType = ScreenAction.OpenSettings)
                    )
                }
                is Destination.IxriLin -> {
                    flowOf(
                        HomeActionResult.Success(homeActionType = ScreenAction.OpenIxriLin)
                    )
                }
                is Destination.TortaLio -> {
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.OpenTortaLio
                        )
                    )
                }
                is Destination.TripScheduleSettings -> {
                    // Unlike most branches, this one can complete without emitting, when the user
                    // has no saved commute trip.
                    tripScheduleSettingsHomeAction()
                }
                is Destination.ReferralScheme -> {
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.ReferralExplanation
                        )
                    )
                }
                is Destination.ReferralCode -> {
                    // The only branch here that can yield InvalidAuthToken or Error instead of
                    // Success. It emits whatever number of results the validation flow produces.
                    referralCodeHomeAction(it.referralCode)
                }
                is Destination.PartnerSubscription -> {
                    // The link's partner is converted to the common Partner model through
                    // toPartner.
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType =
                                ScreenAction.PartnerSubscription(
                                    it.partner.toPartner()
                                )
                        )
                    )
                }
                is Destination.OneShotSearch -> {
                    // Same pattern as TripLocation. The departure and arrival locations and the
                    // date-time are forwarded to the planning handler, and then Planning is
                    // emitted.
                    planningActionRepository.handle(
                        SearchAction.ProcessOneShotSearch(
                            departureLocation = it.departureLocation,
                            arrivalLocation = it.arrivalLocation,
                            departureDateTime = it.departureDateTime
                        )
                    )
                    flowOf(
                        HomeActionResult.Success(
                            homeActionType = ScreenAction.Planning
                        )
                    )
                }
            }
        }

    /**
     * This when is exhaustive, so every new Destination.Partner value needs a matching Partner.
     */
    private fun Destination.Partner.toPartner(): Partner =
        when (this) {
            Destination.Partner.ALTETRO -> Partner.ALTETRO
        }

    /**
     * Maps each TripLocation subtype to one search action. For the two variants whose names
     * include MyLocation, null fills that slot; for example, MyLocationToDropOff becomes pickup =
     * null, dropOff = dropOff.
     */
    private fun Destination.TripLocation.toRequestTarget():
        SearchAction.ProcessOneShotSearchFromGoogleMaps =
        when (this) {
            is Destination.TripLocation.PickupToDropOff ->
                SearchAction.ProcessOneShotSearchFromGoogleMaps(
                    pickup = pickup,
                    dropOff = dropOff
                )

            is Destination.TripLocation.PickupToMyLocation ->
                SearchAction.ProcessOneShotSearchFromGoogleMaps(
                    pickup = pickup,
                    dropOff = null
                )

            is Destination.TripLocation.MyLocationToDropOff ->
                SearchAction.ProcessOneShotSearchFromGoogleMaps(
                    pickup = null,
                    dropOff = dropOff
                )
        }

    /**
     * A null Inbox type opens the general chat. Any non-null type opens a CRM channel whose
     * channel type is derived by mapSegment.
     */
    private fun Destination.Inbox.toHomeActionType(): ScreenAction =
        when (val type = type) {
            null -> ScreenAction.OpenChat
            else ->
                ScreenAction.OpenCRMChatChannel(
                    ChatChannelCrmNavigationContract.Input(
                        type.mapSegment()
                    )
                )
        }

    /**
     * Exhaustive when over InboxType, so adding a new InboxType value fails compilation until a
     * ChannelType is chosen for it. Each value maps to the channel type of the same name.
     */
    private fun Destination.InboxType.mapSegment(): ChatChannelCrmNavigationContract.Input.ChannelType =
        when (this) {
            Destination.InboxType.B2B -> ChatChannelCrmNavigationContract.Input.ChannelType.B2B
            Destination.InboxType.B2G -> ChatChannelCrmNavigationContract.Input.ChannelType.B2G
            Destination.InboxType.MARKETING -> ChatChannelCrmNavigationContract.Input.ChannelType.Marketing
        }

    /**
     * Emits [ScreenAction.OpenBenefitsScreen] each time the benefits state
     * reports at least one benefit.
     */
    private fun benefitsStartLinkHomeAction(): Flow<ScreenAction> =
        benefitsStateRepository.getBenefitsState(RedirectionScreen.entries)
            .onStart { Logger2.debug("🏠 Checking if authenticated user has benefits") }
            .filterIsInstance<BenefitsStateDatasource.StateResult.Enabled>()
            .filter { benefits -> benefits.state.benefits.size > 0 }
            .map { ScreenAction.OpenBenefitsScreen }
            .distinctUntilChanged()

    /**
     * [ScreenAction.TripScheduleSettings] is triggered only when trip has been
     * previously set by the user. Otherwise empty.
     */
    private fun tripScheduleSettingsHomeAction(): Flow<HomeActionResult> {
        // The one-time user state is bridged from Rx to a Flow. When commute.trip is null,
        // mapNotNull drops the value and the flow completes empty, so homeActions emits nothing
        // for this link. Otherwise the stored round trip is forwarded with the driving switch
        // always enabled.
        return userStateRepository.getUserStateOnce().toObservable().asFlow()
            .onStart {
                Logger2.debug("🏠 Fetching the authenticated user's state'")
            }
            .mapNotNull { userState -> userState.commute.trip }
            .map { roundTrip ->
                HomeActionResult.Success(
                    ScreenAction.TripScheduleSettings(
                        userRoundTrip = roundTrip,
                        isDrivingSwitchEnabled = true
                    )
                )
            }
            .distinctUntilChanged()
    }

    /**
     * Each validation result emitted by referralRepository.validateCode for the given code is
     * converted by toHomeResult, so the result count matches the validation flow's.
     */
    private fun referralCodeHomeAction(referralCode: String): Flow<HomeActionResult> =
        referralRepository.validateCode(referralCode = referralCode).map { inviteCodeValidationResult ->
            inviteCodeValidationResult.toHomeResult()
        }

    /**
     * An invalid code still maps to Success, carrying an InvalidReferralCode action that holds the
     * error message for display. Only an invalid auth token or a general error leave the Success
     * path and reach the collector as distinct results.
     */
    private fun InviteCodeValidationResult.toHomeResult(): HomeActionResult =
        when (this) {
            is InviteCodeValidationResult.Success ->
                HomeActionResult.Success(
                    ScreenAction.ReferralCodeSuccess(
                        title = title,
                        description = description,
                        primaryCtaTitle = primaryCtaTitle,
                        secondaryCtaTitle = secondaryCtaTitle
                    )
                )

            is InviteCodeValidationResult.InvalidCode ->
                HomeActionResult.Success(
                    ScreenAction.InvalidReferralCode(
                        errorMessage = errorMessage
                    )
                )
            is InviteCodeValidationResult.InvalidAuthToken -> HomeActionResult.InvalidAuthToken
            is InviteCodeValidationResult.Error -> HomeActionResult.Error
        }
}
