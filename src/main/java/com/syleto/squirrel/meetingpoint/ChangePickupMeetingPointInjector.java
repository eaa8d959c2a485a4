package com.syleto.squirrel.meetingpoint;

/**
 * ChangePickupMeetingPointActivityBase casts the object from generatedComponent() to this.
 */
public interface ChangePickupMeetingPointInjector {
    void injectPickup(ChangePickupMeetingPoint pickupMeetingPoint);
}
