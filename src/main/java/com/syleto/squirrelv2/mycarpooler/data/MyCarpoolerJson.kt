/*
 * Holds one carpooler's profile as a data class, so its generated equals compares instances field
 * by field.
 */
package com.syleto.squirrelv2.mycarpooler.data

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.BlablacarUserInfo
import com.syleto.squirrel.common.model.Company
import com.syleto.squirrel.common.model.PhoneNumber
import com.syleto.squirrel.common.model.TimeFormat
import com.syleto.squirrel.common.model.User

/**
 * Non-null fields without defaults must be given at construction, while every nullable field
 * defaults to null and may be left out.
 */
data class MyCarpoolerJson(
    val uuid: String,
    val firstName: String,
    val lastName: String? = null,
    val gender: User.Gender? = null,
    val birthDate: LocalDate? = null,
    val email: String? = null,
    val age: Int,
    val photoLocation: String? = null,
    val rating: Double? = null,
    val phoneNumber: PhoneNumber? = null,
    val showAsFavorited: Boolean,
    val lastSeenDelta: Int,
    val validTripsCount: Int,
    val blablacarInfo: BlablacarUserInfo? = null,
    val posixLocale: String? = null,
    val timeFormat: TimeFormat? = null,
    val chatEnabled: Boolean,
    val company: Company? = null,
    val nbRidesShared: Int
)
