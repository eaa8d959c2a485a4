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
import referral.viewmodel.ReferrerViewModel
import referral.viewmodel.ReferralViewModel
import referral.analytics.ReferralAnalytics
import analytics.tracking.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import android.app.Activity
import android.widget.Toast
import androidx.core.os.MessageDisplay
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity
import com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity_MembersInjector
import com.syleto.squirrel.android.referral.presentation.ui.ReferralComponentInjector
import com.syleto.squirrel.android.referral.presentation.ui.ReferrerComponentMembersInjector
import com.syleto.squirrel.android.referral.presentation.ui.ReferrerFragment
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import fragment.RefereePendingNormalFragment
import javax.inject.Provider
import referee.RefereeCompletedFragment
import referee.RefereeExpiredFragment
import referee.RefereeFragment
import referee.RefereeFragmentInjector
import referee.RefereePendingEscFragment
import referral.navigation.ActivityTripRequestNavigator
import referral.viewmodel.RefereeViewModel

/**
 * Referral graph of the app: the signed-in user's referral information (cached once a process) and
 * its use cases, and the use of a referral code.
 */
object ReferralModule {
    private val referralInformationStore = ReferralInformationStore()

    fun provideReferralRepository(context: Context): AuthStatusSource {
        val network = TalveNorNetwork.get(context)
        return ReferralRepositoryImpl(
            ReferralApiProvider.create(network.retrofit), network.talveNorApiCallHandler, referralInformationStore, Dispatchers.Default,
        )
    }

    fun provideGetReferralInformationUseCase(context: Context) = GetReferralInformationUseCase(provideReferralRepository(context))

    fun provideGetReferrerInformationUseCase(context: Context) = GetReferrerInformationUseCase(provideReferralRepository(context))

    fun provideGetRefereeInformationUseCase(context: Context) = GetRefereeInformationUseCase(provideReferralRepository(context))

    fun provideReferrerViewModel(context: Context) = ReferrerViewModel(provideGetReferrerInformationUseCase(context))

    fun provideReferralViewModel(context: Context) = ReferralViewModel(
        provideGetReferralInformationUseCase(context),
        provideReferralAnalytics(),
    )

    fun provideInviteCodeRepository(context: Context): InviteCodeRepository {
        val network = TalveNorNetwork.get(context)
        return home.data.repository.ReferralRepositoryImpl(
            ReferralApiProvider.create(network.retrofit), network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }

    private fun provideReferralAnalytics() =
        ReferralAnalytics(AnalyticsTracker(CoroutineScope(SupervisorJob() + Dispatchers.Default), emptySet()))

    fun provideRefereeViewModel(context: Context) =
        RefereeViewModel(provideGetRefereeInformationUseCase(context), provideReferralAnalytics())

    /** Members of the referral dashboard (the screen a referral landing opens). */
    @JvmStatic
    fun inject(target: ReferralActivity, activity: Activity) {
        ReferralActivity_MembersInjector.injectSessionManager(target, ToastMessages(activity))
        ReferralActivity_MembersInjector.injectAnalytics(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
        ReferralActivity_MembersInjector.injectNavigator(target, provideReferralAnalytics())
    }

    /** The dashboard's view models, made by the Hilt view-model factory of its activity and fragments. */
    @JvmStatic
    fun viewModelFactoryFactory(activity: Activity): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            mapOf(ReferralViewModel::class.java to true, ReferrerViewModel::class.java to true, RefereeViewModel::class.java to true),
            object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
                override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
                override fun build(): ViewModelComponent = ViewModels(activity.applicationContext)
            },
        )

    private class ViewModels(private val context: Context) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
            ReferralViewModel::class.java to Provider { provideReferralViewModel(context) },
            ReferrerViewModel::class.java to Provider { provideReferrerViewModel(context) },
            RefereeViewModel::class.java to Provider { provideRefereeViewModel(context) },
        )
    }

    /** The fragment component of the dashboard's pages (referrer and referee tabs). */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity): FragmentComponentBuilder = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = Fragments(activity)
    }

    private class Fragments(private val activity: Activity) :
        FragmentComponent, ReferralComponentInjector, RefereeFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
        private val navigator get() = AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity))

        override fun inject(referrerfragment: ReferrerFragment) {
            ReferrerComponentMembersInjector.injectAlerterHandler(referrerfragment, ToastMessages(activity))
            ReferrerComponentMembersInjector.injectCommonNavigator(referrerfragment, navigator)
            ReferrerComponentMembersInjector.injectTracker(referrerfragment, provideReferralAnalytics())
        }

        override fun injectRefereeFragment(fragment: RefereeFragment) {
            fragment.commonNavigator = navigator
            fragment.alerterHandler = ToastMessages(activity)
            fragment.tracker = provideReferralAnalytics()
        }

        override fun injectRefereePendingNormalFragment(fragment: RefereePendingNormalFragment) {
            fragment.tracker = provideReferralAnalytics()
        }

        override fun injectRefereePendingEscFragment(fragment: RefereePendingEscFragment) {
            fragment.tracker = provideReferralAnalytics()
        }

        override fun injectRefereeCompletedFragment(fragment: RefereeCompletedFragment) {
            fragment.tracker = provideReferralAnalytics()
        }

        override fun injectRefereeExpiredFragment(fragment: RefereeExpiredFragment) {
            fragment.tracker = provideReferralAnalytics()
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            viewModelFactoryFactory(activity)
    }

    /** Shows the screens' messages as toasts. */
    private class ToastMessages(private val activity: Activity) : MessageDisplay {
        override fun showShortMessage(textRes: Int) = Toast.makeText(activity, textRes, Toast.LENGTH_SHORT).show()
        override fun showLongMessage(textRes: Int) = Toast.makeText(activity, textRes, Toast.LENGTH_LONG).show()
        override fun showShortText(text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        override fun showLongText(text: String) = Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
        override fun showErrorText(text: String) = showLongText(text)
        override fun showPersistentError(text: String, onClose: (() -> Unit)?) = showLongText(text)
        override fun showError(textRes: Int) = showLongMessage(textRes)
    }
}
