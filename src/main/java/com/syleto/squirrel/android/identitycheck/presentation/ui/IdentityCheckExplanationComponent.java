package com.syleto.squirrel.android.identitycheck.presentation.ui;

/**
 * IdentityCheckExplanationActivityBase casts l0() to this type, so l0() must return an
 * implementation of it.
 */
public interface IdentityCheckExplanationComponent {
  void inject(IdentityCheckExplanationActivity activity);
}
