/*
 * Sets a TextView's text as spannable and strikes it through across its whole length, from index 0
 * to text.length.
 */
package extensions

import android.text.Spannable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.widget.TextView
import common.coroutines.ApiMarker

@ApiMarker
fun TextView.setStrikethroughText(text: String) {
    setText(text, TextView.BufferType.SPANNABLE)
    (getText() as Spannable).setSpan(
        StrikethroughSpan(), 0, text.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
}
