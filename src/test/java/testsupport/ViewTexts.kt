package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The text view under this view (itself included) that shows [text], such as a message the screen adds to its window. */
fun View.findText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** The views under this view that show [text] (or carry it as content description). */
fun View.viewsWithText(text: String): List<View> = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
