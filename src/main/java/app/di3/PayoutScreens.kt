/*
 * Supplies the payout screen's fragment component. Each build() creates a Fragments object that
 * injects BalanceFragment and PayoutAddAccountFragment and serves their view models to Hilt. Both
 * injections build their presenters, navigators and UI helpers fresh on each call, from the
 * activity, the user provider manager and the analytics tracker. The push manager is fetched from
 * its Provider only when a BalanceViewModel is created. The view models run over TalveNorNetwork's
 * JSON Retrofit and its API call handler.
 */
package app.di3

import android.app.Activity
import androidx.fragment.app.Fragment
import analytics.tracking.AnalyticsTracker
import app.lifecycle.MvpFragmentMembersInjector
import app.payment.domain.GetBalanceDetailsUseCase
import app.payment.domain.GetMoreTransactionsUseCase
import app.payment.domain.IbanFormatter
import app.payment.mapper.PaymentAccountRepositoryImpl
import app.payout.balance.BalanceFragment
import app.payout.balance.BirthDateValidator
import app.payout.balance.BalanceFragmentInjector
import app.payout.navigation.PayoutNavigatorFactory
import app.talvenor.payment.AccountService
import app.user.UserProviderManager
import app.wallet.analytics.WalletAnalyticsTracker
import balancetransfer.view.ActivityBalanceTransferView
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.syleto.squirrelpayment.payout.fragment.PayoutAddAccountFragment
import com.syleto.squirrelpayment.payout.fragment.PayoutAddAccountFragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import identity.check.api.IdentityCheckApi
import identitycheck.IdentityCheckStatusRepositoryImpl
import identitycheck.banner2.IncentivizationBannerNavigationViewModel
import java.time.Clock
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import navigation.UserProfileNavigator
import payment.account.PaymentAccountStore
import payout.BalanceReferralPresenter
import payout.PayoutDetailsPresenter
import referral.navigation.ActivityTripRequestNavigator
import ui2.BalanceViewModel

/**
 * The payout screen's balance (BalanceFragment in PayoutActivity) and its bank account step
 * (PayoutAddAccountFragment): their members, presenters and the balance's view models (the balance
 * and transactions, the identity check banner's navigation) over the app's network stack.
 */
object PayoutScreens {

    @JvmStatic
    fun fragmentComponentBuilder(
        activity: Activity,
        userProviderManager: UserProviderManager,
        pushManager: Provider<SquirrelPushManager>,
        analyticsTracker: AnalyticsTracker,
    ): FragmentComponentBuilder = object : FragmentComponentBuilder {
        // The fragment argument is ignored. build() always produces a component for the activity
        // and arguments captured here.
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = Fragments(activity, userProviderManager, pushManager, analyticsTracker)
    }

    /**
     * The push manager stays wrapped in a Provider, so nothing resolves it while fragments are
     * being injected.
     */
    private class Fragments(
        private val activity: Activity,
        private val userProviderManager: UserProviderManager,
        private val pushManager: Provider<SquirrelPushManager>,
        private val analyticsTracker: AnalyticsTracker,
    ) : FragmentComponent, BalanceFragmentInjector, PayoutAddAccountFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {

        override fun inject(balanceFragment: BalanceFragment) {
            val uiModule = UiModule()
            // This one ActivityBalanceTransferView is both the presenter's navigator and the
            // fragment's payoutNavigator, so both drive the same view object.
            val payoutNavigator = ActivityBalanceTransferView(activity)
            val referrals = ReferralModule.provideReferralManager(activity)
            // The presenter gets a referral manager from ReferralModule and its own
            // WalletAnalyticsTracker; the fragment's tracker below is a separate instance.
            MvpFragmentMembersInjector.injectPresenter(
                balanceFragment,
                BalanceReferralPresenter(payoutNavigator, userProviderManager, referrals, WalletAnalyticsTracker(analyticsTracker)),
            )
            // One UiModule supplies the toast helper, the loading controller and the popup
            // listener for the message display.
            balanceFragment.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, activity)
            balanceFragment.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
            balanceFragment.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))
            balanceFragment.paymentNavigator = PayoutNavigatorFactory.createNavigator(activity)
            balanceFragment.payoutNavigator = payoutNavigator
            balanceFragment.userPersonalInfoNavigator = UserProfileNavigator(activity)
            // The message display uses a popup listener from the same UiModule.
            balanceFragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(
                activity, PopupMenuListenerFactory.providePopupMenuListener(uiModule, activity),
            )
            balanceFragment.tracker = WalletAnalyticsTracker(analyticsTracker)
        }

        override fun inject(payoutAddAccountFragment: PayoutAddAccountFragment) {
            val uiModule = UiModule()
            // Unlike the balance injection, this presenter gets a new ActivityBalanceTransferView
            // that no fragment field shares. Its payout manager comes from the application
            // context.
            MvpFragmentMembersInjector.injectPresenter(
                payoutAddAccountFragment,
                PayoutDetailsPresenter(
                    ActivityBalanceTransferView(activity), userProviderManager,
                    ProfileModule.providePayoutManager(activity.applicationContext), WalletAnalyticsTracker(analyticsTracker),
                ),
            )
            payoutAddAccountFragment.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, activity)
            payoutAddAccountFragment.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
            // The validator runs on the system clock in the device's default zone, so a date of
            // birth is checked against the current local date.
            payoutAddAccountFragment.dateOfBirthInputValidator =
                BirthDateValidator(app.network3.BirthDateValidator(Clock.systemDefaultZone()))
            // A new IbanFormatter is created for each injected fragment.
            payoutAddAccountFragment.formatIbanUseCase = IbanFormatter()
            payoutAddAccountFragment.tracker = WalletAnalyticsTracker(analyticsTracker)
        }

        /**
         * The network is looked up and the makers map is rebuilt each time Hilt asks for the
         * factory.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            val network = TalveNorNetwork.get(activity.applicationContext)
            return ViewModelFactories.of(mapOf(
                BalanceViewModel::class.java to {
                    // Runs on Dispatchers.IO with a fresh PaymentAccountStore. This one repository
                    // is passed to both use cases and to the view model itself, so all of them
                    // share the store.
                    val repository = PaymentAccountRepositoryImpl(
                        network.jsonRetrofit.create(AccountService::class.java), PaymentAccountStore(),
                        network.talveNorApiCallHandler, Dispatchers.IO,
                    )
                    BalanceViewModel(
                        GetBalanceDetailsUseCase(repository),
                        PushNotificationModule.providePushNotificationEventListener(pushManager.get()),
                        GetMoreTransactionsUseCase(repository),
                        repository,
                        WalletAnalyticsTracker(analyticsTracker),
                    )
                },
                IncentivizationBannerNavigationViewModel::class.java to {
                    // The banner's navigation reads the identity check status over the JSON
                    // Retrofit's IdentityCheckApi.
                    IncentivizationBannerNavigationViewModel(
                        IdentityCheckStatusRepositoryImpl(
                            network.talveNorApiCallHandler, network.jsonRetrofit.create(IdentityCheckApi::class.java),
                        ),
                    )
                },
            ))
        }
    }
}
