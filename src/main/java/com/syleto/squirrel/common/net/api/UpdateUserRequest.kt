/*
 * Holds the fields of a user update request. Every field is nullable and defaults to null, so a
 * caller can set only the fields it wants to fill in.
 */
package com.syleto.squirrel.common.net.api

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.TimeFormat

data class UpdateUserRequest(
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: LocalDate? = null,
    val email: String? = null,
    val posixLocale: String? = null,
    val timeFormat: TimeFormat? = null,
    val optoutEmailMarketing: Boolean? = null,
    val optoutPushMarketing: Boolean? = null,
    val companyCar: Boolean? = null
)
