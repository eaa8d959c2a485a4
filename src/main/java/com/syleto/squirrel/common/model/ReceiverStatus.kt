/*
 * Ties each of three receiver states to a theme resource from IconRes.
 */
package com.syleto.squirrel.common.model

import resources.IconRes

enum class ReceiverStatus(
    val themeRes: Int
) {
    NOT_SENT(IconRes.notSentTheme),
    NOT_SEEN(IconRes.notSeenTheme),
    SEEN(IconRes.seenTheme)
}
