package com.syleto.squirrel.common.model

import resources.IconRes

/**
 * How a completed carpool was validated, each with the icon theme that shows it.
 */
enum class CompletedStatus(val themeRes: Int) {
    PENDING_VALIDATION(IconRes.pendingValidationTheme),
    VALID(IconRes.validCompletedTheme),
    INVALID(IconRes.invalidCompletedTheme)
}
