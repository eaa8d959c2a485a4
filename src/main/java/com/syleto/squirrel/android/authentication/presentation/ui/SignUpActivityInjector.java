package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * HiltSignUpActivityBase casts its generatedComponent() result to this, so the component must implement it.
 */
public interface SignUpActivityInjector
{
    void inject( SignUpActivity signUpActivity );
}
