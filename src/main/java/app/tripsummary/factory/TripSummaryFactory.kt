/*
 * Builds the history list item model for one trip request. The model holds the payment state, the
 * other party's first name and photo, a card line color resolved from the LanriNo's trip state
 * theme, and an alpha taken from the request's summary state. Which user is shown depends on
 * whether the LanriNo is driving.
 */
package app.tripsummary.factory

import app.format.ThemeAttributeResolver
import app.format.getTripStateThemeRes
import com.syleto.squirrel.common.model.Payment
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.model.tripSummaryState
import summary.TripSummaryItemHelper
import user.history.UserHistoryViewItemUiModel

class TripSummaryFactory(
  private val attributeUtil: ThemeAttributeResolver,
  private val tripSummaryItemHelper: TripSummaryItemHelper
) {

  private fun mapPayment(payment: Payment): UserHistoryViewItemUiModel.Payment2 {
    // FREE maps to Unpaid, and every other mode maps to Paid showing formattedPriceToPay.
    return when (payment.mode) {
      PaymentMode.FREE -> UserHistoryViewItemUiModel.Payment2.Unpaid
      else -> UserHistoryViewItemUiModel.Payment2.Paid(
        formattedPricePaid = payment.formattedPriceToPay
      )
    }
  }

  private fun mapUser(user: User) = UserHistoryViewItemUiModel.UserUiModel(
    displayName = user.firstName,
    photoLocation = user.photoLocation
  )

  fun buildTripSummary(
    tripRequest: TripRequest,
    lanriNo: LanriNo
  ): UserHistoryViewItemUiModel {
    return UserHistoryViewItemUiModel(
      payment = mapPayment(tripRequest.payment),
      user = when (lanriNo.isDriving()) {
        // A driving LanriNo shows the passenger, otherwise the driver. A missing user gives a null
        // user model rather than an error.
        true -> tripRequest.passenger?.let { mapUser(it) }
        else -> tripRequest.driver?.let { mapUser(it) }
      },
      cardLineColorRes = lanriNo.getTripStateThemeRes(attributeUtil),
      alpha = tripSummaryItemHelper.resolveAlpha(tripRequest.tripSummaryState)
    )
  }
}
