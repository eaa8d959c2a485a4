/*
 * Holds accessibility settings for one view; the action id defaults to click, and announceState is
 * the only mutable field.
 */
package app.consent

import android.view.accessibility.AccessibilityNodeInfo

data class Accessibility(
        val label: String? = null,
        val actionDescription: String? = null,
        val stateDescription: String? = null,
        var announceState: Boolean = false,
        val actionId: Int = AccessibilityNodeInfo.ACTION_CLICK,
        val collectionItemPosition: Int? = null
)
