package com.syleto.squirrel.android.identitycheck.presentation.ui;

/**
 * PendingIdentityCheckActivityBase casts l0() to this type, so l0() must return an implementation
 * of it.
 */
public interface PendingIdentityCheckComponent {
  void inject(PendingIdentityCheckActivity activity);
}
