/*
 * Builds the referral screens' dependencies by hand over the shared network stack from
 * TalveNorNetwork.get. Repositories feed use cases, which feed view models. viewModels maps each
 * view-model class to a maker that Hilt's factory calls, and the inject methods fill activity
 * members through the generated members injectors. The Fragments class serves as the fragment
 * component for the dashboard's referrer and referee pages and hands Hilt the same view-model map.
 * The object keeps no fields, so two calls to any provider give two separate objects; only the
 * network stack below is shared.
 */
package app.di3

import android.content.Context
import app.auth.code.AuthStatusSource
import app.referral.GetRefereeInformationUseCase
import app.referral.GetReferralInformationUseCase
import app.referral.GetReferrerInformationUseCase
import app.referral.repository.ReferralInformationStore
import app.referral.repository.ReferralRepositoryImpl
import deeplink.InviteCodeRepository
import kotlinx.coroutines.Dispatchers
import referral.ReferralApiProvider
import referral2.ReferralEdgeService
import referral2.ReferralManager
import referral2.ReferralProvider
import javax.inject.Provider
import referral.viewmodel.ReferrerViewModel
import referral.viewmodel.ReferralViewModel
import referral.analytics.ReferralAnalytics
import android.app.Activity
import androidx.core.os.MessageDisplay
import com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity
import com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity_MembersInjector
import com.syleto.squirrel.android.referral.presentation.ui.ReferralComponentInjector
import com.syleto.squirrel.android.referral.presentation.ui.ReferrerComponentMembersInjector
import com.syleto.squirrel.android.referral.presentation.ui.ReferrerFragment
import com.syleto.squirrel.android.referral.presentation.ui.ReferrerInformationActivity
import com.syleto.squirrel.android.referral.presentation.ui.ReferrerInformationMembersInjector
import com.syleto.squirrel.android.referral.presentation.ui.ReferralSuccessActivity
import com.syleto.squirrel.android.referral.presentation.ui.BenefitCodeUsageActivity
import com.syleto.squirrel.android.referral.presentation.ui.BenefitCodeUsageMembersInjector
import com.syleto.squirrel.android.referral.presentation.ui.PromoCodeSuccessActivity
import com.syleto.squirrel.android.referral.presentation.ui.PromoCodeSuccessActivity_MembersInjector
import app.referral.repository.BenefitCodeRepositoryImpl
import app.talvenor.payment.PriceDetailsService
import com.syleto.squirrel.android.referral.presentation.ui.ReferralSuccessMembersInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import fragment.RefereePendingNormalFragment
import referee.RefereeCompletedFragment
import referee.RefereeExpiredFragment
import referee.RefereeFragment
import referee.RefereeFragmentInjector
import referee.RefereePendingEscFragment
import referral.navigation.ActivityTripRequestNavigator
import referral.viewmodel.RefereeViewModel
import referral.viewmodel.ReferralSuccessViewModel
import referral.viewmodel.BenefitCodeUsageViewModel
import referral.viewmodel.PromoCodeSuccessViewModel

/**
 * Referral graph of the app: the signed-in user's referral information (cached by each repository, so a
 * user signed in after a logout never gets the previous user's) and its use cases, and the use of a referral code.
 */
object ReferralModule {
    /**
     * Each call builds a new ReferralRepositoryImpl with its own new ReferralInformationStore, so
     * the three use-case providers below never share a store. The result is typed as
     * AuthStatusSource, and the use cases accept it as that.
     */
    fun provideReferralRepository(context: Context): AuthStatusSource {
        // TalveNorNetwork.get resolves the application context itself, so an activity passed here
        // still reaches the app-wide stack.
        val network = TalveNorNetwork.get(context)
        return ReferralRepositoryImpl(
            ReferralApiProvider.create(network.retrofit), network.talveNorApiCallHandler, ReferralInformationStore(), Dispatchers.Default,
        )
    }

