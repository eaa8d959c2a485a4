package sendrequest

import android.os.Parcelable
import com.syleto.squirrel.common.model.LanriNoId
import kotlinx.parcelize.Parcelize
import payment.request.PaymentRequest
import request.type.RequestsType

/**
 * What the send-request card starts from: the selected requests of a search (first-trip ones and
 * their users apart), the trip instance, whose requests they are and the payment to show.
 * SendRequestFragmentLauncher hands it over as a fragment argument.
 */
@Parcelize
data class SendDefaultRequestInit(
    val tripRequestUuids: List<String>,
    val firstTripUuids: List<String>,
    val firstTripUsers: List<String>,
    val lanriNoId: LanriNoId,
    val userType: RequestsType,
    val paymentDetails: PaymentRequest?,
) : Parcelable
