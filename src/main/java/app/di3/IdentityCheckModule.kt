/*
 * Builds the identity check screens' dependencies as maps from a view model class to a
 * ViewModelMaker lambda, so nothing is created until a screen asks for that class. The capture
 * activities are filled through the inject overloads. The capture flow's fragments are served by a
 * Steps component made on each fragmentComponentBuilder build. That component's view-model factory
 * reuses captureViewModels, so the fragments get the same makers the capture flow uses. Every
 * maker call and helper call builds fresh objects. Across calls, only the caller's
 * AnalyticsTracker, UserProviderManager and context are shared.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import app.config.ConfigCache
import app.config.ConfigDatasource
import app.identity4.IdentityVerificationTracker
import app.network3.AppConfiguration
import app.user.UserProviderManager
import app.ixsafen.IxsafenProvider
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureActivity
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureActivityMembersInjector
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureCompletionStepComponent
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureCompletionStepFragment
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureCompletionStepFragmentMembersInjector
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureDocumentTypeStepComponent
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureDocumentTypeStepFragment
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureDocumentTypeStepFragmentMembersInjector
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureErrorScreenActivity
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureErrorScreenActivityMembersInjector
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureNameStepFragment
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureNameStepFragmentComponent
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureNameStepFragmentMembersInjector
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureSuccessScreenActivity
import com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureSuccessScreenActivityMembersInjector
import com.syleto.squirrel.android.identitycheck.presentation.ui.DrivingLicenceDocumentFormatSelectionDialogFragment
import com.syleto.squirrel.android.identitycheck.presentation.ui.DrivingLicenceDocumentFormatSelectionDialogFragmentComponent
import com.syleto.squirrel.android.identitycheck.presentation.ui.DrivingLicenceDocumentFormatSelectionDialogFragmentMembersInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import identity.check.api.DocumentTypesApi
import identity.check.api.IdentityCheckApi
import identitycheck.ApplicantRepositoryImpl
import identitycheck.ConfigRepositoryImpl
import identitycheck.DocumentTypeRepositoryImpl
import identitycheck.interactor.CreateApplicantInteractor
import identitycheck.interactor.GetAuthenticatedUserNameInteractor
import identitycheck.interactor.GetDocumentTypesInteractor
import identitycheck.interactor.InitiateIdentityCheckInteractor
import identitycheck.interactor.NameValidator
import identitycheck.interactor.RefreshAuthenticatedUserInteractor
import identitycheck3.DocumentCaptureCompletionStepViewModel
import identitycheck3.DocumentCaptureNameStepViewModel
import identitycheck3.DocumentCaptureViewModel
import identitycheck3.DocumentFlowFactory
import identitycheck3.DocumentTypeResolver
import identitycheck3.DocumentTypeStepViewModel
import identitycheck3.DrivingLicenceFormatsViewModel
import identitycheck3.IdentityCheckExplanationViewModel
import identitycheck3.PendingIdentityCheckViewModel
import kotlinx.coroutines.Dispatchers
import referral.navigation.ActivityTripRequestNavigator
import remoteconfig.RemoteConfigApi

/**
 * Creates the identity check screens' view models over the screen's saved state (its navigation
 * input) and the app's analytics tracker; the document capture's over the authenticated network stack.
 */
object IdentityCheckModule {

    /**
     * Each maker call wraps the same AnalyticsTracker in a new IdentityVerificationTracker, so
     * these two screens share the tracker but not its wrapper.
     */
    @JvmStatic
    fun viewModels(analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        PendingIdentityCheckViewModel::class.java to { savedStateHandle ->
            PendingIdentityCheckViewModel(savedStateHandle, IdentityVerificationTracker(analyticsTracker))
        },
        IdentityCheckExplanationViewModel::class.java to { savedStateHandle ->
            IdentityCheckExplanationViewModel(savedStateHandle, IdentityVerificationTracker(analyticsTracker))
        },
    )

    /**
     * Both the name step (to create an applicant) and the completion step (to initiate the check)
     * use this repository. Each gets its own instance, built on the stack's JSON Retrofit,
     * whenever its maker runs.
     */
    private fun applicantRepository(context: Context) = TalveNorNetwork.get(context.applicationContext).let { network ->
        ApplicantRepositoryImpl(network.talveNorApiCallHandler, network.jsonRetrofit.create(IdentityCheckApi::class.java))
    }

