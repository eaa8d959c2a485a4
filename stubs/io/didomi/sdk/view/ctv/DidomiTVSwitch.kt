/* Stand-in for the consent SDK's io.didomi.sdk.view.ctv.DidomiTVSwitch (the switch of the SDK's TV
   screens); the app's copy of the SDK binds it in its layouts and listens to it through its Callback. */
package io.didomi.sdk.view.ctv

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

open class DidomiTVSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchCompat(context, attrs) {

    interface Callback {
        fun onCheckedChanged(switch: DidomiTVSwitch, isChecked: Boolean)
    }

    private var animate = true

    /** The callback hears every change of the checked state; null stops it. */
    fun setCallback(callback: Callback?) {
        setOnCheckedChangeListener(
            callback?.let { cb -> CompoundButton.OnCheckedChangeListener { _, isChecked -> cb.onCheckedChanged(this, isChecked) } }
        )
    }

    /** Whether a change of the checked state is animated (the stand-in draws no animation). */
    fun setAnimate(animate: Boolean) {
        this.animate = animate
    }
}
