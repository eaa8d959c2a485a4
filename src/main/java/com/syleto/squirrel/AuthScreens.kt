/*
 * Wires the sign-in and sign-up activities, fragments and view models to the shared AuthGraph.
 * Activity injections assign fields directly on the activity. fragmentComponentBuilder returns a
 * builder that must be given a fragment before build(); build() then returns an
 * AuthFragmentComponent, which fills each screen's fields and serves the view-model factory. That
 * factory comes from viewModels(), whose map holds one lambda per view-model class. Each lambda
 * runs when its view model is created, so interactors made by graph functions are new for every
 * view model, while the graph's lazy properties are shared among them all.
 */
package com.syleto.squirrel

import android.app.Activity
import androidx.fragment.app.Fragment
import app.auth.AuthModule
import app.auth.CookieManagerProvider
import app.di3.MessageDisplayFactory
import app.di3.PopupMenuListenerFactory
import app.di3.UiModule
import app.di3.ViewModelFactories
import app.di3.ViewModelMaker
import app.auth.flow.SignInNavigator
import app.auth.idfm.IdfmConnectAuthorizationRequestProvider
import app.auth.idfm.IdfmConnectAuthorizationResponseHandler
import app.auth.idfm.WebMiteVanAuthenticationViewModel
import app.auth.signin.ConfigRepositoryImpl
import app.authentication.navigation.PhoneNumberNavigationViewModel
import app.authentication.navigation.PhoneNumberViewModel2
import app.authentication.navigation.SignInAuthenticationViewModel
import app.authentication.navigation.SignInInitializationViewModel
import app.authentication.navigation.SignInLegalLinkSelectionViewModel
import app.authentication.navigation.SignUpNavigationViewModel
import app.authentication.navigation.VerificationCodeViewModel
import app.config.ConfigCache
import app.config.ConfigDatasource
import app.consent3.ConsentToolLauncher
import app.signup.GetSignInLegalNoticeLinksInteractor
import app.signup.WebTokenExtractor
import com.syleto.squirrel.android.appsecrets.Secrets
import com.syleto.squirrel.android.authentication.external.ui.WebMiteVanAuthenticationActivity
import com.syleto.squirrel.android.authentication.presentation.ui.AuthenticationScreenInjector
import com.syleto.squirrel.android.authentication.presentation.ui.AuthenticationScreenMembersInjector
import com.syleto.squirrel.android.authentication.presentation.ui.FormScreenInjector
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneNumberFragment
import com.syleto.squirrel.android.authentication.presentation.ui.LegalNoticeDialog
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneNumberScreenInjector
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneNumberVerificationCodeFragment
import com.syleto.squirrel.android.authentication.presentation.ui.RecoveryInjector
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity
import com.syleto.squirrel.android.authentication.presentation.ui.SignInStateGalratraConnectFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignInStateMiteVanFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignInStateMethodsFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpDialogInjector
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpScreenInjector
import com.syleto.squirrel.logout.LogoutViewModel
import app.authentication.navigation.CompanySuggestionsViewModel
import app.authentication.navigation.SignUpDateOfBirthStepViewModel
import app.authentication.navigation.SignUpEmailStepViewModel
import app.authentication.navigation.SignUpNameStepViewModel
import app.authentication.navigation.SignUpProfilePictureStepViewModel
import app.network3.NameValidator
import app.signup.FullNameValidator
import com.syleto.squirrel.android.authentication.presentation.ui.ForgotPasswordScreenInjector
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneCodeScreenInjector
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneNumberScreenCallbackInjector
import com.syleto.squirrel.android.authentication.presentation.ui.PhoneScreenInjector
import com.syleto.squirrel.android.authentication.presentation.ui.ProfileInjector
import com.syleto.squirrel.android.authentication.presentation.ui.ResetPasswordScreenInjector
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpActivity
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpCompanyFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpDateOfBirthStepFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpEmailStepFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpGalratraTransferStepFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpNameStepFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpProfilePictureStepFragment
import com.syleto.squirrel.android.smile.presentation.ui.PhotoPickerHandler
import imagepicker.ImagePicker
import java.util.EnumSet
import androidx.work.WorkManager
import app.di3.AuthenticatedUserModule
import app.di3.ProfilePictureModule
import app.photo.analytics.PhotoMissingAnalytics
import app.release.RequestProfilePictureViewModel
import com.syleto.photo.ProfilePictureUploadScheduler
import com.syleto.squirrel.android.smile.presentation.ui.RequestProfilePictureActivity
import com.syleto.squirrel.android.smile.presentation.ui.RequestProfilePictureActivity_MembersInjector
import imagepicker.PhotoDownloader
import imagepicker.ProfilePictureUploadStore
import user.profile.interactor.GetAuthenticatedUserInfoInteractor
import user.profile.interactor.SetProfilePictureInteractor
import viewmodel.SignUpSharedViewModel
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.Dispatchers
import remoteconfig.RemoteConfigApi

