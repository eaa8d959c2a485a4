/*
 * Builds the partner subscription activity and its two account fragments by hand. View models come
 * from a class-keyed map of makers. fragmentComponentBuilder hands that same map to Hilt's view
 * model factory and also injects the linked and unlinked fragments. Each maker resolves
 * ProfileModule's network and the subscription API again when it runs. All of their work runs on
 * Dispatchers.Default.
 */
package app.di3

import altetro.analytics.AltetroAnalytics
import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.auth.AuthModule
import app.auth.idfm.IdfmConnectAuthorizationRequestProvider
import app.auth.idfm.IdfmConnectAuthorizationResponseHandler
import app.partner.PartnerApiFactory
import app.partner.idfm.IdfmSubscriptionViewModel
import auth.onboarding.LoginConfigSource
import com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionActivity
import com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionLinkedAccountFragment
import com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionMembersInjector
import com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionUnlinkedAccountFragment
import com.syleto.squirrel.android.partner.presentation.ui.PartnerFragmentInjector
import com.syleto.squirrel.android.partner.presentation.ui.PartnerFragmentMembersInjector
import com.syleto.squirrel.android.partner.presentation.ui.PartnerSecondaryInjector
import com.syleto.squirrel.android.partner.presentation.ui.PartnerSecondaryMembersInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import partner.idfm.GetIdfmSubscriptionStateInteractor
import partner.idfm.SkipIdfmSubscriptionInteractor
import partner.link.ExternalPartnerLinkRepositoryImpl
import partner.link.PartnerSubscriptionRepositoryImpl
import partner.link.SubscriptionPreferencesRepository
import referral.navigation.ActivityTripRequestNavigator
import viewmodel.IdfmSubscriptionAccountLinkingViewModel
import viewmodel.IdfmSubscriptionAccountUnlinkingViewModel

/**
 * Creates the partner subscription screen's members and view models (its state, the account linking through the
 * partner's sign-in and the unlinking) over the partner subscription API of the app's network stack.
 */
object PartnerModule {

    /** The app session a skip of the subscription is recorded for: one per process. */
    private val sessionId by lazy { UUID.randomUUID().toString() }

    /**
     * The subscription API sits over the authenticated Retrofit and is rebuilt on every call, with
     * nothing cached.
     */
    private fun api(context: Context) = PartnerApiFactory.createSubscriptionApi(ProfileModule.provideNetwork(context).authenticatedRetrofit)

    /**
     * The linking and unlinking view models each get their own instance of this repository; they
     * do not share one.
     */
    private fun linkRepository(context: Context) =
        ExternalPartnerLinkRepositoryImpl(ProfileModule.provideNetwork(context).talveNorApiCallHandler, api(context), Dispatchers.Default)

    /**
     * loginConfigSource and clientSecret are functions, so their values are read only when a
     * linking view model is created, not when this map is built.
     */
    @JvmStatic
    fun viewModels(
        context: Context,
        analyticsTracker: AnalyticsTracker,
        loginConfigSource: () -> LoginConfigSource,
        clientSecret: () -> String,
    ): Map<Class<*>, ViewModelMaker> = mapOf(
        IdfmSubscriptionViewModel::class.java to { handle ->
            val app = context.applicationContext
            // One preferences repository backs both the state interactor and the skip interactor,
            // so a recorded skip is visible to the state query.
            val preferences = SubscriptionPreferencesRepository(HomeModule.userPreferences(app))
            val repository = PartnerSubscriptionRepositoryImpl(ProfileModule.provideNetwork(app).talveNorApiCallHandler, api(app), Dispatchers.Default)
            // The first read of sessionId generates the UUID. Every later view model in the same
            // process gets that same value.
            IdfmSubscriptionViewModel(
                GetIdfmSubscriptionStateInteractor(repository, preferences), SkipIdfmSubscriptionInteractor(preferences, sessionId),
                AltetroAnalytics(analyticsTracker), handle,
            )
        },
        IdfmSubscriptionAccountLinkingViewModel::class.java to {
            val app = context.applicationContext
            // Two separate authorization services are created, one for the request provider and
            // one for the response handler.
            IdfmSubscriptionAccountLinkingViewModel(
                IdfmConnectAuthorizationRequestProvider(loginConfigSource(), AuthModule.createAuthorizationService(app), Dispatchers.Default),
                IdfmConnectAuthorizationResponseHandler(AuthModule.createAuthorizationService(app), clientSecret(), Dispatchers.Default),
                linkRepository(app), AltetroAnalytics(analyticsTracker), Dispatchers.Default,
            )
        },
        IdfmSubscriptionAccountUnlinkingViewModel::class.java to {
            IdfmSubscriptionAccountUnlinkingViewModel(linkRepository(context.applicationContext), Dispatchers.Default)
        },
    )

    /**
     * The alerter is built with the popup listener of a fresh UiModule on each call.
     */
    private fun alerter(activity: Activity) = AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))

    /**
     * An ActivityTripRequestNavigator over the activity, wrapped in the maintenance callbacks.
     */
    private fun navigator(activity: Activity) = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

    @JvmStatic
    fun inject(target: IdfmSubscriptionActivity, activity: Activity) {
        IdfmSubscriptionMembersInjector.injectCommonNavigator(target, navigator(activity))
        IdfmSubscriptionMembersInjector.injectAlerterHandler(target, alerter(activity))
    }

    /** The screen's account steps (linked, not linked), injected with the screen's activity. */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity, viewModels: Map<Class<*>, ViewModelMaker>): FragmentComponentBuilder =
        object : FragmentComponentBuilder {
            // The fragment argument is ignored. The builder returns itself, so build() works
            // whether or not fragment() was called.
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            // Each build() creates a new component over the same activity and view model map.
            override fun build(): FragmentComponent = Fragments(activity, viewModels)
        }

    /**
     * A single component implements both fragment injectors and Hilt's fragment entry point, so it
     * serves both account fragments and their view models.
     */
    private class Fragments(private val activity: Activity, private val viewModels: Map<Class<*>, ViewModelMaker>) :
        FragmentComponent, PartnerFragmentInjector, PartnerSecondaryInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        override fun inject(idfmSubscriptionLinkedAccountFragment: IdfmSubscriptionLinkedAccountFragment) {
            // The linked-account fragment gets a new navigator and alerter on each inject, not
            // ones shared with the activity.
            PartnerFragmentMembersInjector.injectCommonNavigator(idfmSubscriptionLinkedAccountFragment, navigator(activity))
            PartnerFragmentMembersInjector.injectAlerterHandler(idfmSubscriptionLinkedAccountFragment, alerter(activity))
        }

        override fun inject(idfmSubscriptionUnlinkedAccountFragment: IdfmSubscriptionUnlinkedAccountFragment) {
            PartnerSecondaryMembersInjector.injectCommonNavigator(idfmSubscriptionUnlinkedAccountFragment, navigator(activity))
            PartnerSecondaryMembersInjector.injectAlerterHandler(idfmSubscriptionUnlinkedAccountFragment, alerter(activity))
        }

        /**
         * The fragments' view models come from the same map given to fragmentComponentBuilder.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = ViewModelFactories.of(viewModels)
    }
}
