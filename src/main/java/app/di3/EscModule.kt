/*
 * Builds the energy-saving-certificates flow's dependencies by hand. escApi pairs the app's
 * network with an EnergySavingService, the step repositories wrap that service with the network's
 * call handler and Dispatchers.Default, and viewModels maps each step's view model class to a
 * maker. The fragment component returns that same map to the view model factory and injects each
 * step fragment with an alerter, a navigator and an onboarding tracker; the inject overloads do
 * the same for the flow's activities. Nothing is cached, so each view model creation or injection
 * builds new services, repositories, navigators and trackers.
 */
package app.di3

import android.app.Activity
import android.content.Context
import androidx.core.os.MessageDisplay
import address.step.AddressStepViewModel
import address.step.CarpoolingBonusExplanationViewModel
import address.step.DrivingLicenceCaptureStepViewModel
import address.step.EntryPointViewModel
import address.step.NameStepViewModel
import address.step.NavigationViewModel
import address.step.SuccessStepViewModel
import address.step.VoucherSelectionStepViewModel
import analytics.tracking.AnalyticsTracker
import api.entrypoint.EnergySavingService
import app.esc.interactor.FinalizeDrivingLicenceCaptureInteractor
import app.esc.interactor.GetAddressContentInteractor
import app.esc.interactor.GetDrivingLicenceStepInteractor
import app.esc.interactor.GetEntryPointContentUseCase
import app.esc.interactor.GetNameContentInteractor
import app.esc.interactor.GetSuccessContentUseCase
import app.esc.interactor.GetVouchersContentInteractor
import app.esc.interactor.SubmitAddressStepInteractor
import app.esc.interactor.SubmitEntryPointInteractor
import app.esc.interactor.SubmitNameStepInteractor
import app.esc.interactor.SubmitVouchersStepInteractor
import app.esc.repository.AddressStepRepositoryImpl
import app.esc.repository.ApplicantRepositoryImpl
import app.esc.repository.CarpoolingBonusExplanationRepositoryImpl
import app.esc.repository.ConfigRepositoryImpl
import app.esc.repository.DrivingLicenceStepRepositoryImpl
import app.esc.repository.EntryPointRepositoryImpl
import app.esc.repository.NameStepRepositoryImpl
import app.esc.repository.SuccessStepRepositoryImpl
import app.esc.repository.VouchersStepRepositoryImpl
import app.config.ConfigCache
import app.config.ConfigDatasource
import app.network3.AppConfiguration
import remoteconfig.RemoteConfigApi
import app.onboarding.analytics.OnboardingAnalytics
import com.syleto.squirrel.android.esc.presentation.ui.AddressStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.AddressStepFragmentMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.BottomSheetFragmentComponent
import com.syleto.squirrel.android.esc.presentation.ui.BottomSheetFragmentInjector
import com.syleto.squirrel.android.esc.presentation.ui.BottomSheetFragmentMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.DrivingLicenceCaptureStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.DrivingLicenceCaptureStepFragmentMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.DrivingLicenceDocumentFormatSelectionDialogFragment
import com.syleto.squirrel.android.esc.presentation.ui.EntryPointSummaryCompletedStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.EntryPointSummaryCompletedStepFragmentMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.EntryPointSummaryInProgressStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.EntryPointWelcomeStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.EscActivity
import com.syleto.squirrel.android.esc.presentation.ui.EscActivityMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.EscFragmentComponent
import com.syleto.squirrel.android.esc.presentation.ui.EscFragmentInjector
import com.syleto.squirrel.android.esc.presentation.ui.EscFragmentMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.LanguageFragmentComponent
import com.syleto.squirrel.android.esc.presentation.ui.LanguageFragmentInjector
import com.syleto.squirrel.android.esc.presentation.ui.LanguageFragmentMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.NameStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.NameStepFragmentMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.ProfileFragmentComponent
import com.syleto.squirrel.android.esc.presentation.ui.ResultFragmentComponent
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepActivityMembersInjector
import com.syleto.squirrel.android.esc.presentation.ui.VoucherSelectionStepFragment
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.ixsafen.android.sdk.capture.Ixsafen
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import identity.check.api.IdentityCheckApi
import kotlinx.coroutines.CoroutineScope
import referral.navigation.ActivityTripRequestNavigator
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivity
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivityMembersInjector
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

