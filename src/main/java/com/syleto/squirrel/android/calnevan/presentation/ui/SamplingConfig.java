package com.syleto.squirrel.android.calnevan.presentation.ui;

/**
 * Base of the accepted carpools screen (the Hilt base its activity names): BaseActivity's component manager, saved-state
 * holder and context-available injection, injecting through the accepted carpools injector.
 */
public abstract class SamplingConfig extends BaseActivity {
  private boolean injected = false;

  SamplingConfig() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set first so a repeated or nested call does nothing.
    if (!injected) {
      injected = true;
      ((AcceptedCarpoolsActivityInjector) generatedComponent()).inject((AcceptedCarpoolsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
