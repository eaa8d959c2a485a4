package com.syleto.squirrel.meetingpoint

import annotations.RequestField

/**
 * Request to change the selected meeting point.
 */
data class ChangeMeetingPointRequest(@field:RequestField
val meetingPointUuid: String)
