/*
 * Wires the payment method screen and the price details screen. The payment activity gets
 * FeatureFlagDefaults as its view model factory. Its fragments are injected through a component
 * that can only be built after a fragment has been set, and that component gives Hilt a newly
 * built view model map. The card view models sit over ProfileModule's network, and there are two
 * paths. One reads or deletes the card on file and checks whether promo and referral codes are
 * enabled, using a user state source. The other runs card registration through encryption and 3DS.
 * Price details uses TalveNorNetwork's JSON Retrofit. Messages appear as toasts.
 */
package app.di3

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.core.os.MessageDisplay
import androidx.fragment.app.Fragment
import analytics.addcard.AddCardAnalytics
import analytics.tracking.AnalyticsTracker
import app.network3.AccentNormalizer
import app.network3.AppConfiguration
import app.payment2.DeleteUserPaymentMethodsInteractor
import app.payment2.GetPaymentCardNetworkLogoUseCase
import app.payment2.GetUserPaymentMethodInteractor
import app.payment2.IsPromoAndReferralCodeUsageEnabledUseCase
import app.payment2.ProcessPaymentRegistrationDetailsUseCase
import app.payment2.RegisterPaymentCardUseCase
import app.payment2.StartPaymentMethodRegistrationUseCase
import app.payment3.CardEncryptor
import app.payment3.EnvironmentProvider
import app.payment3.ThreeDsActionParser
import app.payment3.ThreeDsSdkVersionProvider
import app.paymentmethod.registration.PaymentMethodRegistrationRepositoryImpl
import app.paymentmethod.registration.PaymentMethodRepositoryImpl
import app.paymentmethod.registration.PromoAndReferralStateRepositoryImpl
import app.talvenor.payment.PaymentService
import carpool.mapping.CardExpiryMapper
import carpool.mapping.PaymentFlowListMapper
import carpool.mapping.ProfileListMapper
import carpool.mapping.ResultMapper
import com.syleto.squirrel.android.paymentmethod.presentation.ui.AdyenActionHandler
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodActivity
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodDetailsMembersInjector
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodFragment
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodFragmentInjector
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodMembersInjector
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodRegistrationFragment
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodScreenInjector
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodScreenMembersInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.Dispatchers
import payment.card.form.CardFormViewModel
import payment.card.form.PaymentCardEncryptor
import payment.card.form.PaymentMethodInternalNavigationViewModel
import payment.card.form.PaymentMethodRegistrationViewModel
import payment.card.form.PaymentMethodViewModel
import referral.navigation.ActivityTripRequestNavigator
import talvenor.userstate.UserStateApiFactory
import user.state.UserStateCache
import user.state.UserStateDatasource
import user.state.UserStateMapper
import api.entrypoint.EnergySavingService
import app.incentive.EscIncentiveRepositoryImpl
import app.incentive.PriceDetailsRepositoryImpl
import app.talvenor.payment.PriceDetailsService
import com.syleto.squirrel.android.pricedetails.presentation.ui.PriceDetailsActivity
import com.syleto.squirrel.android.pricedetails.presentation.ui.PriceDetailsMembersInjector
import pricedetails.GetPriceDetailsUseCase
import pricedetails.analytics.PriceDetailsAnalytics
import pricedetails2.PriceDetailsViewModel

/**
 * Creates the payment method screen's members, fragments and view models (the card on file, its
 * deletion, the promo and referral entry, and the card registration) over the app's network stack.
 */
object PaymentScreens {

    @JvmStatic
    fun inject(target: PaymentMethodActivity) {
        // The activity's view model factory is FeatureFlagDefaults, not the viewModels map below;
        // fragments get that map through their component.
        PaymentMethodMembersInjector.injectViewModelFactory(target, FeatureFlagDefaults)
    }

