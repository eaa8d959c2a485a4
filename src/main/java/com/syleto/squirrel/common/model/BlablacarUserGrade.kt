/*
 * Lists five user grade levels, each tied to a string resource for its label.
 */
package com.syleto.squirrel.common.model

import androidx.annotation.StringRes
import resources.R

enum class BlablacarUserGrade(@StringRes val labelRes: Int) {
    BEGINNER(R.string.blablacar_user_grade_beginner),
    NOVICE(R.string.blablacar_user_grade_novice),
    REGULAR(R.string.blablacar_user_grade_regular),
    EXPERIENCED(R.string.blablacar_user_grade_experienced),
    AMBASSADOR(R.string.blablacar_user_grade_ambassador)
}
