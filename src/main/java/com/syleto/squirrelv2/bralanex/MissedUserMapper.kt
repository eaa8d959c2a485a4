/*
 * Turns a User into a MissedUser holding its first name and photo location.
 */
package com.syleto.squirrelv2.bralanex

import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.viewmodel.MissedUser
import app.format.getFirstName

fun User.mapToMissedUser(): MissedUser = MissedUser(
    getFirstName(),
    photoLocation
)