    /** The document capture flow's view models (the flow, its name, document type, format and completion steps). */
    @JvmStatic
    fun captureViewModels(
        context: Context,
        userProviderManager: UserProviderManager,
        analyticsTracker: AnalyticsTracker,
    ): Map<Class<*>, ViewModelMaker> = mapOf(
        DocumentCaptureViewModel::class.java to { handle ->
            DocumentCaptureViewModel(handle, DocumentFlowFactory(DocumentTypeResolver()))
        },
        DocumentCaptureNameStepViewModel::class.java to {
            // One authenticated-user repository is passed to both the name reader and the refresh
            // interactor, so within this view model both act on the same instance.
            val authenticatedUser = AuthenticatedUserModule.provideIdentityCheckAuthenticatedUserRepository(userProviderManager)
            // The maker ignores its saved-state argument. This view model is built only from the
            // interactors, a NameValidator, the application-context configuration and a new
            // tracker.
            DocumentCaptureNameStepViewModel(
                GetAuthenticatedUserNameInteractor(authenticatedUser),
                NameValidator(),
                CreateApplicantInteractor(applicantRepository(context)),
                RefreshAuthenticatedUserInteractor(authenticatedUser),
                AppConfiguration(context.applicationContext),
                IdentityVerificationTracker(analyticsTracker),
            )
        },
        DocumentTypeStepViewModel::class.java to {
            // The network stack is fetched when this maker runs, not when the map is built.
            val network = TalveNorNetwork.get(context.applicationContext)
            // Document types come from the JSON Retrofit, while remote config goes through the
            // stack's retrofit. Each view model gets a new ConfigCache, so cached config is not
            // shared with other screens. Its DocumentTypeResolver is also separate from the one in
            // the capture flow's factory.
            DocumentTypeStepViewModel(
                GetDocumentTypesInteractor(
                    DocumentTypeRepositoryImpl(network.talveNorApiCallHandler, network.jsonRetrofit.create(DocumentTypesApi::class.java)),
                ),
                ConfigRepositoryImpl(
                    ConfigDatasource(
                        network.retrofit.create(RemoteConfigApi::class.java), ConfigCache(), network.talveNorApiCallHandler, Dispatchers.Default,
                    ),
                ),
                DocumentTypeResolver(),
                IdentityVerificationTracker(analyticsTracker),
            )
        },
        DrivingLicenceFormatsViewModel::class.java to { handle -> DrivingLicenceFormatsViewModel(handle) },
        DocumentCaptureCompletionStepViewModel::class.java to { handle ->
            DocumentCaptureCompletionStepViewModel(InitiateIdentityCheckInteractor(applicantRepository(context)), handle)
        },
    )

    /**
     * The capture activity receives only the client from IxsafenProvider, which is created with
     * the activity itself.
     */
    @JvmStatic
    fun inject(target: DocumentCaptureActivity) {
        // The client is created on every inject call, so each capture activity instance gets its
        // own.
        DocumentCaptureActivityMembersInjector.injectIxsafenClient(target, IxsafenProvider.createClient(target))
    }

    /**
     * The error screen receives only a tracker: a new wrapper around the caller's
     * AnalyticsTracker.
     */
    @JvmStatic
    fun inject(target: DocumentCaptureErrorScreenActivity, analyticsTracker: AnalyticsTracker) {
        // Apart from the injector class, this is the same as the success screen's injection below.
        DocumentCaptureErrorScreenActivityMembersInjector.injectIdentityCheckTracker(target, IdentityVerificationTracker(analyticsTracker))
    }

    /**
     * The success screen takes the same single member as the error screen.
     */
    @JvmStatic
    fun inject(target: DocumentCaptureSuccessScreenActivity, analyticsTracker: AnalyticsTracker) {
        // Each call makes a new IdentityVerificationTracker over the shared AnalyticsTracker.
        DocumentCaptureSuccessScreenActivityMembersInjector.injectIdentityCheckTracker(target, IdentityVerificationTracker(analyticsTracker))
    }

