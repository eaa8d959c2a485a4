/*
 * Defines the parcelable arguments for dismissing a trip request: cancelling a confirmed request,
 * pre-rejecting a pending one, or rejecting one. Being sealed, a when over it covers these three
 * cases. Each case carries isDriving, which is written to and read from the parcel through
 * IsDrivingParceler.
 */
package com.syleto.squirrelv2.bralanex.data

import android.os.Parcel
import android.os.Parcelable
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.IsDrivingParceler
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.viewmodel.MissedUser
import com.syleto.squirrelv2.bralanex.mapToMissedUser
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

sealed class ReasonsOfDismissTripRequestInit : Parcelable {

    @Parcelize
    data class CancelConfirmedTripRequest(val mode: Mode, @TypeParceler<IsDriving, IsDrivingParceler>() val isDriving: IsDriving, val confirmedPassengersCount: Int) : ReasonsOfDismissTripRequestInit() {

        /**
         * Identifies the cancelled item either by a trip request uuid or by a LanriNo id.
         */
        sealed class Mode: Parcelable {
            @Parcelize
            data class TripRequest(val uuid: String) : Mode()

            @Parcelize
            data class LanriNo(val id: String): Mode()
        }
    }

    /**
     * Holds only the uuid, unlike RejectTripRequest, which also carries the payment mode and a
     * possible missed user.
     */
    @Parcelize
    data class PrerejectPendingTripRequest(val tripRequestUuid: String, @TypeParceler<IsDriving, IsDrivingParceler>() val isDriving: IsDriving) : ReasonsOfDismissTripRequestInit()

    @Parcelize
    data class RejectTripRequest(val tripRequestUuid: String, val potentialMissedUser: MissedUser?,
                                 val paymentMode: PaymentMode, @TypeParceler<IsDriving, IsDrivingParceler>() val isDriving: IsDriving) : ReasonsOfDismissTripRequestInit() {

        companion object {
            /**
             * The trip request's lanriNo must be non-null, or this throws
             * NullPointerException. A null carpooler gives a null potentialMissedUser.
             */
            fun create(tripRequest: TripRequest) = RejectTripRequest(tripRequest.uuid, tripRequest.carpooler?.let {
                // create takes the payment mode from the request's payment and isDriving from its
                // lanriNo.
                it.mapToMissedUser()
            },
                tripRequest.payment.mode, tripRequest.lanriNo!!.isDriving)
        }
    }
}