/**
 * Creates the energy-saving-certificates screens' dependencies and view models over the app's
 * authenticated network stack.
 */
object EscModule {

    /**
     * Returns the network and the service as a Pair so that callers can destructure both, as in
     * (network, api). The service is created from the JSON Retrofit on every call.
     */
    private fun escApi(context: Context) = TalveNorNetwork.get(context.applicationContext).let { network ->
        network to network.jsonRetrofit.create(EnergySavingService::class.java)
    }

    /**
     * Every call builds a new repository from a new escApi pair.
     */
    private fun entryPointRepository(context: Context) = escApi(context).let { (network, api) ->
        EntryPointRepositoryImpl(api, network.talveNorApiCallHandler, Dispatchers.Default)
    }

    /**
     * Each call wraps the tracker in a new OnboardingAnalytics.
     */
    private fun tracker(analyticsTracker: AnalyticsTracker) = OnboardingAnalytics(analyticsTracker)

    /** The energy-saving-certificates screens' view models. */
    @JvmStatic
    fun viewModels(
        context: Context,
        pushManager: Provider<SquirrelPushManager>,
        analyticsTracker: AnalyticsTracker,
    ): Map<Class<*>, ViewModelMaker> = mapOf(
        EntryPointViewModel::class.java to { handle ->
            EntryPointViewModel(
                GetEntryPointContentUseCase(entryPointRepository(context)),
                PushNotificationModule.providePushNotificationEventListener(pushManager.get()),
                SubmitEntryPointInteractor(entryPointRepository(context)),
                handle,
                tracker(analyticsTracker),
            )
        },
        NavigationViewModel::class.java to { NavigationViewModel(tracker(analyticsTracker)) },
        NameStepViewModel::class.java to {
            // Content loading and submission share this one repository. The entry point maker
            // instead calls entryPointRepository twice, so its use case and its interactor get
            // separate repositories.
            val repository = escApi(context).let { (network, api) ->
                NameStepRepositoryImpl(api, network.talveNorApiCallHandler, Dispatchers.Default)
            }
            NameStepViewModel(GetNameContentInteractor(repository), SubmitNameStepInteractor(repository), tracker(analyticsTracker))
        },
        AddressStepViewModel::class.java to {
            // Follows the same pattern as the name step, with one repository behind both the
            // content and the submit interactors.
            val repository = escApi(context).let { (network, api) ->
                AddressStepRepositoryImpl(api, network.talveNorApiCallHandler, Dispatchers.Default)
            }
            AddressStepViewModel(GetAddressContentInteractor(repository), SubmitAddressStepInteractor(repository), tracker(analyticsTracker))
        },
        VoucherSelectionStepViewModel::class.java to {
            val repository = escApi(context).let { (network, api) ->
                VouchersStepRepositoryImpl(api, network.talveNorApiCallHandler, Dispatchers.Default)
            }
            // This step's view model is the only one here built without a tracker.
            VoucherSelectionStepViewModel(GetVouchersContentInteractor(repository), SubmitVouchersStepInteractor(repository))
        },
        DrivingLicenceCaptureStepViewModel::class.java to {
            // Destructures the escApi pair. The network then also supplies its plain Retrofit for
            // remote config and its JSON Retrofit for the identity check, so this step uses three
            // services drawn from two of the network's Retrofit properties.
            val (network, api) = escApi(context)
            // Gets Dispatchers.Main as its last argument, while the repositories built here run on
            // Dispatchers.Default.
            DrivingLicenceCaptureStepViewModel(
                AppConfiguration(context.applicationContext),
                GetDrivingLicenceStepInteractor(DrivingLicenceStepRepositoryImpl(api, network.talveNorApiCallHandler, Dispatchers.Default)),
                ConfigRepositoryImpl(
                    ConfigDatasource(
                        network.retrofit.create(RemoteConfigApi::class.java), ConfigCache(), network.talveNorApiCallHandler, Dispatchers.Default,
                    ),
                ),
                FinalizeDrivingLicenceCaptureInteractor(
                    ApplicantRepositoryImpl(network.talveNorApiCallHandler, network.jsonRetrofit.create(IdentityCheckApi::class.java)),
                ),
                tracker(analyticsTracker),
                Dispatchers.Main,
            )
        },
        SuccessStepViewModel::class.java to { handle ->
            // The success step's calls carry their headers as arguments.
            val network = TalveNorNetwork.get(context.applicationContext)
            // Built from the unauthenticated Retrofit; the repository is handed
            // network.callAuthenticatedApi instead of the call handler the other steps use.
            val api = network.unauthenticatedRetrofit.create(EnergySavingService::class.java)
            SuccessStepViewModel(handle, GetSuccessContentUseCase(SuccessStepRepositoryImpl(api, network.callAuthenticatedApi), Dispatchers.Default), tracker(analyticsTracker))
        },
        CarpoolingBonusExplanationViewModel::class.java to {
            // Skips escApi but makes the same service type from the JSON Retrofit.
            val network = TalveNorNetwork.get(context.applicationContext)
            CarpoolingBonusExplanationViewModel(
                CarpoolingBonusExplanationRepositoryImpl(
                    network.jsonRetrofit.create(EnergySavingService::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
                ),
            )
        },
    )

    /**
     * Builds its alerter through MessageDisplayFactory and PopupMenuListenerFactory rather than
     * the private alerter helper, and builds its navigator inline rather than through navigator;
     * both still use the given activity.
     */
    @JvmStatic
    fun inject(target: CarpoolingBonusExplanationActivity, activity: Activity) {
        CarpoolingBonusExplanationActivityMembersInjector.injectAlerterHandler(target, MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity)))
        CarpoolingBonusExplanationActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
    }

    /**
     * Only the navigator is injected into the flow's host activity.
     */
    @JvmStatic
    fun inject(target: EscActivity, activity: Activity) {
        EscActivityMembersInjector.injectCommonNavigator(target, navigator(activity))
    }

    @JvmStatic
    fun inject(target: SuccessStepActivity, activity: Activity) {
        SuccessStepActivityMembersInjector.injectCommonNavigator(target, navigator(activity))
    }

    /**
     * Each call makes a new navigator over a new ActivityTripRequestNavigator.
     */
    private fun navigator(activity: Activity) =
        AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

    /**
     * Each call creates its own UiModule, so every injected fragment gets a distinct alerter.
     */
    private fun alerter(activity: Activity): MessageDisplay =
        AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))

    /** The fragment component of the flow's steps, shown in [EscActivity]. */
    @JvmStatic
    fun fragmentComponentBuilder(
        activity: Activity,
        pushManager: Provider<SquirrelPushManager>,
        analyticsTracker: AnalyticsTracker,
    ): FragmentComponentBuilder =
        newFragmentComponentBuilder { Fragments(activity, pushManager, analyticsTracker) }

    /**
     * One component serves every step fragment. Each inject method builds the alerter and
     * navigator from the host activity captured at build time, and the tracker from the captured
     * AnalyticsTracker.
     */
    private class Fragments(
        private val activity: Activity,
        private val pushManager: Provider<SquirrelPushManager>,
        private val analyticsTracker: AnalyticsTracker,
    ) : FragmentComponent, BottomSheetFragmentInjector, EscFragmentInjector, ResultFragmentComponent,
        LanguageFragmentComponent, EscFragmentComponent, LanguageFragmentInjector, BottomSheetFragmentComponent,
        ProfileFragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        /**
         * Like the other step methods, this one builds a new alerter, navigator and tracker for
         * this one fragment.
         */
        override fun injectBottomSheetFragment(escBottomSheetFragment: EntryPointWelcomeStepFragment) {
            BottomSheetFragmentMembersInjector.injectAlerterHandler(escBottomSheetFragment, alerter(activity))
            BottomSheetFragmentMembersInjector.injectCommonNavigator(escBottomSheetFragment, navigator(activity))
            BottomSheetFragmentMembersInjector.injectTracker(escBottomSheetFragment, tracker(analyticsTracker))
        }

        override fun injectEscFragment(escFragment: EntryPointSummaryInProgressStepFragment) {
            EscFragmentMembersInjector.injectAlerterHandler(escFragment, alerter(activity))
            EscFragmentMembersInjector.injectCommonNavigator(escFragment, navigator(activity))
            EscFragmentMembersInjector.injectTracker(escFragment, tracker(analyticsTracker))
        }

        /**
         * The parameter named activity is the fragment, while this.activity is the host activity
         * held by the component; editing the wrong one would inject the fragment as its own host.
         */
        override fun injectEntryPointSummaryCompletedStepFragment(activity: EntryPointSummaryCompletedStepFragment) {
            EntryPointSummaryCompletedStepFragmentMembersInjector.injectAlerterHandler(activity, alerter(this.activity))
            EntryPointSummaryCompletedStepFragmentMembersInjector.injectCommonNavigator(activity, navigator(this.activity))
            EntryPointSummaryCompletedStepFragmentMembersInjector.injectTracker(activity, tracker(analyticsTracker))
        }

        /**
         * As above, activity is the NameStepFragment and this.activity is the host.
         */
        override fun injectNameStepFragment(activity: NameStepFragment) {
            NameStepFragmentMembersInjector.injectAlerterHandler(activity, alerter(this.activity))
            NameStepFragmentMembersInjector.injectCommonNavigator(activity, navigator(this.activity))
            NameStepFragmentMembersInjector.injectTracker(activity, tracker(analyticsTracker))
        }

        override fun injectFragmentBuilder(fragment: AddressStepFragment) {
            AddressStepFragmentMembersInjector.injectAlerterHandler(fragment, alerter(activity))
            AddressStepFragmentMembersInjector.injectCommonNavigator(fragment, navigator(activity))
            AddressStepFragmentMembersInjector.injectTracker(fragment, tracker(analyticsTracker))
        }

        /**
         * This method goes through the language-fragment injector, but it injects the same three
         * members as the other steps.
         */
        override fun injectLanguageFragment(languageFragment: VoucherSelectionStepFragment) {
            LanguageFragmentMembersInjector.injectAlerterHandler(languageFragment, alerter(activity))
            LanguageFragmentMembersInjector.injectCommonNavigator(languageFragment, navigator(activity))
            LanguageFragmentMembersInjector.injectTracker(languageFragment, tracker(analyticsTracker))
        }

        /**
         * Besides the usual three members, this step gets a new Ixsafen capture client on every
         * injection.
         */
        override fun injectDrivingLicenceCaptureStepFragment(activity: DrivingLicenceCaptureStepFragment) {
            DrivingLicenceCaptureStepFragmentMembersInjector.injectAlerterHandler(activity, alerter(this.activity))
            DrivingLicenceCaptureStepFragmentMembersInjector.injectCommonNavigator(activity, navigator(this.activity))
            DrivingLicenceCaptureStepFragmentMembersInjector.injectIxsafenClient(activity, Ixsafen())
            DrivingLicenceCaptureStepFragmentMembersInjector.injectTracker(activity, tracker(analyticsTracker))
        }

        override fun injectDrivingLicenceDocumentFormatSelectionDialogFragment(activity: DrivingLicenceDocumentFormatSelectionDialogFragment) {
            // The document-format chooser has no injected members.
        }

        /**
         * Rebuilds the view model map on each call, with the host activity as the context.
         * pushManager is passed on without being resolved, so the push manager is only fetched
         * when an EntryPointViewModel is made.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity, pushManager, analyticsTracker))
    }
}
