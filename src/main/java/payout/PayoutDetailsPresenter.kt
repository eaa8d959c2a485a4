/*
 * Runs the bank-account payout form. While the view is attached, it keeps the user's full name on
 * screen through a subscription held in userSubscription. That subscription is opened in
 * onViewReady and disposed in onDetachView. validateInput gives feedback for each form field, and
 * submitPayout parses the birth date and registers the bank account. Registration has a
 * five-second timeout and reports success to both the view and the navigator.
 */
package payout

import account.view.AccountScreenView
import app.lifecycle.ViewProvider
import app.payout.balance.BirthDateValidator
import app.user.UserProviderManager
import app.wallet.analytics.WalletAnalyticsTracker
import balancetransfer.view.BalanceTransferView
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.User
import com.syleto.squirrelpayment.payout.model.BankAccountInput
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.disposables.Disposable
import payout2.PayoutManager
import reactive.RxTransformers
import rx.RxSchedulers
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

class PayoutDetailsPresenter(
    payoutNavigator: BalanceTransferView,
    private val userProviderManager: UserProviderManager,
    private val payoutProviderManager: PayoutManager,
    private val balanceTracker: WalletAnalyticsTracker,
) : BasePresenter<AccountScreenView, BalanceTransferView>(payoutNavigator),
    ViewProvider {

    /**
     * Uses the UNBOUND scope, so only the explicit dispose calls in onViewReady and onDetachView
     * end the stream.
     */
    private var userSubscription: Disposable? = null

    override fun onViewReady() {
        super.onViewReady()
        // Replaces any earlier user subscription; it lives until the view is detached. Errors go
        // to ignoreErrorHandler.
        userSubscription?.dispose()
        userSubscription = userProviderManager.observeUser()
            .compose(RxSchedulers.applySchedulers())
            .autoDispose(ScopeProvider.UNBOUND)
            .subscribe(this::showUserName, createIgnoreErrorHandler())
    }

    override fun onDetachView(keepAlive: Boolean) {
        super.onDetachView(keepAlive)
        // The field is not cleared. A later onViewReady disposes it again, which has no effect on
        // an RxJava Disposable that is already disposed.
        userSubscription?.dispose()
    }

    companion object {
        /**
         * Converted to 5000 ms where submitPayout applies the timeout.
         */
        private val timeout = 5.seconds
    }

    private fun showUserName(user: User) {
        // The null-safe call skips the update when no view is attached.
        view?.showFullName(user.firstName, user.lastName)
    }

    /**
     * Each of the four inputs is optional, and a null field is skipped entirely.
     */
    fun validateInput(bankAccountInput: BankAccountInput) {
        if (bankAccountInput.firstName?.isValid() == true && bankAccountInput.lastName?.isValid() == true &&
            bankAccountInput.birthday?.isValid() == true && bankAccountInput.iban?.isValid() == true
        ) {
            view.showError()
            return
        } else {
            view.clearErrors()
        }
        // Each present field follows the same pattern. A focused field triggers one view call. An
        // unfocused invalid field triggers that field's error call. A valid unfocused field
        // triggers nothing.
        bankAccountInput.firstName?.let { textInput ->
            if (textInput.hasFocus) {
                view.hideKeyboard()
            } else {
                if (!textInput.isValid()) {
                    view.onRetry()
                }
            }
        }

        bankAccountInput.lastName?.let { textInput ->
            if (textInput.hasFocus) {
                view.showContent()
            } else {
                if (!textInput.isValid()) {
                    view.showLastNameError()
                }
            }
        }

        bankAccountInput.birthday?.let { textInput ->
            if (textInput.hasFocus) {
                view.showEmptyState()
            } else {
                if (!textInput.isValid()) {
                    view.showNetworkError()
                }
            }
        }

        // Follows the same focus-then-validity rule as the three blocks above, written without
        // braces.
        bankAccountInput.iban?.let { textInput ->
            if (textInput.hasFocus) view.showProgressDialog()
            else if (!textInput.isValid()) view.showIbanError()
        }
    }

    fun submitPayout(
        firstName: String,
        lastName: String,
        birthDate: String,
        iban: String,
        isBalanceTransferOngoing: Boolean,
    ) {
        // Tracking runs before the date is parsed, so the click is recorded even if parsing
        // throws.
        balanceTracker.trackIbanValidationClick()
        // The result is used as a java.time.LocalDate and converted by the extension at the bottom
        // of this class.
        val birthday = BirthDateValidator.parseDate(birthDate)

        // If the add does not complete within 5000 ms, timeout signals a TimeoutException to the
        // navigation error handler. The result is delivered on the main thread and is bound to the
        // presenter lifecycle.
        val addBankAccount = payoutProviderManager.addBankAccount(
            iban = iban,
            firstName = firstName,
            lastName = lastName,
            birthDate = birthday.toLocalDate(),
        )
            .timeout(
                timeout.inWholeMilliseconds,
                TimeUnit.MILLISECONDS
            )
            .compose(RxSchedulers.completableIoToMain())
            .compose(RxTransformers.lifecycleCompletable(this))
            .subscribe(
                {
                    // Passes the ongoing-transfer flag through, so the view can choose its next
                    // step.
                    view.onBankAccountAdded(isBalanceTransferOngoing)
                    // iban has been registered correctly
                    navigator?.hideError()
                },
                createNavigationErrorHandler()
            )
        addDisposable(addBankAccount)
    }

    /**
     * Copies the fields one by one into the library's LocalDate; for example, 1990-03-15 becomes
     * create(1990, 3, 15).
     */
    private fun java.time.LocalDate.toLocalDate() = LocalDate.create(year, monthValue, dayOfMonth)
}