/**
 * The sign-in screens' part of the activity, fragment and view-model components, over the objects of
 * [AuthGraph]. AppComponents.ActivityLevel hands its sign-in injections and its fragment and
 * view-model factories here.
 */
internal object AuthScreens {

    @JvmStatic
    fun injectSignInActivity(singleton: AppComponents.Singleton, activity: SignInActivity) {
        // A new consent launcher and message display are built for each activity instance, so a
        // recreated activity gets its own.
        activity.consentToolNavigator = ConsentToolLauncher(activity, singleton.didomiSdkManager())
        activity.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
    }

    @JvmStatic
    fun injectWebMiteVanActivity(activity: WebMiteVanAuthenticationActivity) {
        // The same message display wiring as the sign-in activity, plus the cookie manager taken
        // from CookieManagerProvider.
        activity.cookieManager = CookieManagerProvider.getCookieManager()
        activity.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
    }

    @JvmStatic
    fun injectSignUpActivity(activity: SignUpActivity) {
        activity.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
    }

    /** The profile picture request: alerter, photo loader, camera picker, crop result handler and tracker. */
    @JvmStatic
    fun injectRequestProfilePictureActivity(singleton: AppComponents.Singleton, activity: RequestProfilePictureActivity) {
        // Fields are set through the static methods of
        // RequestProfilePictureActivity_MembersInjector instead of by direct assignment. Every
        // object passed here is new per call.
        RequestProfilePictureActivity_MembersInjector.injectAlerterHandler(
            activity, MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity)),
        )
        RequestProfilePictureActivity_MembersInjector.injectPhotoDownloader(activity, PhotoDownloader(activity.applicationContext))
        // The camera is the only source and the fragment argument is null. The sign-up picture
        // step differs: it passes its fragment and also offers the gallery. The activity is also
        // passed as the last argument.
        RequestProfilePictureActivity_MembersInjector.injectPhotoPicker(
            activity,
            ImagePicker(activity, null, EnumSet.of(ImagePicker.PickerSource.CAMERA), activity.getString(R.string.auth_request_profile_picture_take), activity),
        )
        RequestProfilePictureActivity_MembersInjector.injectPhotoViewHelper(activity, PhotoPickerHandler())
        RequestProfilePictureActivity_MembersInjector.injectTracker(activity, PhotoMissingAnalytics(singleton.analyticsTracker()))
    }

    @JvmStatic
    fun fragmentComponentBuilder(singleton: AppComponents.Singleton, activity: Activity): FragmentComponentBuilder =
        object : FragmentComponentBuilder {
            private var fragment: Fragment? = null
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }
            // Calling build() before fragment() makes checkNotNull throw IllegalStateException.
            // The activity and singleton come from the fragmentComponentBuilder call, not from the
            // fragment.
            override fun build(): FragmentComponent = AuthFragmentComponent(singleton, activity, checkNotNull(fragment))
        }

    /** The sign-in screens' view models, over the app's sign-in graph and the screen's saved state. */
    @JvmStatic
    fun viewModels(singleton: AppComponents.Singleton): Map<Class<*>, ViewModelMaker> {
        // The graph is fetched once and captured by every lambda. Because AuthComponents.graph
        // returns the stored graph for the same singleton, all these view models share its lazy
        // repositories. A new map is built on every call of viewModels().
        val graph = AuthComponents.graph(singleton)
        return mapOf(
            SignInInitializationViewModel::class.java to {
                SignInInitializationViewModel(graph.getSignInDetailsInteractor(), graph.setStartLinkUseCase(), graph.tracker)
            },
            SignInAuthenticationViewModel::class.java to {
                // Two separate authorization services are created, one for the request provider
                // and one for the response handler. The client secret is looked up again each time
                // this view model is made.
                val app = singleton.application
                SignInAuthenticationViewModel(
                    graph.signInInteractor(),
                    graph.tracker,
                    IdfmConnectAuthorizationRequestProvider(graph.loginConfigSource, AuthModule.createAuthorizationService(app), Dispatchers.Default),
                    IdfmConnectAuthorizationResponseHandler(AuthModule.createAuthorizationService(app), idfmClientSecret(singleton), Dispatchers.Default),
                )
            },
            PhoneNumberViewModel2::class.java to { handle ->
                PhoneNumberViewModel2(
                    handle, graph.getPhoneNumberDetailsInteractor(), graph.phoneNumberInputValidator(), graph.tracker,
                    Dispatchers.Default, graph.requestVerificationCodeInteractor(),
                )
            },
            VerificationCodeViewModel::class.java to { VerificationCodeViewModel(graph.phoneVerificationCodeInteractor()) },
            SignUpNavigationViewModel::class.java to { handle -> SignUpNavigationViewModel(handle) },
            PhoneNumberNavigationViewModel::class.java to { PhoneNumberNavigationViewModel() },
            WebMiteVanAuthenticationViewModel::class.java to {
                // The view model and its token extractor receive the same loginConfigSource
                // instance.
                WebMiteVanAuthenticationViewModel(graph.loginConfigSource, WebTokenExtractor(graph.loginConfigSource))
            },
            SignInLegalLinkSelectionViewModel::class.java to { handle ->
                SignInLegalLinkSelectionViewModel(handle, GetSignInLegalNoticeLinksInteractor(graph.loginConfigSource, Dispatchers.Default), graph.tracker)
            },
            LogoutViewModel::class.java to { LogoutViewModel(singleton.userProviderManager(), Dispatchers.Default) },
            SignUpNameStepViewModel::class.java to {
                SignUpNameStepViewModel(FullNameValidator(NameValidator()), graph.submitSignUpNameStepInteractor())
            },
            SignUpDateOfBirthStepViewModel::class.java to {
                // birthDateValidator is the graph's single instance, the same one held by
                // signUpDateOfBirthDetailsInteractor(), so both check dates against one clock.
                SignUpDateOfBirthStepViewModel(graph.signUpDateOfBirthDetailsInteractor(), graph.birthDateValidator, graph.submitDateOfBirthStepInteractor())
            },
            SignUpEmailStepViewModel::class.java to { SignUpEmailStepViewModel(graph.submitSignUpEmailStepInteractor()) },
            SignUpProfilePictureStepViewModel::class.java to {
                // The view model gets the graph's shared profilePictureRepository, while the
                // submit interactor carries its own separately built repository of the same type.
                SignUpProfilePictureStepViewModel(graph.profilePictureRepository, graph.submitSignUpProfilePictureStepInteractor(), graph.tracker)
            },
            CompanySuggestionsViewModel::class.java to {
                CompanySuggestionsViewModel(graph.getSignUpCompanySuggestionsInteractor(), graph.submitCompanyStepInteractor(), graph.tracker)
            },
            RequestProfilePictureViewModel::class.java to {
                // Does not use AuthGraph. The user info, upload repository, scheduler and
                // analytics are built straight from the singleton and are new for every view
                // model, though they are the same kinds of parts AuthGraph gives
                // processSignUpStatusInteractor.
                val userProviderManager = singleton.userProviderManager()
                val prefs = singleton.globalPreferences()
                RequestProfilePictureViewModel(
                    GetAuthenticatedUserInfoInteractor(AuthenticatedUserModule.provideProfilePictureAuthenticatedUserRepository(userProviderManager)),
                    SetProfilePictureInteractor(ProfilePictureModule.provideUploadProfilePictureRepository(userProviderManager, prefs)),
                    ProfilePictureUploadScheduler({ WorkManager.getInstance(singleton.application) }, ProfilePictureUploadStore(prefs)),
                    PhotoMissingAnalytics(singleton.analyticsTracker()),
                )
            },
            SignUpSharedViewModel::class.java to {
                // Both arguments rest on the one galratraTransferRepository, because the submit
                // interactor function reuses that lazy property.
                SignUpSharedViewModel(graph.galratraTransferRepository, graph.submitSignUpGalratraTransferStepInteractor())
            },
        )
    }

    /** Empty where the native secrets library is absent (as AppComponents' Didomi key). */
    @JvmStatic
    fun idfmClientSecret(singleton: AppComponents.Singleton): String = try {
        // Only UnsatisfiedLinkError is caught; the JVM throws it when native code cannot be
        // linked. Any other exception from Secrets or getClientId reaches the caller, which is the
        // SignInAuthenticationViewModel factory lambda.
        AuthModule.getClientId(Secrets(singleton.application, singleton.appConfiguration()))
    } catch (absent: UnsatisfiedLinkError) {
        ""
    }
}

