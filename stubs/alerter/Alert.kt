/* Stand-in for the alert view of the Alerter library (com.tapadoo.alerter; no registry serves it),
 * under the package of the app's copy of Alerter in alerter/, with only the members that copy calls:
 * a banner at the top of the window with a text and an icon, which removes itself once its duration
 * has passed and then tells its hide listener. */
package alerter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

class Alert(context: Context, @LayoutRes layoutId: Int) : FrameLayout(context) {

    var onHideListener: OnHideListener? = null

    private var duration = 3000L
    private val hideRunnable = Runnable { hide() }

    init {
        View.inflate(context, layoutId, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
    }

    private val text: TextView get() = findViewById<TextView>(R.id.alertText)!!

    fun setAlertBackgroundResource(@DrawableRes resource: Int) = findViewById<View>(R.id.alertBackground)!!.setBackgroundResource(resource)

    fun setDuration(milliseconds: Long) {
        duration = milliseconds
    }

    fun setText(@StringRes textId: Int) = text.setText(textId)

    fun setText(text: CharSequence) {
        this.text.text = text
    }

    fun setShowIcon(showIcon: Boolean) {
        findViewById<ImageView>(R.id.alertIcon)!!.visibility = if (showIcon) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(hideRunnable, duration)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    private fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        onHideListener?.onHide()
    }
}
