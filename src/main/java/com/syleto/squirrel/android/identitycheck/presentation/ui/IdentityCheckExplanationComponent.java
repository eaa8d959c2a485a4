package com.syleto.squirrel.android.identitycheck.presentation.ui;

/**
 * IdentityCheckExplanationActivityBase casts generatedComponent() to this type, so it must return an
 * implementation of it.
 */
public interface IdentityCheckExplanationComponent {
  void inject(IdentityCheckExplanationActivity activity);
}
