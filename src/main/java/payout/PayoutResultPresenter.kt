/*
 * Submits a transfer for a transaction id, then drives the referral area of the result screen. It
 * reads the user state once and requests the transfer. The completed transfer is mapped back to
 * that state, so the success handler can read the referral flag. On success, the referral is
 * refreshed, and after one second it is shown or hidden according to the flag. On error, it is
 * hidden at once. IBAN masking is delegated to the injected masker.
 */
package payout

import account.view.ReferralBannerView2
import app.lifecycle.ViewProvider
import app.payment.domain.IbanMasker
import app.user.UserProviderManager
import balancetransfer.view.BalanceTransferView
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.UserState
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose
import errors.ErrorMapper.ErrorResult
import io.reactivex.Completable
import payout2.PayoutManager
import reactive.RxTransformers
import rx.RxSchedulers
import java.util.concurrent.TimeUnit

class PayoutResultPresenter(
    payoutNavigator: BalanceTransferView,
    private val userProviderManager: UserProviderManager,
    private val payoutProviderManager: PayoutManager,
    private val maskIbanUseCase: IbanMasker,
) : BasePresenter<ReferralBannerView2, BalanceTransferView>(payoutNavigator),
    ViewProvider {

    private fun requestTransaction(transactionUuid: String, userState: UserState) =
        payoutProviderManager.requestTransfer(transactionUuid).toSingleDefault(userState)

    private fun onTransactionLoaded(userState: UserState?) {
        val view = this.view
        view.refreshReferral()
        // A null user state or referral state yields false, so the referral is hidden after the
        // delay.
        val displayAfterPayout = userState?.referralState?.displayAfterPayout ?: false
        scheduleReferralDisplay(displayAfterPayout)
    }

    private fun onTransactionError(error: ErrorResult) {
        val view = this.view
        // Unlike success, the error path hides the referral immediately, with no delay.
        view.setReferralVisible(false)
    }

    fun submitTransaction(transactionUuid: String) {
        // The user state is read first, so no transfer is requested if that read fails.
        val subscription = userProviderManager.getUserStateOnce()
            .flatMap { requestTransaction(transactionUuid, it) }
            .compose(RxTransformers.lifecycleSingle(this))
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe(::onTransactionLoaded, createErrorConsumer(::onTransactionError))
        addDisposable(subscription)
    }

    fun scheduleReferralDisplay(displayReferral: Boolean) {
        // The timer's subscription is not stored, so nothing here cancels it. After one second it
        // calls setReferralVisible, which skips the update when no view is attached.
        Completable.timer(1, TimeUnit.SECONDS)
            .autoDispose(ScopeProvider.UNBOUND)
            .subscribe { setReferralVisible(displayReferral) }
    }

    // region View reporting
    private fun setReferralVisible(visible: Boolean) {
        val view = this.view
        view?.setReferralVisible(visible)
    }
    // endregion

    fun maskIban(iban: String): String = with(maskIbanUseCase) { maskIban(iban) }
}
