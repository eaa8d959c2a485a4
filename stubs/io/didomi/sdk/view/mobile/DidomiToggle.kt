/* Stand-in for the consent SDK's io.didomi.sdk.view.mobile.DidomiToggle view (the three-state toggle of
   the SDK's purpose and vendor rows); the app's copy of the SDK binds it in its layouts and listens to it
   through its Callback. */
package io.didomi.sdk.view.mobile

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class DidomiToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The toggle's states; the copy indexes its label lists by their order (disabled, enabled, unspecified). */
    enum class State { DISABLED, ENABLED, UNKNOWN }

    interface Callback {
        fun onStateChanged(toggle: DidomiToggle, state: State)
    }

    private var callback: Callback? = null

    private var state = State.UNKNOWN

    /** Whether the user can bring the toggle back to UNKNOWN (a row with two states only has none). */
    var hasMiddleState = true

    /** Whether a change of state is animated (the stand-in draws no animation). */
    var animate = true

    init {
        isClickable = true
        setOnClickListener { toggle() }
    }

    fun getState(): State = state

    /** Sets the state; the callback hears it when it changes. */
    fun setState(newState: State) {
        if (newState == state) return
        state = newState
        refreshDrawableState()
        callback?.onStateChanged(this, newState)
    }

    /** The callback hears every change of state; null stops it. */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** The user's tap: ENABLED -> DISABLED -> UNKNOWN (or ENABLED without a middle state) -> ENABLED. */
    fun toggle() {
        setState(
            when (state) {
                State.ENABLED -> State.DISABLED
                State.DISABLED -> if (hasMiddleState) State.UNKNOWN else State.ENABLED
                State.UNKNOWN -> State.ENABLED
            }
        )
    }
}
