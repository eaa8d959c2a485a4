package com.syleto.squirrel.android.identitycheck.presentation.ui;

/**
 * PendingIdentityCheckActivityBase casts generatedComponent() to this type, so it must return an implementation
 * of it.
 */
public interface PendingIdentityCheckComponent {
  void inject(PendingIdentityCheckActivity activity);
}
