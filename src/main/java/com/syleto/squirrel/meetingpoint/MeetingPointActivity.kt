/*
 * Picks the change-meeting-point activity class, pickup or dropoff, from a data holder's type, so
 * callers can start the matching screen.
 */
package com.syleto.squirrel.meetingpoint

import androidx.appcompat.app.AppCompatActivity
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import app.tripdetails.meetingpoint.MeetingPointType

fun ChangeMeetingPointDataHolder.resolveChangeActivity(): Class<out AppCompatActivity> = when (this.type) {
    MeetingPointType.PICKUP -> ChangePickupMeetingPoint::class.java
    MeetingPointType.DROP_OFF -> ChangeDropoffMeetingPoint::class.java
}