    /** The user's referral code (GET 1/referral/code), as the balance's referral card and the home's accepted screen read it. */
    fun provideReferralManager(context: Context): ReferralManager {
        val network = TalveNorNetwork.get(context.applicationContext)
        // The manager gets a one-element list of providers. The lambda does not run when this
        // method returns; it runs on each get() and builds a fresh ReferralRepository over the
        // user's tokens and the Gson Retrofit of the token-adding client.
        return ReferralManager(mutableListOf(Provider<ReferralProvider> {
            referral2.ReferralRepository(network.tokens, network.gsonRetrofit.create(ReferralEdgeService::class.java))
        }))
    }

    /**
     * Each use case gets its own repository, and so its own referral information store, from
     * provideReferralRepository.
     */
    fun provideGetReferralInformationUseCase(context: Context) = GetReferralInformationUseCase(provideReferralRepository(context))

    fun provideGetReferrerInformationUseCase(context: Context) = GetReferrerInformationUseCase(provideReferralRepository(context))

    fun provideGetRefereeInformationUseCase(context: Context) = GetRefereeInformationUseCase(provideReferralRepository(context))

    fun provideReferrerViewModel(context: Context) = ReferrerViewModel(provideGetReferrerInformationUseCase(context))

    /**
     * Besides the information use case, the dashboard view model gets a fresh ReferralAnalytics
     * for its events.
     */
    fun provideReferralViewModel(context: Context) = ReferralViewModel(
        provideGetReferralInformationUseCase(context),
        provideReferralAnalytics(context),
    )

