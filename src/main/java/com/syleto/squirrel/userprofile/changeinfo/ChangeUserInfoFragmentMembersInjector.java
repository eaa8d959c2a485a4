package com.syleto.squirrel.userprofile.changeinfo;

import app.resources.UserInfoFormBinder;

import app.userprofile.VerifyEmailNavigator;

import sn.b_2;

/**
 * Setters assign the fields directly with no null check, so a null argument is stored unchanged.
 */
public final class ChangeUserInfoFragmentMembersInjector implements b_2<ChangeUserEmailFragment> {
    public static void injectNavigator(ChangeUserEmailFragment instance, VerifyEmailNavigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectPresenter(ChangeUserEmailFragment instance, UserInfoFormBinder presenter) {
        instance.presenter = presenter;
    }
}
