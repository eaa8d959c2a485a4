/*
 * Declares the single member-injection method for VerifyEmailSuccessScreenActivity.
 */
package com.syleto.squirrel.userprofile.changeinfo;

public interface VerifyEmailSuccessActivityInjector {

    void injectVerifyEmailSuccessActivity(VerifyEmailSuccessScreenActivity activity);
}
