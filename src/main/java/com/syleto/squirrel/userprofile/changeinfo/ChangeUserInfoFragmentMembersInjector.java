/*
 * Fills the two injectable fields of a ChangeUserEmailFragment. injectMembers takes one
 * VerifyEmailNavigator and one UserInfoFormBinder from its providers and passes each to a static
 * setter; those setters can also be called directly to assign a chosen value.
 */
package com.syleto.squirrel.userprofile.changeinfo;

import app.resources.UserInfoFormBinder;

import app.userprofile.VerifyEmailNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeUserInfoFragmentMembersInjector implements MembersInjector<ChangeUserEmailFragment> {
    private final Provider<VerifyEmailNavigator> navigatorProvider;
    private final Provider<UserInfoFormBinder> presenterProvider;

    public ChangeUserInfoFragmentMembersInjector(
            Provider<VerifyEmailNavigator> navigatorProvider, Provider<UserInfoFormBinder> presenterProvider) {
        this.navigatorProvider = navigatorProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ChangeUserEmailFragment instance) {
        // Each injectMembers call fetches from both providers again, so whether fragments share
        // instances depends on how those providers are scoped.
        injectNavigator(instance, navigatorProvider.get());
        injectUserInfoFormBinder(instance, presenterProvider.get());
    }

    public static void injectNavigator(ChangeUserEmailFragment instance, VerifyEmailNavigator navigator) {
        instance.verifyEmailSuccessScreenNavigator = navigator;
    }

    public static void injectUserInfoFormBinder(ChangeUserEmailFragment instance, UserInfoFormBinder presenter) {
        instance.userInfoFormBinder = presenter;
    }
}
