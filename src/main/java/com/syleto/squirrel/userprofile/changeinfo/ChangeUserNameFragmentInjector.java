/*
 * Declares how a ChangeUserNameFragment receives its injected members.
 */
package com.syleto.squirrel.userprofile.changeinfo;

public interface ChangeUserNameFragmentInjector {

    void injectChangeUserNameFragment(ChangeUserNameFragment fragment);
}
