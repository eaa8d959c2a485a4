package viewutils

import android.view.View

/** Hides each view, freeing its space. */
fun hideViews(vararg views: View) {
    views.forEach { it.visibility = View.GONE }
}

/** Shows each view. */
fun showViews(vararg views: View) {
    views.forEach { it.visibility = View.VISIBLE }
}
