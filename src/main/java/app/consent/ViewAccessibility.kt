package app.consent

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Gives the view the screen reader texts of [accessibility]: its label (content description), the
 * description of its action, its state and its position in a list. With announceState set, the state
 * is read out once and the flag is cleared.
 */
internal fun View.applyAccessibility(accessibility: Accessibility) {
    contentDescription = accessibility.label
    ViewCompat.setStateDescription(this, accessibility.stateDescription)
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            accessibility.actionDescription?.let {
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(accessibility.actionId, it))
            }
            accessibility.collectionItemPosition?.let {
                info.setCollectionItemInfo(
                    AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(it, 1, 0, 1, false)
                )
            }
        }
    })
    if (accessibility.announceState) {
        accessibility.stateDescription?.let { announceForAccessibility(it) }
        accessibility.announceState = false
    }
}

/** The label and the description of the click action, read by screen readers. */
internal fun View.setAccessibilityLabel(label: String?, actionDescription: String?) {
    applyAccessibility(Accessibility(label = label, actionDescription = actionDescription))
}
