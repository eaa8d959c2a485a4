package com.syleto.squirrel.userprofile;

/**
 * The object returned by l0() in UserPersonalInfoBaseActivity is cast to this type.
 */
public interface UserPersonalInfoInjector {
    void inject(UserPersonalInfoActivity activity);
}
