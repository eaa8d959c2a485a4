/*
 * Shows a referral banner on the balance screen. When the presenter starts, it reads the user
 * state once and the referral code, and pairs them with combineLatest. The banner is shown only
 * when the pair passes the checks in showReferralBanner. Tapping the banner records an analytics
 * event and then asks the navigator to navigate. The subscription is added to the presenter's
 * disposables, and errors go to the navigation error handler.
 */
package payout

import account.view.ReferralDetailsView
import app.user.UserProviderManager
import app.wallet.analytics.WalletAnalyticsTracker
import balancetransfer.view.BalanceTransferView
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.ReferralState
import com.syleto.squirrel.common.model.UserState
import com.syleto.squirrel.referral.model.Referral
import io.reactivex.Observable
import referral2.ReferralManager
import rx.RxSchedulers
import timber.log.Timber

class BalanceReferralPresenter(
    payoutNavigator: BalanceTransferView,
    private val userProviderManager: UserProviderManager,
    private val referralProviderManager: ReferralManager,
    private val balanceTracker: WalletAnalyticsTracker,
) : BasePresenter<ReferralDetailsView, BalanceTransferView>(payoutNavigator) {

    /**
     * A null user state gives a null first element, and showReferralBanner then treats the banner
     * as not to be shown.
     */
    private fun toReferralPair(userState: UserState?, referral: Referral) =
        userState?.referralState to referral

    private fun showReferralBanner(referralPair: Pair<ReferralState?, Referral>) {
        val referralState = referralPair.first
        val smallBannerText = referralPair.second.reward?.bannerSmallText
        // All four checks must pass to show the banner. For example, with displayOnBalance true
        // and a banner text of "  ", isBlank is true, so the method only logs and returns.
        if (referralState == null ||
            !referralState.displayOnBalance ||
            smallBannerText == null ||
            smallBannerText.isBlank()
        ) {
            Timber.d("[Balance] Referral banner not displayed on balance")
            return
        }
        // The click lambda calls onReferralClick, so a tap is tracked before it navigates.
        val item = PayoutListItem.Referral(smallBannerText) { onReferralClick() }
        view.showReferral(item)
    }

    fun onReferralClick() {
        balanceTracker.trackReferralBannerClick()
        // The navigator is nullable; when it is null, the click is still tracked but no navigation
        // happens.
        navigator?.navigateToBrazeLanding()
    }

    override fun onStart() {
        super.onStart()
        observeReferral()
    }

    private fun observeReferral() {
        val userState = userProviderManager.getUserStateOnce()
            .toObservable()

        val referral = referralProviderManager.getReferralCode().toObservable()

        // combineLatest emits only after both sources have emitted, and it pairs their latest
        // values through toReferralPair.
        val subscription = Observable.combineLatest(userState, referral, ::toReferralPair)
            .compose(RxSchedulers.applyObservableSchedulers())
            .subscribe(::showReferralBanner, createNavigationErrorHandler())
        addDisposable(subscription)
    }
}
