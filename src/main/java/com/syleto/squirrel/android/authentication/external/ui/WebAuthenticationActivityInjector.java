package com.syleto.squirrel.android.authentication.external.ui;

/**
 * WebAuthenticationBaseActivity.injectOnce casts its generatedComponent() result to this type.
 */
public interface WebAuthenticationActivityInjector {
  void injectActivity(WebMiteVanAuthenticationActivity activity);
}
