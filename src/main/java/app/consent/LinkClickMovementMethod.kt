/*
 * Hands taps on links to a callback. It finds the URLSpan under the finger when the touch is
 * released. If the callback returns true, the tap is consumed; otherwise the normal
 * LinkMovementMethod handling runs.
 */
package app.consent

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

internal class LinkClickMovementMethod(private val listener: (url: String) -> Boolean) :
    LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Only the release is inspected, so presses and moves keep the default behaviour.
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }
        // Moves the touch point into text-layout coordinates by removing padding and adding
        // scroll, so scrolled text still maps to the right characters.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        val link = buffer.getSpans(off, off, URLSpan::class.java)

        if (link.isEmpty()) return super.onTouchEvent(widget, buffer, event)
        // When spans overlap at the offset, only the first one's URL is used.
        val url = link[0].url
        return if (listener(url)) true else super.onTouchEvent(widget, buffer, event)
    }
}