    /** The fragment component of the capture flow's steps, shown in [DocumentCaptureActivity]. */
    @JvmStatic
    fun fragmentComponentBuilder(
        activity: Activity,
        userProviderManager: UserProviderManager,
        analyticsTracker: AnalyticsTracker,
    ): FragmentComponentBuilder = newFragmentComponentBuilder { Steps(activity, userProviderManager, analyticsTracker) }

    /**
     * It implements every step's component interface, so one object injects all four capture
     * fragments. It holds only the activity, the user provider and the analytics tracker.
     */
    private class Steps(
        private val activity: Activity,
        private val userProviderManager: UserProviderManager,
        private val analyticsTracker: AnalyticsTracker,
    ) : FragmentComponent, DocumentCaptureNameStepFragmentComponent, DocumentCaptureDocumentTypeStepComponent,
        DocumentCaptureCompletionStepComponent, DrivingLicenceDocumentFormatSelectionDialogFragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        /**
         * Each call builds a new alerter and a new popup menu listener from a fresh UiModule, both
         * bound to the activity.
         */
        private fun alerter() = AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))

        /**
         * Each call wraps a new activity-bound navigator in the maintenance callbacks.
         */
        private fun navigator() = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

        /**
         * Each call makes a new tracker over the same AnalyticsTracker, so no two fragments share
         * a tracker wrapper.
         */
        private fun tracker() = IdentityVerificationTracker(analyticsTracker)

        /**
         * Although named activity, the parameter is the name step fragment. It gets all three
         * helper members.
         */
        override fun injectDocumentCaptureNameStepFragment(activity: DocumentCaptureNameStepFragment) {
            // Because the alerter is made per call, this fragment's alerter is not shared with the
            // other steps.
            DocumentCaptureNameStepFragmentMembersInjector.injectAlerterHandler(activity, alerter())
            // The navigator slot receives maintenance callbacks built on a new navigator.
            DocumentCaptureNameStepFragmentMembersInjector.injectCommonNavigator(activity, navigator())
            // The tracker is injected as the identity check tracker, as on the completion step.
            DocumentCaptureNameStepFragmentMembersInjector.injectIdentityCheckTracker(activity, tracker())
        }

        /**
         * The document-type step gets the same three kinds of member as the name step, through its
         * own injector.
         */
        override fun inject(fragment: DocumentCaptureDocumentTypeStepFragment) {
            // This step's navigator is a fresh one from navigator().
            DocumentCaptureDocumentTypeStepFragmentMembersInjector.injectCommonNavigator(fragment, navigator())
            // Here the tracker fills the document capture tracker slot rather than an identity
            // check tracker slot.
            DocumentCaptureDocumentTypeStepFragmentMembersInjector.injectDocumentCaptureTracker(fragment, tracker())
            // The alerter is again a new instance from alerter().
            DocumentCaptureDocumentTypeStepFragmentMembersInjector.injectAlerterHandler(fragment, alerter())
        }

        /**
         * The completion step gets no alerter, only the navigator and a tracker.
         */
        override fun inject(fragment: DocumentCaptureCompletionStepFragment) {
            // Its navigator comes from a fresh call to navigator().
            DocumentCaptureCompletionStepFragmentMembersInjector.injectCommonNavigator(fragment, navigator())
            // The tracker is a new wrapper over the caller's AnalyticsTracker.
            DocumentCaptureCompletionStepFragmentMembersInjector.injectIdentityCheckTracker(fragment, tracker())
        }

        /**
         * The format selection dialog takes only an alerter; its view model, in captureViewModels,
         * needs only the saved state.
         */
        override fun injectDrivingLicenceDocumentFormatSelectionDialogFragment(fragment: DrivingLicenceDocumentFormatSelectionDialogFragment) {
            // The alerter is bound to the hosting activity, not to the dialog fragment.
            DrivingLicenceDocumentFormatSelectionDialogFragmentMembersInjector.injectAlerterHandler(fragment, alerter())
        }

        /**
         * The factory is built from captureViewModels, with the held activity standing in as the
         * context. Each call of this getter builds a new map of makers.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(captureViewModels(activity, userProviderManager, analyticsTracker))
    }
}
