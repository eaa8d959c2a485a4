/* Stand-in for the Ixsafen capture SDK's AnnouncementService (called members only). */
package com.ixsafen.android.sdk.capture.internal.service

import android.content.Context
import android.view.accessibility.AccessibilityManager
import javax.inject.Inject

class AnnouncementService @Inject constructor(context: Context) {

    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    /** True while a screen reader is on (accessibility with touch exploration). */
    fun isEnabled(): Boolean = accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}
