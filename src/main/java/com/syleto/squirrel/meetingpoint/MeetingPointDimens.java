/*
 * Holds two dimension resource ids as mutable static ints.
 */
package com.syleto.squirrel.meetingpoint;

public final class MeetingPointDimens {
    public static int dimenPrimary = 2131165924;

    public static int dimenSecondary = 2131165929;
}
