package com.syleto.squirrel.android.authentication.external.ui;

/**
 * WebAuthenticationBaseActivity.injectOnce casts its l0() result to this type.
 */
public interface WebAuthenticationActivityInjector {
  void injectActivity(WebMiteVanAuthenticationActivity activity);
}
