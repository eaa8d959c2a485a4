package com.syleto.squirrel.android.calnevan.presentation.ui;

/**
 * Receives a PendingCarpoolsActivity whose injected members are to be filled in.
 */
public interface PendingCarpoolsActivityInjector {

  void inject(PendingCarpoolsActivity target);

}
