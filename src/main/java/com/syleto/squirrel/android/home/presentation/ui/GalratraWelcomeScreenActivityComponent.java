package com.syleto.squirrel.android.home.presentation.ui;

public interface GalratraWelcomeScreenActivityComponent {
  /**
   * BaseSquirrelActivity casts generatedComponent() to this type before injecting.
   */
  void injectGalratraWelcomeScreenActivity(GalratraWelcomeScreenActivity activity);
}
