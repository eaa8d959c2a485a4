package com.syleto.squirrel.meetingpoint;

/**
 * ChangeDropoffMeetingPointActivityBase casts the object from l0() to this.
 */
public interface ChangeDropoffMeetingPointInjector {
    void injectDropoff(ChangeDropoffMeetingPoint dropoffMeetingPoint);
}
