/*
 * Wires the KYC activity and its two fragment steps, and builds their three view models. inject
 * and the Steps component give each screen its own alerter and navigator, built from the activity.
 * Steps also answers the fragments' view model factory request with the viewModels map. Each map
 * entry fetches its own network from ProfileModule. Where a view model needs it, the entry also
 * builds a new GetKycStateUseCase, which combines the identity check status with the user state.
 * So identity check and user state caches are created per view model instance, not shared across
 * screens.
 */
package app.di3

import app.userprofile.PersonalInfoNavigator
import android.app.Activity
import android.content.Context
import app.config.ConfigCache
import app.config.ConfigDatasource
import app.payment.domain.GetKycStateUseCase
import app.payment.mapper.ContactEmailStateMapper
import app.payment.mapper.IdentityCheckStatusMapper
import app.payment.mapper.UserStateRepositoryImpl
import app.user.UserProviderManager
import auth.AuthRepository
import com.syleto.squirrelpayment.kyc.KYCActivity
import com.syleto.squirrelpayment.kyc.KycActivityMembersInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import identity.check.api.IdentityCheckApi
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateInMemoryCache
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kyc.KycApi
import kyc.KycNetProvider
import kyc.KycProvider
import kyc.KycProviderManager
import kyc.address.KYCAddressFragment
import kyc.address.KYCAddressFragmentComponent
import kyc.fragment.KYCFragment
import kyc.fragment.KYCFragmentComponent
import kyc.viewmodel.KycAddressViewModel
import kyc.viewmodel.KycNavigationViewModel
import kyc.viewmodel.KycViewModel
import referral.navigation.ActivityTripRequestNavigator
import remoteconfig.RemoteConfigApi
import talvenor.userstate.UserStateApiFactory
import user.state.UserStateCache
import user.state.UserStateDatasource
import user.state.UserStateMapper

/**
 * The KYC flow: KYCActivity, opened by the payout balance's KYC reason (PayoutNavigatorImpl), its
 * address and generic steps and their view models over the user state, the identity check state and the
 * payment account endpoint.
 */
object KycModule {

    /**
     * Each call builds a new UiModule, popup menu listener and message display, so the activity
     * and each fragment get separate alerters.
     */
    private fun alerter(activity: Activity) =
        MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))

    /**
     * A new maintenance-callbacks navigator over the activity's trip-request navigator on each
     * call.
     */
    private fun navigator(activity: Activity) = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

    /**
     * Sets the alerter and the common navigator through the generated members injector, both built
     * from the given activity.
     */
    @JvmStatic
    fun inject(target: KYCActivity, activity: Activity) {
        KycActivityMembersInjector.injectAlerterHandler(target, alerter(activity))
        KycActivityMembersInjector.injectCommonNavigator(target, navigator(activity))
    }

    /**
     * The lambda constructs Steps over this activity and user provider manager when the builder
     * asks for a component.
     */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity, userProviderManager: UserProviderManager): FragmentComponentBuilder =
        newFragmentComponentBuilder { Steps(activity, userProviderManager) }

    /**
     * Acts as the injector for both KYC fragments and as their view model factory entry point. It
     * keeps only the activity and user provider manager, and builds every injected object anew on
     * each call.
     */
    private class Steps(
        private val activity: Activity,
        private val userProviderManager: UserProviderManager,
    ) : FragmentComponent, KYCAddressFragmentComponent, KYCFragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        /**
         * The address step takes only the alerter; its view model comes through
         * getHiltInternalFactoryFactory.
         */
        override fun inject(fragment: KYCAddressFragment) {
            fragment.alerterHandler = alerter(activity)
        }

        /**
         * The generic step gets three members, each freshly built: the common navigator, a
         * PersonalInfoNavigator over the activity and the alerter.
         */
        override fun inject(fragment: KYCFragment) {
            fragment.commonNavigator = navigator(activity)
            fragment.userProfileNavigator = PersonalInfoNavigator(activity)
            fragment.alerterHandler = alerter(activity)
        }

        /**
         * The activity itself is the Context here, and the view model lambdas pass it unchanged to
         * ProfileModule.provideNetwork.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity, userProviderManager))
    }

    /**
     * The identity check datasource and the user state datasource share the given network's
     * authenticated Retrofit and TalveNor call handler. Both run on Dispatchers.Default, but each
     * call creates new in-memory caches for them.
     */
    private fun getKycState(network: ProfileModule.Network) = GetKycStateUseCase(
        IdentityCheckStatusMapper(
            IdentityCheckStateDatasource(
                network.authenticatedRetrofit.create(IdentityCheckApi::class.java), IdentityCheckStateInMemoryCache(),
                network.talveNorApiCallHandler, Dispatchers.Default,
            ),
            Dispatchers.Default,
        ),
        UserStateRepositoryImpl(
            UserStateDatasource(
                UserStateApiFactory.createApi(network.authenticatedRetrofit), UserStateCache(),
                network.talveNorApiCallHandler, UserStateMapper(), Dispatchers.Default,
            ),
            Dispatchers.Default,
        ),
    )

    /** The signed-in user's names as the generic step reads them (the identity check's repository). */
    private fun authenticatedUser(userProviderManager: UserProviderManager): AuthRepository = object : AuthRepository {
        // Resolved once, when this anonymous repository is created, and reused by every
        // getAuthenticatedUser call.
        private val users = AuthenticatedUserModule.provideIdentityCheckAuthenticatedUserRepository(userProviderManager)

        // A null first name becomes an empty string, and the last name passes through as is. For
        // example, firstName null and lastName "Doe" gives AuthenticatedUser("", "Doe").
        override suspend fun getAuthenticatedUser(): AuthRepository.AuthenticatedUser =
            users.getAuthenticatedUser().let { AuthRepository.AuthenticatedUser(it.firstName.orEmpty(), it.lastName) }
    }

    @JvmStatic
    fun viewModels(context: Context, userProviderManager: UserProviderManager): Map<Class<*>, ViewModelMaker> = mapOf(
        KycNavigationViewModel::class.java to { KycNavigationViewModel(getKycState(ProfileModule.provideNetwork(context))) },
        KycAddressViewModel::class.java to {
            // The address step reads the payment account endpoint through rxRetrofit and the
            // network tokens, not through authenticatedRetrofit.
            val network = ProfileModule.provideNetwork(context)
            // The list holds one Provider, so KycProviderManager sees exactly one KycNetProvider,
            // built only when that Provider's get is called.
            KycAddressViewModel(KycProviderManager(listOf(Provider<KycProvider> {
                KycNetProvider(network.tokens, network.rxRetrofit.create(KycApi::class.java))
            })))
        },
        KycViewModel::class.java to {
            // This network and the KYC state use case built from it are separate from
            // KycNavigationViewModel's, so the two view models do not share state caches.
            val network = ProfileModule.provideNetwork(context)
            // The contact email mapper reads remote config through network.retrofit with its own
            // ConfigCache, alongside the KYC state and the signed-in user's names.
            KycViewModel(
                getKycState(network),
                authenticatedUser(userProviderManager),
                ContactEmailStateMapper(
                    ConfigDatasource(network.retrofit.create(RemoteConfigApi::class.java), ConfigCache(), network.talveNorApiCallHandler, Dispatchers.Default),
                ),
            )
        },
    )
}
