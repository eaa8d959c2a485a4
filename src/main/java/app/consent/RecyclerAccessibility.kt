package app.consent

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets an accessibility delegate on the RecyclerView.
 *
 * When a child gains accessibility focus, its position is passed on to the list's
 * [LinearLayoutManager]. The node info describes the list as a collection with [rowCount] rows
 * and one column.
 *
 * @param rowCount The row count reported in the collection info of the accessibility node.
 *
 * @see AccessibilityDelegateCompat The base accessibility delegate being extended
 * @see AccessibilityNodeInfoCompat.CollectionInfoCompat Used to provide collection information
 */
internal fun RecyclerView.setupScrollAccessibility(rowCount: Int) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        // The cast below throws if the list's layout manager is not a LinearLayoutManager. The
        // header delegate skips the call instead.
        override fun onRequestSendAccessibilityEvent(
            host: ViewGroup,
            child: View,
            event: AccessibilityEvent
        ): Boolean {
            // A child gained accessibility focus
            if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                (layoutManager as LinearLayoutManager).scrollToPosition(this@setupScrollAccessibility.getChildAdapterPosition(child))
            }
            // Returning super's result keeps the event going to the parent as usual.
            return super.onRequestSendAccessibilityEvent(host, child, event)
        }

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            // rowCount is fixed when the delegate is set, so setup must run again if the row count
            // changes.
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Set up collection info for proper accessibility navigation
            info.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    rowCount,           // Total number of rows
                    1,                  // Number of columns
                    true                // Hierarchical
                )
            )
        }
    })
}

/**
 * Sets an accessibility delegate on the header view.
 *
 * When the header gains accessibility focus, position 0 is passed on to the RecyclerView's
 * [LinearLayoutManager], if it has one.
 *
 * @param headerView The header view shown above the list.
 *
 * @see AccessibilityDelegateCompat The base accessibility delegate being extended
 */
internal fun RecyclerView.setupHeaderScrollAccessibility(headerView: View) {
    // This delegate sits on headerView, so only events from the header's children reach it.
    ViewCompat.setAccessibilityDelegate(headerView, object : AccessibilityDelegateCompat() {
        override fun onRequestSendAccessibilityEvent(
            host: ViewGroup,
            child: View,
            event: AccessibilityEvent
        ): Boolean {
            // The header gained accessibility focus
            if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                // A missing or non-linear layout manager skips the call.
                val manager = layoutManager as? LinearLayoutManager
                manager?.scrollToPosition(0)
            }
            return super.onRequestSendAccessibilityEvent(host, child, event)
        }
    })
}
