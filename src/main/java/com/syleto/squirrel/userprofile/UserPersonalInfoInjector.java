package com.syleto.squirrel.userprofile;

/**
 * The object returned by generatedComponent() in UserPersonalInfoBaseActivity is cast to this type.
 */
public interface UserPersonalInfoInjector {
    void inject(UserPersonalInfoActivity activity);
}
