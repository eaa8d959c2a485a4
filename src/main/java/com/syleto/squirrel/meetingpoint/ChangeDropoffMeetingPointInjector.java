package com.syleto.squirrel.meetingpoint;

/**
 * ChangeDropoffMeetingPointActivityBase casts the object from generatedComponent() to this.
 */
public interface ChangeDropoffMeetingPointInjector {
    void injectDropoff(ChangeDropoffMeetingPoint dropoffMeetingPoint);
}
