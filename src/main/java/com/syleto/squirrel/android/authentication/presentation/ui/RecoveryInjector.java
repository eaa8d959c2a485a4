package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * HiltSignUpFragmentBase casts its generatedComponent() result to this, so the component must implement it.
 */
public interface RecoveryInjector
{
    void inject( SignInStateMethodsFragment signInStateMethodsFragment );
}
