/* Stand-in for the Ixsafen capture SDK's view and theme helpers (called members only). */
package com.ixsafen.android.sdk.capture.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The colour the context's theme gives the attribute. */
@ColorInt
fun Context.colorFromAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

/** Moves the screen reader's focus to this view. */
fun View.sendAccessibilityFocusEvent() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
}