    /**
     * Invite codes use a different ReferralRepositoryImpl from home.data.repository over the same
     * referral API, built without a ReferralInformationStore.
     */
    fun provideInviteCodeRepository(context: Context): InviteCodeRepository {
        val network = TalveNorNetwork.get(context)
        return home.data.repository.ReferralRepositoryImpl(
            ReferralApiProvider.create(network.retrofit), network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }

    /**
     * Wraps the app's analytics tracker. Every inject method and view-model maker here calls this,
     * so each member gets its own ReferralAnalytics instance.
     */
    private fun provideReferralAnalytics(context: Context) = ReferralAnalytics(appAnalyticsTracker(context))

    fun provideRefereeViewModel(context: Context) =
        RefereeViewModel(provideGetRefereeInformationUseCase(context), provideReferralAnalytics(context))

    /** Members of the referral dashboard (the screen a referral landing opens). */
    @JvmStatic
    fun inject(target: ReferralActivity, activity: Activity) {
        // The alerter, navigator and tracker are each built for this activity and set on the
        // target, and none is shared with other screens.
        ReferralActivity_MembersInjector.injectAlerterHandler(target, alerter(activity))
        // The navigator is an ActivityTripRequestNavigator wrapped by
        // AppNavigationModule.provideMaintenanceCallbacks, the pairing every navigator in this
        // file uses.
        ReferralActivity_MembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
        ReferralActivity_MembersInjector.injectAnalyticsTracker(target, provideReferralAnalytics(activity))
    }

    /** Members of the full-screen code to share (the referral explanation a link opens). */
    @JvmStatic
    @JvmName("injectReferrerInformation")
    internal fun inject(target: ReferrerInformationActivity, activity: Activity) {
        ReferrerInformationMembersInjector.injectAlerterHandler(target, alerter(activity))
        ReferrerInformationMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
        ReferrerInformationMembersInjector.injectTracker(target, provideReferralAnalytics(activity))
    }

    /** Members of the referral-code success screen (the home opens it for a used referral code). */
    @JvmStatic
    @JvmName("injectReferralSuccess")
    internal fun inject(target: ReferralSuccessActivity) {
        // The activity serves as its own Context for the tracker. This screen receives no alerter
        // or navigator.
        ReferralSuccessMembersInjector.injectTracker(target, provideReferralAnalytics(target))
    }

    /** Members of the promo-code success screen (the code entry opens it for a promo code). */
    @JvmStatic
    @JvmName("injectPromoCodeSuccess")
    fun inject(target: PromoCodeSuccessActivity) {
        PromoCodeSuccessActivity_MembersInjector.injectTracker(target, provideReferralAnalytics(target))
    }

    /** Members of the entry of a promo or referral code. */
    @JvmStatic
    @JvmName("injectBenefitCodeUsage")
    fun inject(target: BenefitCodeUsageActivity, activity: Activity) {
        // Gets the same three members as the dashboard: alerter, wrapped navigator and tracker.
        BenefitCodeUsageMembersInjector.injectAlerterHandler(target, alerter(activity))
        BenefitCodeUsageMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
        BenefitCodeUsageMembersInjector.injectTracker(target, provideReferralAnalytics(activity))
    }

    /** The use of a promo or referral code (POST 1/payments/benefits_code). */
    private fun provideBenefitCodeRepository(context: Context): BenefitCodeRepositoryImpl {
        // Code use goes through PriceDetailsService on jsonRetrofit, the JSON Retrofit over the
        // client that adds the user's token, with the TalveNor call handler and
        // Dispatchers.Default.
        val network = TalveNorNetwork.get(context)
        return BenefitCodeRepositoryImpl(
            network.jsonRetrofit.create(PriceDetailsService::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }

    /** The dashboard's view models, made by the Hilt view-model factory of its activity and fragments. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        ReferralViewModel::class.java to { provideReferralViewModel(context.applicationContext) },
        ReferrerViewModel::class.java to { provideReferrerViewModel(context.applicationContext) },
        RefereeViewModel::class.java to { provideRefereeViewModel(context.applicationContext) },
        ReferralSuccessViewModel::class.java to { handle -> ReferralSuccessViewModel(handle) },
        PromoCodeSuccessViewModel::class.java to { handle -> PromoCodeSuccessViewModel(handle) },
        BenefitCodeUsageViewModel::class.java to {
            // Each run of this maker builds a new BenefitCodeRepositoryImpl, so no two code-entry
            // view models share a repository.
            BenefitCodeUsageViewModel(provideBenefitCodeRepository(context.applicationContext), provideReferralAnalytics(context))
        },
    )

    /** The fragment component of the dashboard's pages (referrer and referee tabs). */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity): FragmentComponentBuilder =
        newFragmentComponentBuilder { Fragments(activity) }

    /**
     * Holds only the activity, and every inject method builds fresh members from it. As Hilt's
     * fragment entry point, it also supplies the view-model factory through
     * getHiltInternalFactoryFactory.
     */
    private class Fragments(private val activity: Activity) :
        FragmentComponent, ReferralComponentInjector, RefereeFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
        /**
         * This is a getter, not a stored value. Each read builds a new navigator and wrapper, so
         * two fragments never share one.
         */
        private val navigator get() = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

        /**
         * The referrer tab gets its alerter, navigator and tracker through its generated members
         * injector.
         */
        override fun inject(referrerfragment: ReferrerFragment) {
            ReferrerComponentMembersInjector.injectAlerterHandler(referrerfragment, alerter(activity))
            ReferrerComponentMembersInjector.injectCommonNavigator(referrerfragment, navigator)
            ReferrerComponentMembersInjector.injectTracker(referrerfragment, provideReferralAnalytics(activity))
        }

        /**
         * The referee tab's members are assigned directly as properties instead of through an
         * injector.
         */
        override fun injectRefereeFragment(fragment: RefereeFragment) {
            fragment.commonNavigator = navigator
            fragment.alerterHandler = alerter(activity)
            fragment.tracker = provideReferralAnalytics(activity)
        }

        /**
         * The referee status pages (pending normal, pending esc, completed and expired) receive
         * only a tracker each.
         */
        override fun injectRefereePendingNormalFragment(fragment: RefereePendingNormalFragment) {
            fragment.tracker = provideReferralAnalytics(activity)
        }

        override fun injectRefereePendingEscFragment(fragment: RefereePendingEscFragment) {
            fragment.tracker = provideReferralAnalytics(activity)
        }

        override fun injectRefereeCompletedFragment(fragment: RefereeCompletedFragment) {
            fragment.tracker = provideReferralAnalytics(activity)
        }

        override fun injectRefereeExpiredFragment(fragment: RefereeExpiredFragment) {
            fragment.tracker = provideReferralAnalytics(activity)
        }

        /**
         * Fragments get the same view-model map as the activity, built over the activity. Each
         * network-backed maker switches to the application context itself.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity))
    }

    /** The screens' messages go to the app's alerter chain. */
    private fun alerter(activity: Activity): MessageDisplay =
        AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))
}
