package com.syleto.root

import com.syleto.squirrel.common.model.Option

/**
 * Options match when both are set and share their key, so a restored option matches its
 * original.
 */
object OptionMatcher {
    @JvmStatic
    fun equal(first: Option?, second: Option?): Boolean =
        first != null && second != null && first.key() == second.key()
}
