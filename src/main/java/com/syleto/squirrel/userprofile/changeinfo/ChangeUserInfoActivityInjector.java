/*
 * Declares the single method that injects a ChangeUserInfoActivity's members.
 */
package com.syleto.squirrel.userprofile.changeinfo;

public interface ChangeUserInfoActivityInjector {

    void injectChangeUserInfoActivity(ChangeUserInfoActivity activity);
}
