/*
 * Loading view that shows, hides and refreshes a referral banner.
 */
package account.view

import app.lifecycle.LoadingView

interface ReferralBannerView2 : LoadingView {
    fun setReferralVisible(displayReferral: Boolean)
    fun refreshReferral()
}
