package com.syleto.squirrel.userprofile.changeinfo;

import app.resources.UserInfoFormBinder;

import sn.b_2;

public final class ChangeUserNameFragmentMembersInjector implements b_2<ChangeUserNameFragment> {
    /**
     * Writes the package-private presenter field, so this class must stay in the fragment's
     * package.
     */
    public static void injectPresenter(ChangeUserNameFragment instance, UserInfoFormBinder presenter) {
        instance.presenter = presenter;
    }
}