/**
 * One component per fragment given to the builder. It implements every injector interface these
 * screens use, and it is the fragment entry point that supplies their view-model factory.
 */
private class AuthFragmentComponent(
    private val singleton: AppComponents.Singleton,
    private val activity: Activity,
    private val fragment: Fragment,
) : FragmentComponent, RecoveryInjector, FormScreenInjector, SignUpDialogInjector, SignUpScreenInjector, PhoneNumberScreenInjector,
    PhoneNumberScreenCallbackInjector, ResetPasswordScreenInjector, PhoneCodeScreenInjector, ProfileInjector,
    ForgotPasswordScreenInjector, PhoneScreenInjector, AuthenticationScreenInjector,
    DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    /**
     * A getter, not a stored field: each access goes through the synchronized AuthComponents.graph
     * and returns the stored graph for this singleton.
     */
    private val graph get() = AuthComponents.graph(singleton)

    /**
     * Returns a new message display on each call, bound to the activity rather than the fragment.
     */
    private fun messageDisplay() =
        MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))

    /**
     * The parameter named fragment shadows the component's fragment property, so the fields are
     * set on the argument.
     */
    override fun injectPhoneNumberCallbackScreen(fragment: SignUpNameStepFragment) {
        fragment.alerterHandler = messageDisplay()
        fragment.tracker = graph.tracker
    }

    override fun injectResetPasswordScreen(fragment: SignUpDateOfBirthStepFragment) {
        fragment.alerterHandler = messageDisplay()
        fragment.tracker = graph.tracker
    }

    override fun injectPhoneCodeScreen(fragment: SignUpEmailStepFragment) {
        fragment.alerterHandler = messageDisplay()
        fragment.tracker = graph.tracker
    }

    override fun inject(signUpProfilePictureStepFragment: SignUpProfilePictureStepFragment) {
        signUpProfilePictureStepFragment.alerterHandler = messageDisplay()
        signUpProfilePictureStepFragment.stepTracker = graph.tracker
        signUpProfilePictureStepFragment.photoViewHelper = PhotoPickerHandler()
        // Offers both camera and gallery. The component's own fragment property is passed as the
        // fragment, and the step fragment argument is passed last.
        signUpProfilePictureStepFragment.photoPicker = ImagePicker(
            activity, fragment, EnumSet.of(ImagePicker.PickerSource.CAMERA, ImagePicker.PickerSource.GALLERY),
            activity.getString(R.string.auth_sign_up_picture_take), signUpProfilePictureStepFragment,
        )
    }

    override fun injectForgotPasswordScreen(fragment: SignUpCompanyFragment) {
        fragment.alerterHandler = messageDisplay()
        fragment.tracker = graph.tracker
    }

    override fun injectPhoneScreen(fragment: SignUpGalratraTransferStepFragment) {
        fragment.alerterHandler = messageDisplay()
        fragment.tracker = graph.tracker
    }

    override fun inject(signInStateMethodsFragment: SignInStateMethodsFragment) {
        // Builds its message display inline, with the same calls messageDisplay() makes.
        signInStateMethodsFragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
        signInStateMethodsFragment.tracker = graph.tracker
        // Here fragment is the component's property, not the argument, so the navigator is built
        // on the fragment given to the builder.
        signInStateMethodsFragment.signInNextFlowNavigator = SignInNavigator(fragment)
    }

    override fun injectFormScreen(fragment: PhoneNumberVerificationCodeFragment) {
        fragment.tracker = graph.tracker
        fragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
        // The parameter named fragment shadows the property, so this navigator wraps the
        // verification-code fragment passed in.
        fragment.signInNextFlowNavigator = SignInNavigator(fragment)
    }

    override fun injectSignUpDialog(fragment: SignInStateGalratraConnectFragment) {
        fragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
        // The parameter shadows the property here too, so the navigator wraps the argument.
        fragment.signInNextFlowNavigator = SignInNavigator(fragment)
    }

    override fun injectSignUpScreen(fragment: SignInStateMiteVanFragment) {
        fragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
        // Again the navigator wraps the argument, since the parameter shadows the property.
        fragment.signInNextFlowNavigator = SignInNavigator(fragment)
    }

    override fun injectScreen(fragment: PhoneNumberFragment) {
        // Set through the static methods of AuthenticationScreenMembersInjector instead of direct
        // field assignment.
        AuthenticationScreenMembersInjector.injectAlerterHandler(fragment, messageDisplay())
        AuthenticationScreenMembersInjector.injectScreenTracker(fragment, graph.tracker)
    }

    override fun injectPhoneNumberScreen(fragment: LegalNoticeDialog) {
        // The legal notice dialog receives only a message display, with no tracker or navigator.
        fragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
    }

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        ViewModelFactories.of(AuthScreens.viewModels(singleton))
}
