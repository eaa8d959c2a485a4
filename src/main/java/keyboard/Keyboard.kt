package keyboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Closes the soft keyboard of the activity's focused window, if one is open. */
fun hideKeyboard(activity: Activity?) {
    val window = activity?.window ?: return
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
}
