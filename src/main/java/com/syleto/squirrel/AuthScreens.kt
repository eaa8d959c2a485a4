package com.syleto.squirrel

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth.AuthModule
import app.auth.CookieManagerProvider
import app.di3.MessageDisplayFactory
import app.di3.PopupMenuListenerFactory
import app.di3.UiModule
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
import com.syleto.squirrel.android.authentication.presentation.ui.FormScreenInjector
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
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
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
        activity.consentToolNavigator = ConsentToolLauncher(activity, singleton.didomiSdkManager())
        activity.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
    }

    @JvmStatic
    fun injectWebMiteVanActivity(activity: WebMiteVanAuthenticationActivity) {
        activity.cookieManager = CookieManagerProvider.getCookieManager()
        activity.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
    }

    @JvmStatic
    fun fragmentComponentBuilder(singleton: AppComponents.Singleton, activity: Activity): FragmentComponentBuilder =
        object : FragmentComponentBuilder {
            private var fragment: Fragment? = null
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = AuthFragmentComponent(singleton, activity, checkNotNull(fragment))
        }

    @JvmStatic
    fun viewModelFactoryFactory(singleton: AppComponents.Singleton): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            VIEW_MODELS.associateWith { true },
            object : ViewModelComponentBuilder {
                private var handle: SavedStateHandle? = null
                override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
                override fun build(): ViewModelComponent = AuthViewModelComponent(singleton, checkNotNull(handle))
            },
        )

    private val VIEW_MODELS: List<Class<*>> = listOf(
        SignInInitializationViewModel::class.java,
        SignInAuthenticationViewModel::class.java,
        PhoneNumberViewModel2::class.java,
        VerificationCodeViewModel::class.java,
        SignUpNavigationViewModel::class.java,
        PhoneNumberNavigationViewModel::class.java,
        SignInLegalLinkSelectionViewModel::class.java,
        WebMiteVanAuthenticationViewModel::class.java,
        LogoutViewModel::class.java,
    )
}

private class AuthFragmentComponent(
    private val singleton: AppComponents.Singleton,
    private val activity: Activity,
    private val fragment: Fragment,
) : FragmentComponent, RecoveryInjector, FormScreenInjector, SignUpDialogInjector, SignUpScreenInjector, PhoneNumberScreenInjector,
    DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    private val graph get() = AuthComponents.graph(singleton)

    override fun inject(signInStateMethodsFragment: SignInStateMethodsFragment) {
        signInStateMethodsFragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
        signInStateMethodsFragment.tracker = graph.tracker
        signInStateMethodsFragment.signInNextFlowNavigator = SignInNavigator(fragment)
    }

    override fun injectFormScreen(fragment: PhoneNumberVerificationCodeFragment) {
        fragment.tracker = graph.tracker
        fragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
        fragment.signInNextFlowNavigator = SignInNavigator(fragment)
    }

    override fun injectSignUpDialog(fragment: SignInStateGalratraConnectFragment) {
        fragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
        fragment.signInNextFlowNavigator = SignInNavigator(fragment)
    }

    override fun injectSignUpScreen(fragment: SignInStateMiteVanFragment) {
        fragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
        fragment.signInNextFlowNavigator = SignInNavigator(fragment)
    }

    override fun injectPhoneNumberScreen(fragment: LegalNoticeDialog) {
        fragment.alerterHandler = MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity))
    }

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        AuthScreens.viewModelFactoryFactory(singleton)
}

private class AuthViewModelComponent(
    private val singleton: AppComponents.Singleton,
    private val handle: SavedStateHandle,
) : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    private val graph get() = AuthComponents.graph(singleton)

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        SignInInitializationViewModel::class.java to Provider {
            SignInInitializationViewModel(graph.getSignInDetailsInteractor(), graph.setStartLinkUseCase(), graph.tracker)
        },
        SignInAuthenticationViewModel::class.java to Provider {
            val app = singleton.application
            SignInAuthenticationViewModel(
                graph.signInInteractor(),
                graph.tracker,
                IdfmConnectAuthorizationRequestProvider(graph.loginConfigSource, AuthModule.createAuthorizationService(app), Dispatchers.Default),
                IdfmConnectAuthorizationResponseHandler(AuthModule.createAuthorizationService(app), idfmClientSecret(), Dispatchers.Default),
            )
        },
        PhoneNumberViewModel2::class.java to Provider {
            PhoneNumberViewModel2(
                handle, graph.getPhoneNumberDetailsInteractor(), graph.phoneNumberInputValidator(), graph.tracker,
                Dispatchers.Default, graph.requestVerificationCodeInteractor(),
            )
        },
        VerificationCodeViewModel::class.java to Provider { VerificationCodeViewModel(graph.phoneVerificationCodeInteractor()) },
        SignUpNavigationViewModel::class.java to Provider { SignUpNavigationViewModel(handle) },
        PhoneNumberNavigationViewModel::class.java to Provider { PhoneNumberNavigationViewModel() },
        WebMiteVanAuthenticationViewModel::class.java to Provider {
            WebMiteVanAuthenticationViewModel(graph.loginConfigSource, WebTokenExtractor(graph.loginConfigSource))
        },
        SignInLegalLinkSelectionViewModel::class.java to Provider {
            SignInLegalLinkSelectionViewModel(handle, GetSignInLegalNoticeLinksInteractor(graph.loginConfigSource, Dispatchers.Default), graph.tracker)
        },
        LogoutViewModel::class.java to Provider { LogoutViewModel(singleton.userProviderManager(), Dispatchers.Default) },
    )

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /** Empty where the native secrets library is absent (as AppComponents' Didomi key). */
    private fun idfmClientSecret(): String = try {
        AuthModule.getClientId(Secrets(singleton.application, singleton.appConfiguration()))
    } catch (absent: UnsatisfiedLinkError) {
        ""
    }
}
