/*
 * Declares the one call BaseApplication.injectIfNeeded makes on its component to fill MainApp's
 * fields.
 */
package com.syleto.squirrel;

public interface ApplicationInjector {
  public void inject(MainApp target);
}
