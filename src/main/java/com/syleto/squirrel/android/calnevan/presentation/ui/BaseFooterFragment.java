package com.syleto.squirrel.android.calnevan.presentation.ui;

/**
 * Base of the carpool details screen (the Hilt base its activity names): BaseActivity's component manager, saved-state
 * holder and context-available injection over AppCompatActivity, whose fragment manager the screen's map, footer and
 * dialogs use; injects through the carpool details injector.
 */
public abstract class BaseFooterFragment extends BaseActivity {
  private boolean injected = false;

  BaseFooterFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set first so a repeated or nested call does nothing.
    if (!injected) {
      injected = true;
      ((CalneVanActivityInjector) generatedComponent()).inject((CalneVanActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
