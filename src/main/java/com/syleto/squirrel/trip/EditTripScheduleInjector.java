package com.syleto.squirrel.trip;

/**
 * EditTripScheduleActivityBase casts the object from l0() to this.
 */
public interface EditTripScheduleInjector {
    void injectSchedule(EditTripScheduleActivity schedule);
}
