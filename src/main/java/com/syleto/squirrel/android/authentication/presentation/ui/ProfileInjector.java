package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * HiltHomeFragmentBase casts its generatedComponent() result to this, so the component must implement it.
 */
public interface ProfileInjector
{
    void inject( SignUpProfilePictureStepFragment signUpProfilePictureStepFragment );
}
