package com.syleto.squirrel.trip;

/**
 * EditTripScheduleActivityBase casts the object from generatedComponent() to this.
 */
public interface EditTripScheduleInjector {
    void injectSchedule(EditTripScheduleActivity schedule);
}
