package com.syleto.squirrel.android.talmerio.presentation.ui;

/**
 * Receives a TalmeRioActivity whose injected members are to be filled in.
 */
public interface TalmeRioActivityInjector {

  void inject(TalmeRioActivity target);

}
