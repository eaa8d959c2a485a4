/*
 * Fills the single injected field of a ChangeUserNameFragment. injectMembers takes one
 * UserInfoFormBinder from the provider on each call and assigns it through the static
 * injectPresenter, which also works when called on its own.
 */
package com.syleto.squirrel.userprofile.changeinfo;

import app.resources.UserInfoFormBinder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeUserNameFragmentMembersInjector implements MembersInjector<ChangeUserNameFragment> {
    private final Provider<UserInfoFormBinder> presenterProvider;

    public ChangeUserNameFragmentMembersInjector(Provider<UserInfoFormBinder> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ChangeUserNameFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(ChangeUserNameFragment instance, UserInfoFormBinder presenter) {
        // Writes the package-private presenter field directly.
        instance.presenter = presenter;
    }
}
