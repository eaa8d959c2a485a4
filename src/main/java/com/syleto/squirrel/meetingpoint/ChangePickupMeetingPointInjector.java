package com.syleto.squirrel.meetingpoint;

/**
 * ChangePickupMeetingPointActivityBase casts the object from l0() to this.
 */
public interface ChangePickupMeetingPointInjector {
    void injectPickup(ChangePickupMeetingPoint pickupMeetingPoint);
}
