package seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

/**
 * A slide bar: a seek bar the user drags, inside a container so that subclasses see the whole
 * gesture (down, moves and up) in onInterceptTouchEvent. Progress runs from 0 to [maxValue].
 */
open class BaseSeekBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val seekBar = SeekBar(context).also {
        it.max = 100
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    val maxValue: Int
        get() = seekBar.max

    var progress: Int
        get() = seekBar.progress
        set(value) {
            seekBar.progress = value
        }

    /** False stops the thumb from moving the progress (the bar no longer takes the user's drag). */
    fun setUseThumbToSetProgress(useThumb: Boolean) {
        seekBar.isEnabled = useThumb
    }
}
