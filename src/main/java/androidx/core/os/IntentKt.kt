/*
 * Copies an intent's extras into a fragment's arguments bundle.
 */
package androidx.core.os

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

fun Intent.copyExtrasToArguments(fragment: Fragment) {

    this.extras?.let { extras ->
        fragment.apply {
            // Existing arguments are kept, and extras overwrite equal keys.
            arguments = (arguments ?: Bundle()).apply {
                putAll(extras)
            }
        }
    }
}