    /**
     * Each call returns a new builder with its own fragment slot. Call order matters: fragment()
     * must run before build().
     */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity): FragmentComponentBuilder = object : FragmentComponentBuilder {
        // Holds the last fragment passed in. If it is still null at build(), checkNotNull throws
        // IllegalStateException.
        private var fragment: Fragment? = null
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }
        override fun build(): FragmentComponent = Fragments(activity, checkNotNull(fragment))
    }

    /** The price details screen's members: its page-view tracker, the session-end navigation and its messages. */
    @JvmStatic
    fun inject(target: PriceDetailsActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        // The page-view tracker is a new PriceDetailsAnalytics over the given tracker.
        PriceDetailsMembersInjector.injectTracker(target, PriceDetailsAnalytics(analyticsTracker))
        PriceDetailsMembersInjector.injectCommonNavigator(target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)))
        // The price details screen's messages are shown through the same toast display the payment
        // fragments use.
        PriceDetailsMembersInjector.injectAlerterHandler(target, ToastMessages(activity))
    }

    /** The price details screen's view model: the price details call and, for a driver, the energy-saving incentive. */
    @JvmStatic
    fun priceDetailsViewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        PriceDetailsViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // Both repositories share the network's API call handler and run on
            // Dispatchers.Default, as does the use case that combines their results.
            PriceDetailsViewModel(
                handle,
                GetPriceDetailsUseCase(
                    PriceDetailsRepositoryImpl(network.jsonRetrofit.create(PriceDetailsService::class.java), network.talveNorApiCallHandler, Dispatchers.Default),
                    EscIncentiveRepositoryImpl(network.jsonRetrofit.create(EnergySavingService::class.java), network.talveNorApiCallHandler, Dispatchers.Default),
                    Dispatchers.Default,
                ),
            )
        },
    )

    /** The payment method screen's view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        PaymentMethodInternalNavigationViewModel::class.java to { PaymentMethodInternalNavigationViewModel() },
        PaymentMethodViewModel::class.java to { providePaymentMethodViewModel(context.applicationContext) },
        CardFormViewModel::class.java to { handle -> ProfileModule.provideCardFormViewModel(context, handle) },
        PaymentMethodRegistrationViewModel::class.java to { providePaymentMethodRegistrationViewModel(context.applicationContext) },
    )

    /**
     * Implements both fragment injectors and Hilt's fragment entry point, so one component injects
     * both payment fragments and serves their view models.
     */
    private class Fragments(private val activity: Activity, private val fragment: Fragment) :
        FragmentComponent, PaymentMethodFragmentInjector, PaymentMethodScreenInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        // A new maintenance-callback navigator is made on each call, so each fragment gets its
        // own.
        private fun navigator() = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

        // Each inject gets a new AddCardAnalytics over the app tracker found from the activity.
        private fun tracker() = AddCardAnalytics(appAnalyticsTracker(activity))

        // The details fragment gets a navigator, toast messages and the add-card tracker.
        override fun inject(paymentMethodFragment: PaymentMethodFragment) {
            PaymentMethodDetailsMembersInjector.injectCommonNavigator(paymentMethodFragment, navigator())
            PaymentMethodDetailsMembersInjector.injectAlerterHandler(paymentMethodFragment, ToastMessages(activity))
            PaymentMethodDetailsMembersInjector.injectTracker(paymentMethodFragment, tracker())
        }

        override fun inject(paymentMethodRegistrationFragment: PaymentMethodRegistrationFragment) {
            PaymentMethodScreenMembersInjector.injectCommonNavigator(paymentMethodRegistrationFragment, navigator())
            PaymentMethodScreenMembersInjector.injectAlerterHandler(paymentMethodRegistrationFragment, ToastMessages(activity))
            // The 3DS2 handler is bound to this registration fragment and to an environment
            // provider read from the activity's app configuration.
            PaymentMethodScreenMembersInjector.injectProcessAdyen3DS2Challenge(
                paymentMethodRegistrationFragment,
                AdyenActionHandler(paymentMethodRegistrationFragment, EnvironmentProvider(AppConfiguration(activity))),
            )
            PaymentMethodScreenMembersInjector.injectTracker(paymentMethodRegistrationFragment, tracker())
        }

        // viewModels(activity) is called on each request, so a new map of makers is built every
        // time. The activity serves as the context: most makers switch to the application context,
        // but CardFormViewModel receives the activity itself.
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity))
    }

    /**
     * Each call creates a new UserStateCache, so separate view models do not share cached user
     * state.
     */
    private fun userStateDatasource(network: ProfileModule.Network) = UserStateDatasource(
        UserStateApiFactory.createApi(network.authenticatedRetrofit), UserStateCache(),
        network.talveNorApiCallHandler, UserStateMapper(), Dispatchers.Default,
    )

    /**
     * Builds the card-on-file view model. Getting and deleting the card both go through one
     * repository over the plain Retrofit's PaymentService and the authenticated call wrapper.
     */
    fun providePaymentMethodViewModel(context: Context): PaymentMethodViewModel {
        val network = ProfileModule.provideNetwork(context)
        // This single user state source feeds both the payment method repository and the promo and
        // referral repository, so the two read one cache.
        val userState = userStateDatasource(network)
        val repository = PaymentMethodRepositoryImpl(
            Dispatchers.Default, network.retrofit.create(PaymentService::class.java), userState,
            network.callAuthenticatedApi, CardExpiryMapper(),
        )
        return PaymentMethodViewModel(
            GetUserPaymentMethodInteractor(repository),
            IsPromoAndReferralCodeUsageEnabledUseCase(PromoAndReferralStateRepositoryImpl(userState, Dispatchers.Default), Dispatchers.Default),
            DeleteUserPaymentMethodsInteractor(repository),
        )
    }

    /**
     * Builds the card registration view model. All four registration use cases share one
     * repository over PaymentService.
     */
    internal fun providePaymentMethodRegistrationViewModel(context: Context): PaymentMethodRegistrationViewModel {
        val network = ProfileModule.provideNetwork(context)
        val repository = PaymentMethodRegistrationRepositoryImpl(
            network.retrofit.create(PaymentService::class.java), network.callAuthenticatedApi,
            PaymentFlowListMapper(), ProfileListMapper(), ResultMapper(),
        )
        // The view model runs its work on Dispatchers.Default. The register step and the
        // process-details step each get their own AccentNormalizer.
        return PaymentMethodRegistrationViewModel(
            Dispatchers.Default,
            StartPaymentMethodRegistrationUseCase(repository),
            PaymentCardEncryptor(CardEncryptor()),
            GetPaymentCardNetworkLogoUseCase(repository),
            RegisterPaymentCardUseCase(repository, AccentNormalizer()),
            ProcessPaymentRegistrationDetailsUseCase(repository, AccentNormalizer()),
            ThreeDsActionParser(),
            ThreeDsSdkVersionProvider(),
        )
    }

    /** Shows the screen's messages as toasts. */
    private class ToastMessages(private val activity: Activity) : MessageDisplay {
        /**
         * Resource-based messages use the activity as the toast context; the short ones use
         * Toast.LENGTH_SHORT.
         */
        override fun showShortMessage(textRes: Int) = Toast.makeText(activity, textRes, Toast.LENGTH_SHORT).show()
        override fun showLongMessage(textRes: Int) = Toast.makeText(activity, textRes, Toast.LENGTH_LONG).show()
        override fun showShortText(text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        override fun showLongText(text: String) = Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
        /**
         * Error text is shown exactly like long text.
         */
        override fun showErrorText(text: String) = showLongText(text)
        /**
         * The persistent error is shown as a long toast. onClose is not passed on and is never
         * invoked.
         */
        override fun showPersistentError(text: String, onClose: (() -> Unit)?) = showLongText(text)
        /**
         * A resource-based error is shown as a long toast.
         */
        override fun showError(textRes: Int) = showLongMessage(textRes)
    }
}
