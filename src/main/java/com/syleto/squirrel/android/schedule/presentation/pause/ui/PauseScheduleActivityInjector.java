package com.syleto.squirrel.android.schedule.presentation.pause.ui;

/**
 * Receives a PauseScheduleActivity whose injected members are to be filled in.
 */
public interface PauseScheduleActivityInjector {

  void inject(PauseScheduleActivity target);

}
