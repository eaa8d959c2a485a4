/*
 * Value-compared row data for a user history item: payment state, optional user, a colour resource
 * and an alpha.
 */
package user.history

import androidx.annotation.ColorRes
import com.syleto.tally.TallyItem
import app.itinerary.LayoutIds

data class UserHistoryViewItemUiModel(
    val payment: Payment2,
    val user: UserUiModel?,
    @ColorRes val cardLineColorRes: Int,
    val alpha: Float
) : TallyItem() {

    data class UserUiModel(
        val displayName: String,
        val photoLocation: String?
    )

    /**
     * Paid carries a price already formatted as text; Unpaid carries no data.
     */
    sealed class Payment2 {

        object Unpaid : Payment2()

        data class Paid(val formattedPricePaid: String) : Payment2()
    }

    override val layoutRes: Int
        get() = LayoutIds.itemUserHistory
}
