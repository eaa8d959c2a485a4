/*
 * View that renders the details of one referral payout item.
 */
package account.view

import app.lifecycle.MvpView
import payout.PayoutListItem

interface ReferralDetailsView : MvpView {
    fun showReferral(referral: PayoutListItem.Referral)
}
