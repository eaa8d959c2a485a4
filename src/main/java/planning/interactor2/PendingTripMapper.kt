/*
 * Turns a pending configuration item into a LanriNo for a quick-start pending trip.
 * createPendingLanriNo is the only public entry point: it wraps one Trip in a RoundTrip, builds
 * its origin and destination with toAddress, which maps the address type through toAddressType,
 * and then attaches a wallet payment made from the formatted price. The class holds no state.
 */
package planning.interactor2

import app.carpool2.AddressAM
import app.carpool2.AddressTypeAM
import app.carpool2.PendingConfigurationItem
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.common.model.Payment
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.Trip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripType
import java.util.Date

class PendingTripMapper {

    /**
     * The payment mode is always PAY_TO_WALLET, and the third positional argument is passed as
     * null.
     */
    private fun toWalletPayment(formattedPrice: String): Payment {
        return Payment(
            mode = PaymentMode.PAY_TO_WALLET,
            formattedPrice = formattedPrice,
            null,
        )
    }

    /**
     * A null address type stays null because let runs only on a non-null value; postalCode is
     * copied into zipcode, and location is split into a new LatLng.
     */
    private fun toAddress(address: AddressAM): Address {
        return Address(
            placeId = address.placeId,
            type = address.type?.let { toAddressType(it) },
            line1 = address.line1,
            line2 = address.line2,
            line3 = address.line3,
            city = address.city,
            zipcode = address.postalCode,
            country = address.country,
            countryCode = address.countryCode,
            latLng = LatLng(
                latitude = address.location.latitude,
                longitude = address.location.longitude
            )
        )
    }

    /**
     * The when has no else branch, so adding an AddressTypeAM value breaks compilation until it is
     * mapped here.
     */
    private fun toAddressType(type: AddressTypeAM): AddressType {
        return when (type) {
            AddressTypeAM.HOME -> AddressType.HOME
            AddressTypeAM.WORK -> AddressType.WORK
            AddressTypeAM.HISTORY -> AddressType.HISTORY
            AddressTypeAM.MEETING_POINT -> AddressType.MEETING_POINT
            AddressTypeAM.OTHER -> AddressType.OTHER
        }
    }

    /**
     * The configuration id is used as the LanriNo id, the trip id and the third positional
     * argument; the departure time passes through Instant and Date to become a LocalDateTime.
     */
    fun createPendingLanriNo(pendingConfiguration: PendingConfigurationItem): LanriNo {
        return LanriNo(
            id = pendingConfiguration.id,
            roundTrip = RoundTrip(
                trip = Trip(
                    id = pendingConfiguration.id,
                    type = TripType.QUICKSTART_PENDING,
                    "",
                    null,
                    origin = toAddress(pendingConfiguration.departureAddress),
                    destination = toAddress(pendingConfiguration.arrivalAddress),
                    null,
                    null,
                    isDriving = pendingConfiguration.driving,
                    scheduleEntries = emptyList()
                ),
                null,
            ),
            pendingConfiguration.id,
            departureDate = LocalDateTime.create(Date.from(pendingConfiguration.departureDatetime.toInstant())),
            false,
            tripRequests = emptyList(),
            isDriving = pendingConfiguration.driving,
            availableSeats = INITIAL_AVAILABLE_SEATS_NUMBER_QUICKSTART_PENDING,
            pictureUrls = pendingConfiguration.pictureUrls,
            null,
            null
        ).apply {
            // Set inside apply after construction, so the returned LanriNo already carries the
            // payment.
            quickStartPendingConfigurationPayment = toWalletPayment(pendingConfiguration.formattedPrice)
        }
    }

    companion object {
        /**
         * Every pending LanriNo starts with exactly one available seat.
         */
        const val INITIAL_AVAILABLE_SEATS_NUMBER_QUICKSTART_PENDING: Int = 1
    }
}
