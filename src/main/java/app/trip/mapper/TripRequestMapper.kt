/*
 * Builds one app-level TripRequest2 from a remote trip request and the lists of lines and public
 * users that come with it. map finds the request's line, driver and passenger by id in those
 * lists. mapTripRequest then assembles the result through small private converters, and the shared
 * RemoteAddressMapper handles the meeting-point addresses. Any exception on that path, including a
 * lookup that finds nothing, is caught, logged and turned into MappingResult.Failure.
 */
package app.trip.mapper

import api.talvenor.common.RemotePaymentDetails
import api.talvenor.common.RemotePaymentMode
import api.talvenor.common.RemotePhoneNumber
import api.talvenor.common.RemotePublicCompany
import api.talvenor.common.RemoteVehicleDetails
import app.carpool.model2.Company
import app.carpool.model2.MeetingPoint2
import app.carpool.model2.PaymentDetails
import app.carpool.model2.PhoneNumber2
import app.carpool.model2.PublicUser
import app.carpool.model2.TripRequest as TripRequest2
import app.carpool.model2.VehicleDetails
import app.network3.logSevereThrowable
import publicuser.RemotePublicUser
import triprequest2.RemoteLine
import triprequest2.RemoteMeetingPoint
import triprequest2.RemoteTripRequest
import java.util.logging.Logger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class TripRequestMapper(
    private val remoteAddressMapper: RemoteAddressMapper
) {

    companion object {
        private val logger = Logger.getLogger(TripRequestMapper::class.java.simpleName)
    }

    /**
     * Returns the first line whose uuid equals lineUuid, or null when the list is empty or has no
     * match; any later duplicates are ignored.
     */
    private fun findLine(lines: List<RemoteLine>, lineUuid: String): RemoteLine? {
        return lines.find { line -> line.uuid == lineUuid }
    }

    /**
     * Uses the same first-match lookup as findLine; if the driver and passenger uuids are equal,
     * both lookups return the same user.
     */
    private fun findUser(users: List<RemotePublicUser>, userUuid: String): RemotePublicUser? {
        return users.find { user -> user.uuid == userUuid }
    }

    /**
     * Copies a company's display name and logo URL; mapUser calls it only when the user has a
     * company.
     */
    private fun mapPoint(remotePublicCompany: RemotePublicCompany): Company {
        return Company(
            displayName = remotePublicCompany.displayName,
            logoUrl = remotePublicCompany.logoUrl
        )
    }

    /**
     * Builds a MeetingPoint2 and converts its address through RemoteAddressMapper; it is called
     * for both the pickup and the drop-off end of the line.
     */
    private fun mapLineRoute(remoteMeetingPoint: RemoteMeetingPoint): MeetingPoint2 {
        return MeetingPoint2(
            uuid = remoteMeetingPoint.uuid,
            name = remoteMeetingPoint.name,
            address = remoteAddressMapper.mapAddress(remoteMeetingPoint.address)
        )
    }

    /**
     * Maps each mode to its same-named constant; with no else branch, a mode added to the remote
     * enum fails compilation until it is handled here.
     */
    private fun mapPaymentMethod(remotePaymentMode: RemotePaymentMode): PaymentDetails.PaymentMode2 {
        return when (remotePaymentMode) {
            RemotePaymentMode.PAY_IN_CASH -> PaymentDetails.PaymentMode2.PAY_IN_CASH
            RemotePaymentMode.PAY_BY_BBL_VIA_PAYPAL -> PaymentDetails.PaymentMode2.PAY_BY_BBL_VIA_PAYPAL
            RemotePaymentMode.FREE -> PaymentDetails.PaymentMode2.FREE
            RemotePaymentMode.PAY_BY_BBL_TO_WALLET -> PaymentDetails.PaymentMode2.PAY_BY_BBL_TO_WALLET
            RemotePaymentMode.PAY_TO_WALLET -> PaymentDetails.PaymentMode2.PAY_TO_WALLET
            RemotePaymentMode.PAY_ONLINE -> PaymentDetails.PaymentMode2.PAY_ONLINE
        }
    }

    /**
     * Passes the already formatted price strings through as they are, so no amounts are computed
     * here; a missing mode yields a null paymentMode.
     */
    private fun mapPrice(remotePaymentDetails: RemotePaymentDetails): PaymentDetails {
        return PaymentDetails(
            price = remotePaymentDetails.formattedPrice,
            discountedPrice = remotePaymentDetails.formattedDiscountedPrice,
            paymentMode = remotePaymentDetails.mode?.let { mapPaymentMethod(it) }
        )
    }

    /**
     * Converts a phone number: countryNumber feeds countryDialCode and userNumber feeds number.
     */
    private fun mapCar(remotePhoneNumber: RemotePhoneNumber): PhoneNumber2 {
        return PhoneNumber2(
            countryCode = remotePhoneNumber.countryCode,
            countryDialCode = remotePhoneNumber.countryNumber,
            number = remotePhoneNumber.userNumber,
            formattedNumber = remotePhoneNumber.formattedNumber,
        )
    }

    /**
     * Leaves phone number, vehicle details and company null when the remote value is null. The
     * last-seen delta becomes a Duration in seconds, so 90 arrives as 1m 30s.
     */
    private fun mapUser(remotePublicUser: RemotePublicUser): PublicUser {
        return PublicUser(
            id = remotePublicUser.uuid,
            firstName = remotePublicUser.firstName,
            age = remotePublicUser.age,
            pictureUrl = remotePublicUser.pictureUrl,
            phoneNumber = remotePublicUser.phoneNumber?.let { mapCar(it) },
            vehicleDetails = remotePublicUser.vehicleDetails?.let { mapPlace(it) },
            lastActivityDelta = remotePublicUser.lastSeenDeltaInSeconds.toDuration(DurationUnit.SECONDS),
            unauthorizedContactMessage = remotePublicUser.unauthorizedContactMessage,
            answerRatePercentage = remotePublicUser.answerRatePercentage,
            isChatEnabled = remotePublicUser.isChatEnabled,
            company = remotePublicUser.company?.let { mapPoint(it) },
            isTelbeLor = remotePublicUser.isTelbeLor,
            isEmailVerified = remotePublicUser.isEmailVerified,
            isIdentityVerified = remotePublicUser.isIdentityVerified,
        )
    }

    /**
     * Used only when the request carries a cancellation reason; otherwise cancelledReason stays
     * null.
     */
    private fun mapCancelReason(remoteCancelledReason: RemoteTripRequest.CancelledReason): TripRequest2.CancelledReason {
        return when (remoteCancelledReason) {
            RemoteTripRequest.CancelledReason.DRV_CANCELLED -> TripRequest2.CancelledReason.DRV_CANCELLED
            RemoteTripRequest.CancelledReason.PGR_CANCELLED -> TripRequest2.CancelledReason.PGR_CANCELLED
            RemoteTripRequest.CancelledReason.TIMEOUT -> TripRequest2.CancelledReason.TIMEOUT
            RemoteTripRequest.CancelledReason.ALREADY_TAKEN -> TripRequest2.CancelledReason.ALREADY_TAKEN
            RemoteTripRequest.CancelledReason.REJECTED -> TripRequest2.CancelledReason.REJECTED
        }
    }

    /**
     * Same-named mapping; a null receiver status on the request skips this call and stays null.
     */
    private fun mapRequestStatus(remoteReceiverStatus: RemoteTripRequest.ReceiverStatus2): TripRequest2.ReceiverStatus2 {
        return when (remoteReceiverStatus) {
            RemoteTripRequest.ReceiverStatus2.NOT_SENT -> TripRequest2.ReceiverStatus2.NOT_SENT
            RemoteTripRequest.ReceiverStatus2.NOT_SEEN -> TripRequest2.ReceiverStatus2.NOT_SEEN
            RemoteTripRequest.ReceiverStatus2.SEEN -> TripRequest2.ReceiverStatus2.SEEN
        }
    }

    /**
     * Runs for every request, because status is not optional in mapTripRequest; a missing case
     * breaks compilation rather than being mapped silently.
     */
    private fun mapTripState(remoteStatus: RemoteTripRequest.Status): TripRequest2.TripStatus {
        return when (remoteStatus) {
            RemoteTripRequest.Status.PENDING -> TripRequest2.TripStatus.PENDING
            RemoteTripRequest.Status.ACCEPTED -> TripRequest2.TripStatus.ACCEPTED
            RemoteTripRequest.Status.CANCELLED -> TripRequest2.TripStatus.CANCELLED
            RemoteTripRequest.Status.COMPLETED -> TripRequest2.TripStatus.COMPLETED
            RemoteTripRequest.Status.LIVE -> TripRequest2.TripStatus.LIVE
        }
    }

    /**
     * Copies the vehicle's name and information text; mapUser calls it only when vehicle details
     * are present.
     */
    private fun mapPlace(remoteVehicleDetails: RemoteVehicleDetails): VehicleDetails {
        return VehicleDetails(
            name = remoteVehicleDetails.name,
            information = remoteVehicleDetails.information
        )
    }

    /**
     * Expects the line and both users already resolved by map. Both meeting points come from
     * remoteLine, not from the request, while the four date-time fields pass through untouched.
     */
    private fun mapTripRequest(
        remoteTripRequest: RemoteTripRequest,
        remoteLine: RemoteLine,
        remoteDriver: RemotePublicUser,
        remotePassenger: RemotePublicUser,
    ): TripRequest2 {
        return TripRequest2(
            id = remoteTripRequest.uuid,
            pickupDateTime = remoteTripRequest.pickupDateTime,
            dropOffDateTime = remoteTripRequest.dropOffDateTime,
            driverDepartureDatetime = remoteTripRequest.driverDepartureDateTime,
            passengerPickUpDateTime = remoteTripRequest.passengerDepartureDateTime,
            pickupMeetingPoint = mapLineRoute(remoteLine.pickup),
            dropOffMeetingPoint = mapLineRoute(remoteLine.dropOff),
            payment = mapPrice(remoteTripRequest.payment),
            status = mapTripState(remoteTripRequest.status),
            cancelledReason = remoteTripRequest.cancelledReason?.let { mapCancelReason(it) },
            driver = mapUser(remoteDriver),
            passenger = mapUser(remotePassenger),
            isCancellable = remoteTripRequest.isCancellable,
            isPickupMeetingPointEditable = remoteTripRequest.isPickupEditable,
            isDropOffMeetingPointEditable = remoteTripRequest.isDropOffEditable,
            receiverStatus = remoteTripRequest.receiverStatus?.let { mapRequestStatus(it) }
        )
    }

    /**
     * Returns Success with the mapped request, or Failure when anything in the lookups or the
     * conversion throws, so callers get a result instead of an exception.
     */
    fun map(
        remoteTripRequest: RemoteTripRequest,
        lines: List<RemoteLine>,
        users: List<RemotePublicUser>
    ): MappingResult {
        return runCatching {
            // Each !! turns an unresolved id into a NullPointerException, which runCatching
            // catches, so a missing line, driver or passenger ends in Failure.
            val line = findLine(lines, remoteTripRequest.lineId)!!
            val driver = findUser(users, remoteTripRequest.driverUuid)!!
            val passenger = findUser(users, remoteTripRequest.passengerUuid)!!

            val tripRequest = mapTripRequest(
                remoteTripRequest = remoteTripRequest,
                remoteLine = line,
                remoteDriver = driver,
                remotePassenger = passenger
            )

            MappingResult.Success(tripRequest)
        }.getOrElse { throwable ->
            logger.logSevereThrowable(throwable, "\uD83D\uDE97 Error while mapping the trip request data")
            MappingResult.Failure
        }
    }


    sealed interface MappingResult {
        data class Success(val tripRequest: TripRequest2) : MappingResult

        /**
         * Overrides the generated data-object toString, so Failure prints as "Error" instead of
         * its own name.
         */
        data object Failure : MappingResult {
            override fun toString(): String {
                return "Error"
            }
        }
    }
}
