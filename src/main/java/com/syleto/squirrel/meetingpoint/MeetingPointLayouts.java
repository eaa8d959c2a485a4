/*
 * Exposes this module's layout id that DataBinderMapperImpl keys on.
 */
package com.syleto.squirrel.meetingpoint;

public final class MeetingPointLayouts {
    public static int activityChangeMeetingPointLayout = R.layout.activity_change_meeting_point;
}
