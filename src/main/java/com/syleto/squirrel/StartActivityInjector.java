/*
 * Declares the inject call BaseActivity.injectIfNeeded makes to fill StartActivity's fields.
 */
package com.syleto.squirrel;

public interface StartActivityInjector {
  public void inject(StartActivity target);
}
