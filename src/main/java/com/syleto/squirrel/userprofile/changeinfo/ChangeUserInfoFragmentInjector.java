/*
 * Declares one injection method, whose parameter is a ChangeUserEmailFragment.
 */
package com.syleto.squirrel.userprofile.changeinfo;

public interface ChangeUserInfoFragmentInjector {

    void injectChangeUserInfoFragment(ChangeUserEmailFragment fragment);
}
